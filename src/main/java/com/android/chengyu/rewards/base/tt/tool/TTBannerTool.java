/*
 * Loads banner express ads through the TT ad SDK and renders them on request. The constructor
 * creates the loader and starts a request at once. Each successful load stores a batch of up to
 * three ads in loadAds and notifies mLoadListener. showBannerAd takes the first stored ad, binds
 * its callbacks and renders it. A successful render caches the view and passes it to
 * mViewLoadedListener. Dismissal, render failure and download failure each start a new load, and
 * reloadBannerAd destroys the shown ad before loading again.
 */
package com.android.chengyu.rewards.base.tt.tool;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.android.chengyu.rewards.base.ad.common.adListener.AdCloseListener;
import com.android.chengyu.rewards.base.ad.common.adListener.AdLoadedListener;
import com.android.chengyu.rewards.base.stat.StatisticsManager;
import com.android.chengyu.rewards.base.tt.TTAdManagerHolder;
import com.android.chengyu.rewards.base.tt.listener.TTAdViewLoadedListener;
import com.android.chengyu.rewards.base.util.LogUtil;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

public class TTBannerTool {
    /**
     * Ad most recently passed to render; set by showBannerAd from index 0 of loadAds and destroyed
     * by reloadBannerAd.
     */
    public TTNativeExpressAd mTTAd;


    public Context activity;
    public String adId;
    public String mEntrance;
    public AdCloseListener mCloseListener;
    public AdLoadedListener mLoadListener;
    public TTAdViewLoadedListener mViewLoadedListener;
    /**
     * Latest non-empty batch from loadBannerAd; a successful load replaces it, and only
     * reloadBannerAd clears it.
     */
    public List<TTNativeExpressAd> loadAds;
    public TTAdNative mTTAdNative;
    /**
     * View from the last successful render, handed straight to a newly set view listener in
     * showBannerAd.
     */
    public View mBannerView;
    public int mWidth;
    public int mHeight;


    /**
     * Limits the onDownloadActive log to the first progress callback; this class never resets it.
     */
    public boolean mHasShowDownloadActive = false;

    public Activity showActivity;

    public TTBannerTool(Context context, String adId, int width, int mHeight, String entrance) {
        this.activity = context;
        this.adId = adId;
        mEntrance = entrance;
        this.mWidth = width;
        this.mHeight = mHeight;

        // Must be created before loadBannerAd runs below, because that method calls it.
        mTTAdNative = TTAdManagerHolder.get().createAdNative(context);
        loadBannerAd();
    }

    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdDismiss() {
                LogUtil.e("tt_banner", mEntrance + " onAdDismiss");
                // A new request is queued, and the caller is told with false and null that the
                // current view is gone.
                loadBannerAd();
                if (mViewLoadedListener != null) {
                    mViewLoadedListener.adViewLoaded(false,null);
                }
            }

            @Override
            public void onAdClicked(View view, int type) {
                StatisticsManager.setStatWithInfo("ad_click", mEntrance, null, "tt_banner");
                LogUtil.e("tt_banner", mEntrance + " onAdClicked");
            }

