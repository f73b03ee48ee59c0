// Stand-in for the ad SDK's express (template) ad: renders a placeholder view that says "Ad".
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * render() answers later on the main thread with onRenderSuccess and the ad's view (the same view
 * on every render), or with onRenderFail once the ad is destroyed. onAdShow follows each time the
 * view is attached to a window. Stand-in ads download nothing and carry no dislike words.
 */
public class TTNativeExpressAd {
    static final int ERROR_DESTROYED = -2;
    /** Stand-in ads open nothing when clicked, so they are never of the download type. */
    static final int INTERACTION_TYPE_NONE = 0;

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    private final Context context;
    private final float width;
    private final float height;
    private View view;
    private volatile boolean destroyed;
    private volatile ExpressAdInteractionListener listener;

    /** Width and height in dp; a height of 0 gives a 2:1 block. */
    TTNativeExpressAd(Context context, float width, float height) {
        this.context = context;
        this.width = width;
        this.height = height > 0 ? height : width / 2;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void render() {
        TTAdNative.post(new Runnable() {
            @Override
            public void run() {
                ExpressAdInteractionListener l = listener;
                if (destroyed) {
                    if (l != null) {
                        l.onRenderFail(null, "the ad is destroyed", ERROR_DESTROYED);
                    }
                    return;
                }
                if (view == null) {
                    view = TTAdNative.placeholder(context, width, height);
                    TTAdNative.onAttach(view, new Runnable() {
                        @Override
                        public void run() {
                            ExpressAdInteractionListener shown = listener;
                            if (shown != null) {
                                shown.onAdShow(view, INTERACTION_TYPE_NONE);
                            }
                        }
                    }, null);
                }
                if (l != null) {
                    l.onRenderSuccess(view, width, height);
                }
            }
        });
    }

    /** May be called from any thread; later renders fail. */
    public void destroy() {
        destroyed = true;
    }

    /** A stand-in ad is one still block: nothing slides. */
    public void setSlideIntervalTime(int intervalMs) {
    }

    public int getInteractionType() {
        return INTERACTION_TYPE_NONE;
    }

    /** Stand-in ads download nothing, so the listener is never called. */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    /** Stand-in ads carry no dislike words and have no dislike button. */
    public List<FilterWord> getFilterWords() {
        return new ArrayList<>();
    }

    /** Never shown: the placeholder has no dislike button. */
    public void setDislikeDialog(TTDislikeDialogAbstract dialog) {
    }

    /** Never called: the placeholder has no dislike button. */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
    }
}
