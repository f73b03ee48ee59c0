/*
 * Loads and shows one rewarded video ad at a time through the ad SDK's TTAdNative, and records
 * each stage with StatisticsManager under the entrance string. The constructor starts the first
 * load, and each close, video error or download failure starts the next one, so an ad is normally
 * being preloaded. showRewardAd plays the ad only after the load callback has stored it and the
 * cache callback has set mIsCache; it then drops the reference so that ad plays once. The caller's
 * RewardAdCloseListener gets the outcome through adClose, with 1 as the second argument only when
 * the reward was verified during that showing.
 */
package com.android.chengyu.rewards.base.tt.tool;

import android.app.Activity;

import com.android.chengyu.rewards.ChengYuApp;
import com.android.chengyu.rewards.base.ad.common.adListener.AdLoadedListener;
import com.android.chengyu.rewards.base.ad.common.adListener.RewardAdCloseListener;
import com.android.chengyu.rewards.base.stat.StatisticsManager;
import com.android.chengyu.rewards.base.stat.util.Machine;
import com.android.chengyu.rewards.base.tt.TTAdManagerHolder;
import com.android.chengyu.rewards.base.util.LogUtil;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import java.util.List;

public class TTRewardTool {

	//短视频激励
	public TTAdNative mTTAdNative;
	/**
	 * Ad from the last successful load; it is set to null right after showing, so a non-null value
	 * means an ad that has not been shown yet.
	 */
	public TTRewardVideoAd mttRewardVideoAd;
	public TTNativeExpressAd mTTAd;

	public Activity activity,showActivity;
	/**
	 * mEntrance tags the load, click and close statistics; mRemarkEntrance is set on each
	 * showRewardAd call and tags only the ad_show statistic.
	 */
	public String adId,mEntrance,mRemarkEntrance;
	public List<TTNativeExpressAd> loadAds;
	public AdLoadedListener mLoadListener;
	public RewardAdCloseListener mCloseListener;

	/**
	 * Lets onDownloadActive log only once per download, until onIdle resets it.
	 */
	public boolean mHasShowDownloadActive = false;
	/**
	 * Reset in onAdShow and set by onRewardVerify, so when onAdClose reads it, it reflects only
	 * the current showing.
	 */
	public boolean isRewardVerify = false;
	/**
	 * Becomes true once the SDK has cached the loaded video; each new load resets it, so showing
	 * waits for that request's own cache callback.
	 */
	public boolean mIsCache = false;

	/**
	 * 创建广告对象
	 * @param activity
	 * @param adId
	 * @param mEntrance
	 * @param mLoadListener
	 */
	public TTRewardTool(Activity activity, String adId, String mEntrance, AdLoadedListener mLoadListener){
		this.activity = activity;
		this.adId = adId;
		this.mEntrance = mEntrance;
		this.mLoadListener = mLoadListener;
		// The loader must exist before loadRewardAd uses it, and loading starts at once so the ad
		// is preloaded.
		mTTAdNative = TTAdManagerHolder.get().createAdNative(activity);
		loadRewardAd(adId);
	}

