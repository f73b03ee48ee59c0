/*
 * Keeps one native express ad from the TT ad SDK cached for pages to embed. The constructor starts
 * a load at once, and a successful load stores the first ad in mAd. getExpressAd records the
 * caller's listeners and returns the cached ad, or starts a load and returns null. When it returns
 * null, the ad reaches the caller later through mLoadListener. onDestroy drops the listener,
 * destroys the cached ad and schedules a reload.
 */
package com.android.chengyu.rewards.base.tt.tool;

import android.app.Activity;
import android.content.Context;

import com.android.chengyu.rewards.base.ad.common.adListener.AdCloseListener;
import com.android.chengyu.rewards.base.ad.common.adListener.ExpressAdLoadedListener;
import com.android.chengyu.rewards.base.stat.StatisticsManager;
import com.android.chengyu.rewards.base.tt.TTAdManagerHolder;
import com.android.chengyu.rewards.base.util.LogUtil;
import com.android.chengyu.rewards.base.util.TaskManager;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import java.util.List;

public class TTExpressTool {
    /**
     * Single cached ad; getExpressAd returns this same instance on every call until onDestroy
     * destroys and clears it.
     */
    public TTNativeExpressAd mAd;

    /**
     * Width 305 and height 0 are sent as the accepted template size on every request.
     */
    public float expressViewWidth = 305;
    public float expressViewHeight = 0;
    public String mRemarkEntrance;

    public Context activity;
    public String adId;
    public String mEntrance;
    public AdCloseListener mCloseListener;
    public ExpressAdLoadedListener mLoadListener;
    public TTRewardVideoAd mttRewardVideoAd;
    public TTAdNative mTTAdNative;


    public boolean mHasShowDownloadActive = false;

    public Activity showActivity;

    public TTExpressTool(Context context, String adId, String entrance) {
        this.activity = context;
        this.adId = adId;
        mEntrance = entrance;

        mTTAdNative = TTAdManagerHolder.get().createAdNative(context);
        loadExpressAd(adId);
    }

    private void loadExpressAd(String adId) {
        // Counted on every request, including reloads started from getExpressAd and onDestroy.
        StatisticsManager.setStatWithInfo("ad_request", mEntrance, null, "tt_express");

        AdSlot adSlot = new AdSlot.Builder()
                //广告position codeId
                .setCodeId(adId)
                .setSupportDeepLink(true)
                //设置期望模板的大小，单位dp
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .setAdCount(1)
                .build();

        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtil.e("tt_express", "onError:" + message.toString());
                StatisticsManager.setStatWithInfo("ad_failed", mEntrance, null, "tt_express");
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // ad_loaded is recorded before the empty check, so an empty result is still
                // counted as loaded.
                StatisticsManager.setStatWithInfo("ad_loaded", mEntrance, null, "tt_express");
                if (ads == null || ads.isEmpty()) {
                    LogUtil.e("tt_express", "on FeedAdLoaded: ad is null!");
                    return;
                }
                LogUtil.e("tt_express", "on FeedAdLoaded: success");
                // Only the first ad is kept, and it replaces any earlier mAd.
                mAd = ads.get(0);
                LogUtil.e("tt_express", "ad: success");
                if (mLoadListener != null) {
                    // mAd is non-null at this point, so the flag passed here is true.
                    mLoadListener.adLoaded(mAd, mAd!=null);
                }
            }
        });

    }

    /**
     * Listeners are replaced on every call; when this returns null, the listener set here receives
     * the ad once the load started below finishes.
     */
    public TTNativeExpressAd getExpressAd(Activity activity, String remarkEntrance, ExpressAdLoadedListener listener, AdCloseListener adCloseListener) {
        mLoadListener = listener;
        mRemarkEntrance = remarkEntrance;
        mCloseListener = adCloseListener;

        if (mAd != null) {
            StatisticsManager.setStatWithInfo("ad_show", mEntrance, null, "tt_express");
            LogUtil.e("tt_express", mEntrance + " getExpressAd");
            return mAd;
        } else {
            loadExpressAd(adId);
            return null;
        }

    }


    /**
     * Drops the listener of the page that is going away. Only when an ad exists is it destroyed
     * and a reload scheduled 100 ms later.
     */
    public void onDestroy() {
        // Cleared even when no ad exists, so the result of a pending load is not delivered to the
        // departing page.
        mLoadListener = null;
        if (mAd != null) {
            mAd.destroy();
            mAd = null;

            TaskManager.execAsynTaskDelay(new Runnable() {
                @Override
                public void run() {
                    // The no-argument overload reuses the adId given to the constructor.
                    loadExpressAd();
                }
            }, 100);

        }
    }

    public void loadExpressAd() {
        loadExpressAd(adId);
    }


}
