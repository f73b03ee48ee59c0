/*
 * Loads and shows full-screen video ads through the TT ad SDK. The constructor starts a load, and
 * a successful load stores the ad in mttFullVideoAd with an interaction listener attached.
 * showFullVedioAd shows the stored ad once and clears the field. Closing the ad starts a fresh
 * load and reports adClose(true) to the listener given at show time. Load errors retry under a
 * countdown in mRetryTimes, and showing with nothing ready reports adClose(false).
 */
package com.android.chengyu.rewards.base.tt.tool;

import android.app.Activity;

import com.android.chengyu.rewards.base.ad.common.adListener.AdCloseListener;
import com.android.chengyu.rewards.base.ad.common.adListener.AdLoadedListener;
import com.android.chengyu.rewards.base.stat.StatisticsManager;
import com.android.chengyu.rewards.base.stat.sharePrefrences.SharedPreferencesDataManager;
import com.android.chengyu.rewards.base.tt.TTAdManagerHolder;
import com.android.chengyu.rewards.base.util.LogUtil;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

public class TTFullVedioTool {

    /**
     * Entrance used only for the ad_show stat, set on each showFullVedioAd call; other stats use
     * mEntrance.
     */
    public String mRemarkEntrance;

    public Activity activity;
    public String adId;
    public String mEntrance;
    public AdCloseListener mCloseListener;
    public AdLoadedListener mLoadListener;

    /**
     * Ready ad, cleared as soon as it is shown, so each loaded ad is shown at most once by this
     * class.
     */
    public TTFullScreenVideoAd mttFullVideoAd;
    public TTAdNative mTTAdNative;
    public Activity showActivity;

    /**
     * A fresh load resets this to 3, and each retry decrements it first: a request at 3, a retry
     * at 2, a retry at 1, then a stop at 0, so each chain makes three requests at most.
     */
    public int mRetryTimes = 3;

    public TTFullVedioTool(Activity context, String adId, String entrance, AdLoadedListener listener) {
        this.activity = context;
        this.adId = adId;
        mEntrance = entrance;
        mLoadListener = listener;

        mTTAdNative = TTAdManagerHolder.get().createAdNative(context);
        loadFullVedioAd(false);
    }

    /**
     * Besides reporting readiness, this starts a fresh load whenever an ad is ready, and a
     * successful load reassigns mttFullVideoAd.
     */
    public boolean isFullVedioReady() {
        if (mttFullVideoAd == null) {
            return false;
        }
        loadFullVedioAd(false);
        return true;
    }

    public void loadFullVedioAd(boolean retry) {
        if (retry) {
            mRetryTimes--;
        } else {
            mRetryTimes = 3;
        }
        if (mRetryTimes <= 0) return;
        AdSlot adSlot = new AdSlot.Builder()
                //广告position codeId
                .setCodeId(adId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                // vertical orientation
                .setOrientation(1)
                .build();
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                LogUtil.e("tt_inter", mEntrance + " onError:" + message);
                StatisticsManager.setStatWithInfo("ad_failed", mEntrance, null, "tt_inter");
                // The retry is issued before notifying, and mCloseListener gets false, the same
                // signal as showing with nothing ready.
                loadFullVedioAd(true);
                if (mCloseListener != null) {
                    mCloseListener.adClose(false);
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                LogUtil.e("tt_inter", mEntrance + " onFullScreenVideoAdLoad");
                StatisticsManager.setStatWithInfo("ad_loaded", mEntrance, null, "tt_inter");
                mttFullVideoAd = ad;
                mttFullVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        // Bumps the stored count of interstitial displays on each actual show.
                        SharedPreferencesDataManager.incInterADTimes();
                        LogUtil.e("tt_inter", mEntrance + " onAdShow");
                        StatisticsManager.setStatWithInfo("ad_show", mRemarkEntrance, null, "tt_inter");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        LogUtil.e("tt_inter", mEntrance + " onAdVideoBarClick");
                        StatisticsManager.setStatWithInfo("ad_click", mEntrance, null, "tt_inter");
                    }

                    @Override
                    public void onAdClose() {
                        LogUtil.e("tt_inter", mEntrance + " onAdClose");
                        // A fresh load, not a retry, so the retry count goes back to 3 while the
                        // consumed ad is replaced.
                        loadFullVedioAd(false);
                        if (mCloseListener != null) {
                            mCloseListener.adClose(true);
                        }
                        StatisticsManager.setStatWithInfo("ad_close", mEntrance, null, "tt_inter");
                    }

                    @Override
                    public void onVideoComplete() {
                        LogUtil.e("tt_inter", mEntrance + " onVideoComplete");
                    }

                    @Override
                    public void onSkippedVideo() {
                        LogUtil.e("tt_inter", mEntrance + " onSkippedVideo");
                    }
                });
            }

            @Override
            public void onFullScreenVideoCached() {
                LogUtil.e("tt_inter", mEntrance + " onFullScreenVideoCached");
            }
        });
        // Logged after the load call is issued, and skipped when the early return above ends a
        // retry chain.
        StatisticsManager.setStatWithInfo("ad_request", mEntrance, null, "tt_inter");
    }

    public void showFullVedioAd(Activity context, String remarkEntrance, AdCloseListener listener) {
        mCloseListener = listener;
        mRemarkEntrance = remarkEntrance;

        if (mttFullVideoAd != null) {
            // Shown on the activity passed to this method, not on the one given to the
            // constructor.
            mttFullVideoAd.showFullScreenVideoAd(context, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
            mttFullVideoAd = null;
            LogUtil.e("tt_inter", mEntrance + " showAd");
        } else {
            LogUtil.e("tt_inter", mEntrance + " showAd no ads");
            // The fresh load resets the retry count, and the caller learns through adClose(false)
            // that nothing was shown.
            loadFullVedioAd(false);
            if (mCloseListener != null)
                mCloseListener.adClose(false);
        }
    }

}