	/**
	 * 加载广告数据
	 * @param codeId
	 */
	private void loadRewardAd(final String codeId) {
		mIsCache = false;
		AdSlot adSlot = new AdSlot.Builder()
				.setCodeId(codeId)
				.setSupportDeepLink(true)
				.setImageAcceptedSize(1080, 1920)
				.setRewardName("金币")
				.setRewardAmount(3)
				.setUserID(Machine.getAndroidId(ChengYuApp.getAppContext()))
				.setMediaExtra("media_extra")
				.setOrientation(1)
				.build();

		// Loading is asynchronous, so the ad_request statistic at the end of this method is
		// recorded before any of these callbacks run.
		mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
			@Override
			public void onError(int code, String message) {
				LogUtil.e("tt_reward", mEntrance+" loadRewardVideoAd");
				// A failed load keeps any ad already held and does not retry; a later
				// isRewardLoaded call with no ad held, or a showRewardAd call that cannot show,
				// requests again.
				StatisticsManager.setStatWithInfo("ad_failed",mEntrance,null, "tt_reward");
			}

			@Override
			public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
				LogUtil.e("tt_reward", mEntrance+" onRewardVideoAdLoad");
				StatisticsManager.setStatWithInfo("ad_loaded",mEntrance,null, "tt_reward");
				mttRewardVideoAd = ad;
				// Listeners are attached to each newly loaded ad object, because every load
				// delivers a new one.
				mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

					@Override
					public void onAdShow() {
						isRewardVerify = false;
						StatisticsManager.setStatWithInfo("ad_show",mRemarkEntrance,null, "tt_reward");
						LogUtil.e("tt_reward", mEntrance+" onAdShow");
					}

					@Override
					public void onAdVideoBarClick() {
						StatisticsManager.setStatWithInfo("ad_click",mEntrance,null, "tt_reward");
						LogUtil.e("tt_reward", mEntrance+" onAdVideoBarClick");
					}

					@Override
					public void onAdClose() {
						StatisticsManager.setStatWithInfo("ad_close",mEntrance,null, "tt_reward");
						LogUtil.e("tt_reward", mEntrance+" onAdClose");
						if (mCloseListener!=null){
							// Reports true with 1 if the reward was verified during this showing,
							// otherwise 0, and then requests the next ad.
							mCloseListener.adClose(true,isRewardVerify?1:0);
						}
						loadRewardAd(adId);
					}

					@Override
					public void onVideoComplete() {
						LogUtil.e("tt_reward", mEntrance+" onVideoComplete");
					}


					@Override
					public void onVideoError() {
						LogUtil.e("tt_reward", mEntrance+" onVideoError");
						if (mCloseListener!=null){
							// A playback error reports no reward and then reloads.
							mCloseListener.adClose(true,0);
						}
						loadRewardAd(adId);
					}

					@Override
					public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
						isRewardVerify = rewardVerify;
						LogUtil.e("tt_reward", mEntrance+" onRewardVerify");
					}

					@Override
					public void onSkippedVideo() {
						LogUtil.e("tt_reward", mEntrance+" onSkippedVideo");
					}
				});
				mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
					@Override
					public void onIdle() {
						LogUtil.e("tt_reward", mEntrance+" setDownloadListener");
						mHasShowDownloadActive = false;
					}

					@Override
					public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
						if (!mHasShowDownloadActive) {
							mHasShowDownloadActive = true;
							LogUtil.e("tt_reward", mEntrance+" onDownloadActive");
						}
					}

					@Override
					public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
						LogUtil.e("tt_reward", mEntrance+" onDownloadPaused");

					}

					@Override
					public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
						LogUtil.e("tt_reward", mEntrance+" onDownloadFailed");
						// A failed download of the advertised app also ends the flow: a new ad is
						// requested first, then the listener is told there is no reward.
						loadRewardAd(adId);
						if (mCloseListener!=null){
							mCloseListener.adClose(true,0);
						}
					}

					@Override
					public void onDownloadFinished(long totalBytes, String fileName, String appName) {
						LogUtil.e("tt_reward", mEntrance+" onDownloadFinished");
					}

					@Override
					public void onInstalled(String fileName, String appName) {
						LogUtil.e("tt_reward", mEntrance+" onInstalled");
					}
				});
			}

			@Override
			public void onRewardVideoCached() {
				mIsCache = true;
				LogUtil.e("tt_reward", mEntrance+" onRewardVideoCached");
			}
		});

		StatisticsManager.setStatWithInfo("ad_request",mEntrance,null, "tt_reward");
	}

	/**
	 * 判断是否有广告
	 * @return
	 */
	public boolean isRewardLoaded(){
		// Side effect: when no ad is held, this starts a load and returns false. An ad that is
		// held but not cached still counts as loaded, and showRewardAd will still refuse it.
		if (mttRewardVideoAd == null){
			loadRewardAd(adId);
			return false;
		}else {
			return true;
		}
	}

	/**
	 * 展示激励视频广告
	 * @param activity
	 * @param entrance
	 * @param rewardAdCloseListener
	 */
	public void showRewardAd(Activity activity,String entrance,RewardAdCloseListener rewardAdCloseListener) {
		// The entrance and listener are stored before the check, so the callbacks of this showing,
		// and the failure report below, use them.
		mRemarkEntrance = entrance;
		mCloseListener = rewardAdCloseListener;
		if (mttRewardVideoAd != null && mIsCache) {
			LogUtil.e("tt_reward", mEntrance+" showRewardAd");
			mttRewardVideoAd.showRewardVideoAd(activity);
			// Clearing the reference stops the same ad from being shown twice; the next ad comes
			// from the reload in onAdClose or onVideoError.
			mttRewardVideoAd = null;
		} else {
			// The ad is not loaded or not yet cached: request one and report adClose(false, 0) at
			// once, the only place where the first argument is false.
			loadRewardAd(adId);
			if (mCloseListener!=null){
				mCloseListener.adClose(false,0);
			}
		}
	}

}
