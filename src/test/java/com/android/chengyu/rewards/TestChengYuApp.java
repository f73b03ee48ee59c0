/*
 * In onCreate, resets the static fields of the listed managers and tools before ChengYuApp's own
 * onCreate runs, so each test starts with empty caches, zeroed time and click stamps and no held
 * activities. It then gives the device a fixed ANDROID_ID, starts BackendStandIn and registers
 * media info for four raw sounds, so MediaPlayer can load them under Robolectric. Of the
 * TestLifecycleApplication hooks, only afterTest does anything: it waits for background work and
 * then destroys the scheduler.
 */
package com.android.chengyu.rewards;

import android.net.Uri;
import android.provider.Settings;

import app.attribution.BuyChannelReporter;
import backend.BackendStandIn;
import app.scheduler.SchedulerManager;

import com.android.chengyu.rewards.base.netConfig.AdConfigManager;
import com.android.chengyu.rewards.base.netConfig.EmailManager;
import com.android.chengyu.rewards.base.netConfig.ShotManager;
import com.android.chengyu.rewards.base.stat.StatisticsManager;
import com.android.chengyu.rewards.base.stat.sharePrefrences.SharedPreferencesDataManager;
import com.android.chengyu.rewards.base.stat.util.StatAppUtil;
import com.android.chengyu.rewards.base.unity.UnityTool;
import com.android.chengyu.rewards.base.user.UserManager;
import com.android.chengyu.rewards.base.user.bean.PhoneLotteryRewardManager;
import com.android.chengyu.rewards.base.user.physical.PhysicalValueUtil;
import com.android.chengyu.rewards.base.util.AppUtils;
import com.android.chengyu.rewards.base.widget.view.lottery.LotteryViewHelper;
import com.unity3d.player.UnityPlayer;

import org.robolectric.TestLifecycleApplication;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The app as Robolectric starts it for every test (robolectric.properties): Robolectric keeps a
 * class's statics from one test to the next, so the singletons that hold the previous test's
 * context or data are cleared first; then ChengYuApp starts as on a device.
 */
public class TestChengYuApp extends ChengYuApp implements TestLifecycleApplication {

    @Override
    public void onCreate() {
        // Once sInstance is null, the previous test's instance is no longer reachable through this
        // field.
        SharedPreferencesDataManager.sInstance = null;
        SharedPreferencesDataManager.sLastCurrencyClickTime = 0;
        SharedPreferencesDataManager.sLastAddInterAdTimes = 0;
        SharedPreferencesDataManager.sLastGoinCoinClickTime.clear();
        StatisticsManager.mInstance = null;
        StatisticsManager.mMobile = null;
        StatisticsManager.mStat = null;
        StatisticsManager.mContext = null;
        UserManager.mInstance = null;
        UserManager.mRewardConfigBeans = null;
        UserManager.mRewardScenes = null;
        UserManager.mUserRewardConfigBean = null;
        // These two are set to new empty collections rather than null, unlike the fields around
        // them.
        UserManager.mRewardConfigsMap = new HashMap<>();
        UserManager.mRewardRecordList = new ArrayList<>();
        UserManager.mRewardRecords = null;
        PhoneLotteryRewardManager.mInstance = null;
        PhysicalValueUtil.mInstance = null;
        ShotManager.mInstance = null;
        AdConfigManager.mInstance = null;
        EmailManager.mInstance = null;
        UnityTool.bannerTool = null;
        UnityTool.interMap.clear();
        UnityTool.rewardMap.clear();
        UnityTool.expressToolHashMap.clear();
        UnityTool.bannerToolHashMap.clear();
        // Time and click stamps go back to 0, so the next call or tap is not measured against a
        // moment from the last test.
        UnityTool.currenTime = 0;
        UnityTool.isStatics = false;
        UnityTool.mNewRewardBonusConfigBean = null;
        UnityTool.mNewRewardCoinConfigBean = null;
        UnityTool.mNewRewardRedPackageConfigBean = null;
        LotteryViewHelper.mLotteryRewardBean = null;
        LotteryViewHelper.silverGold = null;
        BuyChannelReporter.retryCount = 0;
        StatAppUtil.sAppInstallTime = 0;
        AppUtils.sLastClickTime = 0;
        // These are fields inherited from ChengYuApp; clearing them drops the previous test's
        // activities.
        topActivity = null;
        backupActivity = null;
        UnityPlayer.sentMessages.clear();
        // Every test reads the same ANDROID_ID.
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "5f2b8c1a9d3e4f60");
        // Started before super.onCreate, so the app's start-up calls find the backend already
        // answering.
        BackendStandIn.start();
        // Registers each raw resource under its android.resource URI with a MediaInfo of 1000 ms
        // duration and 0 preparation delay; without it, ShadowMediaPlayer does not know these
        // sources.
        for (int raw : new int[]{R.raw.spec_card_sound, R.raw.effect_sound, R.raw.lottery_bg_music, R.raw.clo05}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(this, Uri.parse("android.resource://" + getPackageName() + "/" + raw)),
                    new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
        // The app's own start runs last, on the state reset above.
        super.onCreate();
    }

    /**
     * beforeTest and prepareTest are required by TestLifecycleApplication and do nothing here.
     */
    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        // Runs before the scheduler is destroyed, so calls still in flight finish while the app is
        // intact.
        AppTestSupport.awaitBackground();
        // Unregisters the scheduler's receiver while this test's context still holds it.
        SchedulerManager.destroyInstance();
    }
}
