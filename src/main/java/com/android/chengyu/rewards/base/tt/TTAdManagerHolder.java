package com.android.chengyu.rewards.base.tt;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdManager;

/**
 * Starts the ad SDK once (ChengYuApp calls init at start) and hands it out. get() may be called
 * from the Unity thread, so the instance is published through a volatile field.
 */
public class TTAdManagerHolder {

    private static volatile TTAdManager sTTAdManager;

    public static void init(Context context) {
        if (sTTAdManager == null) {
            synchronized (TTAdManagerHolder.class) {
                if (sTTAdManager == null) {
                    sTTAdManager = new TTAdManager();
                }
            }
        }
    }

    /**
     * Null until init has run.
     */
    public static TTAdManager get() {
        return sTTAdManager;
    }
}