            @Override
            public void onAdShow(View view, int type) {
                LogUtil.e("tt_banner", mEntrance + " onAdShow");
                StatisticsManager.setStatWithInfo("ad_show", mEntrance, null, "tt_banner");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                // Render failure is handled like dismissal: request again and report false with no
                // view.
                loadBannerAd();
                if (mViewLoadedListener != null) {
                    mViewLoadedListener.adViewLoaded(false,null);
                }
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                LogUtil.e("tt_banner", mEntrance + " onRenderSuccess");
                // Cached so that a later showBannerAd call can deliver this view at once.
                mBannerView = view;
                if (mViewLoadedListener != null) {
                    mViewLoadedListener.adViewLoaded(true,view);
                }
            }
        });
        // only download-type ads (interaction type 4) get a download listener
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                LogUtil.e("tt_banner", mEntrance + " onIdle");

            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;

                    LogUtil.e("tt_banner", mEntrance + " onDownloadActive");
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                LogUtil.e("tt_banner", mEntrance + " onDownloadPaused");
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                LogUtil.e("tt_banner", mEntrance + " onDownloadFailed");
                // A failed download starts a new request, and on success its ads replace loadAds.
                loadBannerAd();
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                LogUtil.e("tt_banner", mEntrance + " onDownloadFinished");
            }

            @Override
            public void onInstalled(String fileName, String appName) {

                LogUtil.e("tt_banner", mEntrance + " onInstalled");
            }
        });
    }


    private void loadBannerAd() {
        // Only the width comes from the constructor; the accepted height is passed as 0, and
        // mHeight is not read here.
        float expressWidth = mWidth;
        AdSlot adSlot = new AdSlot.Builder()
                //广告position codeId
                .setCodeId(adId)
                .setSupportDeepLink(true)
                //一次拉取广告的数量
                .setAdCount(3)
                .setExpressViewAcceptedSize(expressWidth, 0)
                .setImageAcceptedSize(640, 320)
                .build();
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String msg) {
                StatisticsManager.setStatWithInfo("ad_error", mEntrance, null, "tt_banner");
                LogUtil.e("tt_banner", mEntrance + " onError:" + msg);
                if (mLoadListener != null) {
                    mLoadListener.adLoaded(mEntrance, false);
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty result counts as a failure and leaves any earlier loadAds
                // untouched.
                if (ads == null || ads.size() == 0) {
                    if (mLoadListener != null)
                        mLoadListener.adLoaded(mEntrance, false);
                    return;
                }
                StatisticsManager.setStatWithInfo("ad_loaded", mEntrance, null, "tt_banner");
                if (mLoadListener != null) {
                    mLoadListener.adLoaded(mEntrance, true);
                }
                LogUtil.e("tt_banner", mEntrance + " onNativeExpressAdLoad");
                // Assigned only after mLoadListener has run, so a listener that checks isAdLoaded
                // inside adLoaded still sees the previous list.
                loadAds = ads;
            }
        });
    }

    /**
     * True when the last successful load left at least one ad; it does not check whether that ad
     * was already shown.
     */
    public boolean isAdLoaded() {
        if (loadAds == null || loadAds.size() == 0) {
            return false;
        }
        LogUtil.e("tt_banner", "loadAds.size():" + loadAds.size());
        return true;
    }

    /**
     * Cached ads and view are cleared only once an ad has been shown, which is when mTTAd is set;
     * otherwise this just requests again.
     */
    public void reloadBannerAd() {
        if (mTTAd != null) {
            loadAds = null;
            mBannerView = null;
            mTTAd.destroy();
        }
        loadBannerAd();

    }

    public void showBannerAd(TTAdViewLoadedListener listener) {
        mViewLoadedListener = listener;
        LogUtil.e("tt_banner", mEntrance + " showAd");
        if (isAdLoaded()) {
            // Always index 0, and the list is not shrunk, so repeated calls reuse the same ad
            // until a new load replaces loadAds.
            mTTAd = loadAds.get(0);
            // 30 * 1000 gives 30000 ms between slides.
            mTTAd.setSlideIntervalTime(30 * 1000);
            if (mTTAd == null) {
                return;
            }
            // A view from an earlier render is delivered immediately, and render below can deliver
            // another through onRenderSuccess.
            if (mBannerView !=null && mViewLoadedListener!=null){

                mViewLoadedListener.adViewLoaded(true,mBannerView);
            }
            bindAdListener(mTTAd);
            mTTAd.render();

        } else {
            // With nothing loaded, a request is started and mCloseListener, if set, is told false.
            loadBannerAd();
            if (mCloseListener != null) {
                mCloseListener.adClose(false);
            }
        }
    }

}
