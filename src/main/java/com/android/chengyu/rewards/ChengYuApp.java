/*
 * Runs the app's one-time startup: it brings up SDKs, ads, user data and background scheduling in
 * a fixed order, tracks whether any activity is visible, and keeps weak references to activities
 * for static lookup. attachBaseContext runs first and installs MultiDex and JLibrary. onCreate
 * then publishes the static instance and context and calls initApp. Inside initApp, device ids,
 * crash reporting and channel attribution run only when PackageUtil.checkAndInitProcessInfo
 * returns true, while the remaining steps run every time. The lifecycle callbacks are registered
 * last, so activity counting starts only after all setup has finished.
 */
package com.android.chengyu.rewards;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.multidex.MultiDex;

import app.startup.AppStarter;
import app.attribution.BuyChannelReporter;
import app.oaid.OaidHelper;

import com.android.chengyu.rewards.base.netConfig.AdConfigManager;
import com.android.chengyu.rewards.base.netConfig.ShotManager;
import com.android.chengyu.rewards.base.stat.sharePrefrences.SharedPreferencesDataManager;
import com.android.chengyu.rewards.base.stat.util.PackageUtil;
import com.android.chengyu.rewards.base.stat.util.StatAppUtil;
import com.android.chengyu.rewards.base.tt.TTAdManagerHolder;
import com.android.chengyu.rewards.base.unity.MessengerHandler;
import com.android.chengyu.rewards.base.user.UserManager;
import com.android.chengyu.rewards.base.util.LogUtil;
import com.android.chengyu.rewards.base.util.ToolUtil;
import com.bun.miitmdid.core.JLibrary;
import com.tencent.bugly.crashreport.CrashReport;

import java.lang.ref.WeakReference;

/**
 * Static fields hold the single Application object, its context and the activity references, so
 * any code in the process can reach them without a Context.
 */
public class ChengYuApp extends Application {

    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    public static WeakReference<Activity> topActivity;
    public static WeakReference<Activity> backupActivity;
    @Keep
    public static MessengerHandler sMessengerHandler = new MessengerHandler(Looper.getMainLooper());
    public static AppStarter processManager;
    /**
     * Number of started but not yet stopped activities. It is raised in onActivityStarted and
     * lowered in onActivityStopped.
     */
    public int activityCount = 0;
    /**
     * Starts as true because the first activity has not been counted yet. It only turns false once
     * the activity count falls to zero.
     */
    public boolean isForeground = true;
    public static ChengYuApp instance;
    public static Context appContext;
    public Application.ActivityLifecycleCallbacks activityCallbacks = new ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            //activity生命周期
        }

        @Override
        public void onActivityStarted(Activity activity) {
            //activity生命周期
            activityCount += 1;
            ToolUtil.getNetTime();
            // The log line and the flag change happen only on a switch from background to
            // foreground, not on every activity start.
            if (!isForeground) {
                isForeground = true;
                LogUtil.e("cqw", "app into forground ");
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            //activity生命周期
            setTopActivity(new WeakReference<>(activity));
        }

        @Override
        public void onActivityPaused(Activity activity) {
            //activity生命周期
        }

        @Override
        public void onActivityStopped(Activity activity) {
            //activity生命周期
            activityCount -= 1;
            // For example, A starts (count 1), then B starts (count 2), then A stops (count 1) and
            // the app stays in the foreground. When B stops the count reaches 0 and the app is
            // marked as in the background.
            if (activityCount <= 0) {
                isForeground = false;
                LogUtil.e("cqw", "app out of forground ");
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            //activity生命周期
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            //activity生命周期
        }
    };

    public static ChengYuApp getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Prefers the activity last resumed and falls back to the one set through setLastActivity. It
     * returns null when neither reference is set or when both referents have been garbage
     * collected.
     */
    public static Activity getCurrentActivity() {
        if (ChengYuApp.topActivity != null && ChengYuApp.topActivity.get() != null) {
            return ChengYuApp.topActivity.get();
        } else if (ChengYuApp.backupActivity != null && ChengYuApp.backupActivity.get() != null) {
            return ChengYuApp.backupActivity.get();
        } else {
            return null;
        }
    }

    public static void setTopActivity(WeakReference<Activity> topActivity) {
        ChengYuApp.topActivity = topActivity;
    }

    public static void setLastActivity(WeakReference<Activity> backupActivity) {
        ChengYuApp.backupActivity = backupActivity;
    }

    @Override
    public void attachBaseContext(Context base) {
        // MultiDex is installed once the base context is attached. initApp calls install again
        // later.
        super.attachBaseContext(base);
        MultiDex.install(this);
        // JLibrary is given the raw base context, and this happens before onCreate, so it is ready
        // before initDeviceIds creates the OaidHelper.
        JLibrary.InitEntry(base);
    }

    /**
     * The id is not returned here. It arrives later through oaidCallback, which saves it to
     * preferences.
     */
    public final void initDeviceIds() {
        OaidHelper oaidHelper = new OaidHelper(oaidCallback);
        oaidHelper.init(getApplicationContext());
    }

    public final void initStatProcess() {
        processManager = new AppStarter(this);
        // The scheduling is keyed to the name of the current process, as read by StatAppUtil.
        processManager.scheduleMainServer(StatAppUtil.getProcessName(this));
    }

    public final void initAds() {
        ShotManager.getInstance().startShot();
        AdConfigManager.getInstance().adConfig();
    }

    public final void initUserData() {
        UserManager.getLocalRewardConfigBean();
        UserManager.addUesr();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Both statics must be set before initApp, because initAppTools reads getAppContext() and
        // would receive null otherwise.
        instance = this;
        appContext = this;
        initApp();
    }

    public final void initCrashReport() {
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(this);
        strategy.setUploadProcess(true);
        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false, strategy);
    }

    public final void initAppTools() {
        BuyChannelReporter.initBuyChannel(getAppContext());
    }

    public final void initFirstData() {
        SharedPreferencesDataManager.getInstance().initFirstData();
    }

    public final void initApp() {
        MultiDex.install(this);
        initUserData();
        initAds();
        // This process check gates only the three steps inside the block. User data and ads are
        // set up before it, and first-run data, stat scheduling and the TT SDK after it, whatever
        // the check returns.
        if (PackageUtil.checkAndInitProcessInfo(this)) {
            initDeviceIds();
            initCrashReport();
            initAppTools();
        }

        initFirstData();
        initStatProcess();
        //初始化sdk
        TTAdManagerHolder.init(this);
        initExtensionsA();
        initExtensionsB();

        registerLifecycleCallbacks();
    }

    public final void initExtensionsA() {
    }

    public final void initExtensionsB() {
    }

    public final void registerLifecycleCallbacks() {
        // A network time fetch is made once here. Every later activity start then fetches it again
        // through onActivityStarted.
        ToolUtil.getNetTime();
        registerActivityLifecycleCallbacks(activityCallbacks);
    }

    /**
     * This field initializer runs when the object is constructed, before onCreate, so the callback
     * already exists when initDeviceIds passes it to OaidHelper.
     */
    public OaidHelper.OaidCallback oaidCallback = new OaidHelper.OaidCallback() {
        @Override
        public void onOaidObtained(String oaid) {
            LogUtil.e("++++++ids: ", oaid);
            // An empty or null id is only logged, so a value saved earlier under key_user_oaid is
            // kept.
            if (!TextUtils.isEmpty(oaid)) {
                SharedPreferencesDataManager.getInstance().putString("key_user_oaid", oaid);
            }
        }
    };
}
