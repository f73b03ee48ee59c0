// Stand-in for the ad SDK's full-screen video ad: "playing" it reports show, completion and close.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

/**
 * Plays no video. showFullScreenVideoAd reports, later on the main thread and in this order,
 * onAdShow, onVideoComplete and onAdClose to the listener set at that time.
 */
public class TTFullScreenVideoAd {

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    private volatile FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd() {
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity, TTAdConstant.RitScenes scene, String sceneName) {
        TTAdNative.post(new Runnable() {
            @Override
            public void run() {
                FullScreenVideoAdInteractionListener l = listener;
                if (l == null) {
                    return;
                }
                l.onAdShow();
                l.onVideoComplete();
                l.onAdClose();
            }
        });
    }
}
