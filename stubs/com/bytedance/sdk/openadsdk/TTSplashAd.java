// Stand-in for the ad SDK's splash ad: a full-size placeholder that says "Ad" and ends after a few seconds.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * getSplashView() is a placeholder that fills its parent. When it is attached to a window the
 * listener gets onAdShow, and SHOW_TIME_MS later onAdTimeOver (on the main thread); detaching it
 * earlier cancels the time-over.
 */
public class TTSplashAd {
    static final long SHOW_TIME_MS = 3000;

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    private final View view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile AdInteractionListener listener;

    TTSplashAd(Context context) {
        view = TTAdNative.placeholder(context, 0, 0);
        final Runnable timeOver = new Runnable() {
            @Override
            public void run() {
                AdInteractionListener l = listener;
                if (l != null) {
                    l.onAdTimeOver();
                }
            }
        };
        TTAdNative.onAttach(view, new Runnable() {
            @Override
            public void run() {
                AdInteractionListener l = listener;
                if (l != null) {
                    l.onAdShow(view, TTNativeExpressAd.INTERACTION_TYPE_NONE);
                }
                handler.postDelayed(timeOver, SHOW_TIME_MS);
            }
        }, new Runnable() {
            @Override
            public void run() {
                handler.removeCallbacks(timeOver);
            }
        });
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public int getInteractionType() {
        return TTNativeExpressAd.INTERACTION_TYPE_NONE;
    }

    /** Stand-in ads download nothing, so the listener is never called. */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }
}
