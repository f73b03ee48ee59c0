// Stand-in for the ad SDK's loader: every load answers later on the main thread with placeholder ads.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads ads for one context. Each load is answered by a task posted to the main looper: a slot
 * without a code id gets onError, any other gets its ads at once (no network, so no timeout).
 */
public class TTAdNative {
    static final int ERROR_NO_CODE_ID = -1;
    static final String MSG_NO_CODE_ID = "the ad slot has no code id";

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onSplashAdLoad(TTSplashAd ad);

        void onTimeout();
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadNativeExpressAd(slot, listener);
    }

    public void loadNativeExpressAd(final AdSlot slot, final NativeExpressAdListener listener) {
        answer(slot, () -> listener.onError(ERROR_NO_CODE_ID, MSG_NO_CODE_ID), () -> {
            List<TTNativeExpressAd> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, slot.adCount); i++) {
                ads.add(new TTNativeExpressAd(context, slot.expressWidth, slot.expressHeight));
            }
            listener.onNativeExpressAdLoad(ads);
        });
    }

    public void loadFullScreenVideoAd(final AdSlot slot, final FullScreenVideoAdListener listener) {
        answer(slot, () -> listener.onError(ERROR_NO_CODE_ID, MSG_NO_CODE_ID), () -> {
            listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
            listener.onFullScreenVideoCached();
        });
    }

    public void loadRewardVideoAd(final AdSlot slot, final RewardVideoAdListener listener) {
        answer(slot, () -> listener.onError(ERROR_NO_CODE_ID, MSG_NO_CODE_ID), () -> {
            listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot.rewardAmount, slot.rewardName));
            listener.onRewardVideoCached();
        });
    }

    /** Answers once, well within any timeout: onError without a code id, else onSplashAdLoad. */
    public void loadSplashAd(final AdSlot slot, final SplashAdListener listener, int timeoutMs) {
        answer(slot, () -> listener.onError(ERROR_NO_CODE_ID, MSG_NO_CODE_ID),
                () -> listener.onSplashAdLoad(new TTSplashAd(context)));
    }

    /** Answers later on the main thread: noCodeId for a slot without a code id, else load. */
    static void answer(final AdSlot slot, final Runnable noCodeId, final Runnable load) {
        post(() -> (TextUtils.isEmpty(slot.codeId) ? noCodeId : load).run());
    }

    static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    /**
     * The placeholder every stand-in ad shows: a solid blue block with the word "Ad". Sizes are in
     * dp; 0 fills the parent.
     */
    static TextView placeholder(Context context, float widthDp, float heightDp) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setTextColor(Color.WHITE);
        view.setTextSize(18);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(0xFF3F51B5);
        float density = context.getResources().getDisplayMetrics().density;
        int width = widthDp > 0 ? Math.round(widthDp * density) : ViewGroup.LayoutParams.MATCH_PARENT;
        int height = heightDp > 0 ? Math.round(heightDp * density) : ViewGroup.LayoutParams.MATCH_PARENT;
        view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        return view;
    }

    /**
     * Runs onShow (posted, so that a listener set right after adding the view hears it) each time
     * the view is attached to a window (if it still is then), and onHide at once when it is detached.
     */
    static void onAttach(final View view, final Runnable onShow, final Runnable onHide) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (view.isAttachedToWindow()) {
                            onShow.run();
                        }
                    }
                });
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (onHide != null) {
                    onHide.run();
                }
            }
        });
    }
}
