/*
 * Shows an open-screen ad from the openadsdk library, with a 3000 ms load timeout, and then moves
 * on to UnityPlayerActivity. goToMainActivity is called on a load error, a timeout, a skip, the
 * end of the countdown, or when the ad view cannot be attached. When the privacy agreement is
 * still needed, goToMainActivity only sets mIsExpressAdOver and returns, and the agreement
 * dialog's finish callback navigates only if that flag is already set. onStop sets mForceGoMain,
 * so the next onResume also navigates once the agreement is no longer needed.
 */
package com.android.chengyu.rewards.base.ad.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import app.privacy.PrivacyChecker;
import app.reward.dialog.UserAgreeDialog;

import com.android.chengyu.rewards.R;
import com.android.chengyu.rewards.base.listener.LoadingDialogListener;
import com.android.chengyu.rewards.base.stat.StatisticsManager;
import com.android.chengyu.rewards.base.stat.util.UIUtils;
import com.android.chengyu.rewards.base.tt.TTAdManagerHolder;
import com.android.chengyu.rewards.base.unity.UnityTool;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;

public class SplashActivity extends BaseActivity {
    public static final String TAG = "SplashActivity";

    /**
     * Load timeout in milliseconds, passed as the last argument to loadSplashAd.
     */
    public static final int AD_TIME_OUT = 3000;
    public String mCodeId = "YOUR_SPLASH_CODE_ID";
    public FrameLayout mSplashContainer;
    //用于判断是否是第二次onResume
    public boolean mForceGoMain;
    public TTAdNative mTTAdNative;
    /**
     * While this is false, loadSplashAd builds the plain slot without an express view size.
     */
    public boolean mIsExpress = false; //是否请求模板广告
    /**
     * Set at the start of every goToMainActivity call, even when that call returns early because
     * the agreement is pending. The agreement dialog reads it to decide whether to navigate.
     */
    public boolean mIsExpressAdOver = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        mSplashContainer = (FrameLayout) findViewById(R.id.splash_container);
        // The ad loader must exist before loadSplashAd runs, because loadSplashAd uses it
        // directly.
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
        loadSplashAd();

        //广告SDK初始化
        UnityTool.initAdUnit(null);
        if (PrivacyChecker.needsPrivacyAgreement()) {
            //隐私协议确认
            UserAgreeDialog userAgreeDialog = new UserAgreeDialog(this, new LoadingDialogListener() {
                @Override
                public void finish() {
                    if (mIsExpressAdOver) {
                        goToMainActivity();
                    }

                }
            }
            );
            userAgreeDialog.show();
        }


    }

    @Override
    public void onResume() {
        //判断是否该跳转到主页面
        if (!PrivacyChecker.needsPrivacyAgreement()) {
            // The agreement check comes first, so a pending agreement blocks this resume-time
            // jump.
            if (mForceGoMain) {
                goToMainActivity();
            }
        }
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        //判断是否该跳转到主页面
        mForceGoMain = true;
    }


    private void loadSplashAd() {
        //开始加载开屏广告
        StatisticsManager.setStatWithInfo("ad_request","tt_splash",null,"tt_splash");
        AdSlot adSlot;
        if (mIsExpress) {
            //个性化模板广告需要传入期望广告view的宽、高，单位dp，请传入实际需要的大小，
            //比如：广告下方拼接logo、适配刘海屏等，需要考虑实际广告大小
            float expressViewWidth = UIUtils.getScreenWidthDp(this);
            // The express slot gets the screen width in dp and the height from UIUtils as the
            // accepted view size.
            float expressViewHeight = UIUtils.getHeight(this);
            adSlot = new AdSlot.Builder()
                    .setCodeId(mCodeId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                    .build();

        } else {
            adSlot = new AdSlot.Builder()
                    .setCodeId(mCodeId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .build();
        }

        //加载开屏广告
        //设置加载超时时间：AD_TIME_OUT
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                //加载失败时跳转下一页

                StatisticsManager.setStatWithInfo("ad_error","tt_splash",null,"tt_splash");
                // A load error logs the error and moves on at once, so the user is not held on an
                // empty splash screen.
                showToast(message);
                goToMainActivity();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {

                StatisticsManager.setStatWithInfo("ad_loaded","tt_splash",null,"tt_splash");

                Log.d(TAG, "开屏广告请求成功");
                if (ad == null) {
                    return;
                }
                View view = ad.getSplashView();
                // The ad view is attached only while the container exists and the activity is not
                // finishing. Otherwise the activity moves on, although the interaction listener is
                // still set below.
                if (view != null && mSplashContainer != null && !SplashActivity.this.isFinishing()) {
                    mSplashContainer.removeAllViews();
                    mSplashContainer.addView(view);
                } else {
                    goToMainActivity();
                }

                //设置开屏广告互动监听
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        StatisticsManager.setStatWithInfo("ad_click","tt_splash",null,"tt_splash");
                        showToast("开屏广告点击");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        StatisticsManager.setStatWithInfo("ad_show","tt_splash",null,"tt_splash");
                        showToast("开屏广告展示");
                    }

                    @Override
                    public void onAdSkip() {
                        showToast("开屏广告跳过");
                        goToMainActivity();
                    }

                    @Override
                    public void onAdTimeOver() {
                        showToast("开屏广告倒计时结束");
                        goToMainActivity();
                    }
                });
                //下载类广告
                if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        public boolean hasShow = false;

                        @Override
                        public void onIdle() {

                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!hasShow) {
                                showToast("下载中...");
                                hasShow = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                            showToast("下载暂停...");
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                            showToast("下载失败...");
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                            showToast("下载完成...");
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                            showToast("安装完成...");
                        }
                    });
                }


            }

            @Override
            public void onTimeout() {
                showToast("开屏广告加载超时");
                goToMainActivity();
            }

        }, AD_TIME_OUT);
    }

    /**
     * 跳转到主页面
     */
    private void goToMainActivity() {
        // The flag is set before the early return so the agreement dialog can tell that the ad is
        // over. The isFinishing check stops a second call from starting another
        // UnityPlayerActivity after this.finish().
        mIsExpressAdOver = true;
        if (PrivacyChecker.needsPrivacyAgreement() || isFinishing()) {
            return;
        }
        Intent intent = new Intent(SplashActivity.this, UnityPlayerActivity.class);
        startActivity(intent);
        // The ad view is taken out of the container before the activity finishes.
        mSplashContainer.removeAllViews();
        this.finish();
    }

    private void showToast(String msg) {

    }
}
