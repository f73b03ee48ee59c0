// Stand-in for the ad SDK's constants: the download interaction type and the show scenes.
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {
    /** An ad whose click downloads an app. */
    public static final int INTERACTION_TYPE_DOWNLOAD = 4;

    /** Where in the game a full-screen ad is shown. */
    public enum RitScenes {
        GAME_GIFT_BONUS
    }
}
