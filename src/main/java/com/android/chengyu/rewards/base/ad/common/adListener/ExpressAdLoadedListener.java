package com.android.chengyu.rewards.base.ad.common.adListener;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

/**
 * Hands over a loaded native express ad; ad is null when the load failed.
 */
public interface ExpressAdLoadedListener {
    void adLoaded(TTNativeExpressAd ad, boolean isRenderSuccess);
}
