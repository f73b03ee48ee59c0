package com.android.chengyu.rewards.base.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.android.chengyu.rewards.ChengYuApp;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class AppUtils {

    /**
     * Reads this app's own versionCode from PackageManager and returns 0 if the package lookup
     * fails.
     */
    public static int getVersionCode(Context context) {
        int versionCode = 0;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            versionCode = 0;
        }
        return versionCode;
    }

    /**
     * Returns null when context is null; otherwise returns the device's ANDROID_ID from
     * Settings.Secure.
     */
    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        String android_id = null;
        if (context != null) {
            android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return android_id;
    }

    /**
     * Returns null and prints the stack trace when pkgName is not installed.
     */
    public static Drawable getAppIconByPkgName(Context context, String pkgName) {
        Drawable drawable = null;
        PackageManager pm = context.getPackageManager();
        try {
            drawable = pm.getApplicationIcon(pkgName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return drawable;
    }

    /**
     * Looks the package up with GET_META_DATA and turns the label CharSequence into a String with
     * toString. Returns null when the package is absent.
     */
    public static String getAppNameByPkgName(Context context, String pkgName) {
        String appName = null;
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(pkgName, PackageManager.GET_META_DATA);
            appName = pm.getApplicationLabel(info).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appName;
    }

    /**
     * Uses the application context's PackageManager and returns null when the package is not
     * installed. Unlike getAppNameByPkgName, the label is cast to String rather than converted
     * with toString.
     */
    public static String getApplicationName(Context context, String packageName) {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = context.getApplicationContext().getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(packageName, 0);
        } catch (final PackageManager.NameNotFoundException ignored) {
            return null;
        }
        return (String) packageManager.getApplicationLabel(applicationInfo);
    }

    /**
     * Matches this process's pid against the running-process list. Returns an empty string when
     * the list is null, when no entry matches, or when any exception occurs.
     */
    public static String getCurrProcessName(Context context) {
        try {
            int pid = android.os.Process.myPid();
            ActivityManager activityManager = (ActivityManager) context.getSystemService(
                    Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> procInfos = activityManager.getRunningAppProcesses();
            if (procInfos != null) {
                for (final ActivityManager.RunningAppProcessInfo procInfo : procInfos) {
                    if (procInfo.pid == pid) {
                        return procInfo.processName;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Collects the name of every installed package in PackageManager order, system packages
     * included.
     */
    public static List<String> getInstalledApp(Context context) {
        List<String> packageNames = new ArrayList<>();

        final PackageManager packageManager = context.getApplicationContext().getPackageManager();
        List<PackageInfo> pkgAppList = packageManager.getInstalledPackages(0);
        int size = pkgAppList.size();
        for (int i = 0; i < size; i++) {
            PackageInfo pak = pkgAppList.get(i);
            packageNames.add(pak.packageName);
        }

        return packageNames;
    }

    /**
     * Counts installed applications whose FLAG_SYSTEM bit is clear, using
     * isSystemApp(ApplicationInfo).
     */
    public static int getInstalledAppSize(Context context) {
        final PackageManager packageManager = context.getApplicationContext().getPackageManager();
        final List<ApplicationInfo> installedApplications = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);
        int sum = 0;
        for (ApplicationInfo ai : installedApplications) {
            if (!isSystemApp(ai)) {
                sum++;
            }
        }

        return sum;
    }

    public static String getLanguage() {
        String language = "zh-CN";
        try {
            Locale locale = Locale.getDefault();
            // Formats as language-country: a default Locale of zh_CN gives "zh-CN", and a locale
            // with no country gives "en-". The initial value is returned only if the Locale lookup
            // throws.
            language = String.format("%s-%s", locale.getLanguage(), locale.getCountry());
        } catch (Throwable ignored) {
        }

        return language;
    }

    /**
     * Resolves every activity that handles ACTION_MAIN with CATEGORY_HOME, that is the home-screen
     * apps. Returns their package names and prints each one to standard output.
     */
    public static List<String> getLauncherApp(Context context) {
        List<String> packageNames = new ArrayList<>();
        PackageManager manager = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        List<ResolveInfo> launchers = manager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo info : launchers) {
            packageNames.add(info.activityInfo.packageName);
            System.out.println("属于桌面的应用:" + info.activityInfo.packageName);
        }

        return packageNames;
    }

    public static int getTimeZone() {
        Calendar cal = Calendar.getInstance(Locale.getDefault());
        // ZONE_OFFSET is in milliseconds, so dividing by 60, 60 and 1000 gives whole hours:
        // 28,800,000 ms becomes 8. Integer division truncates half-hour zones, so +5:30 gives 5,
        // and daylight saving is not included.
        return cal.get(Calendar.ZONE_OFFSET) / 60 / 60 / 1000;
    }

    /**
     * String form of the fixed getVersionCodeInt value, independent of the installed package's
     * versionCode.
     */
    public static String getVersionCode() {
        return String.valueOf(getVersionCodeInt());
    }

    public static int getVersionCodeInt() {
        return 4;
    }

    /**
     * 通过包名获取版本号
     */
    public static int getVersionCodeByPkgName(Context context, String packageName) {
        // Stays 0 for a null name, and for a package that is not installed, which is also logged.
        int versionCode = 0;
        if (packageName != null) {
            PackageManager manager = context.getPackageManager();
            try {
                PackageInfo info = manager.getPackageInfo(packageName, 0);
                versionCode = info.versionCode;// 版本号
            } catch (PackageManager.NameNotFoundException e) {
                LogUtil.i("AppUtils", "getVersionCodeByPkgName=" + packageName + " has " + e.getMessage());
            }
        }

        return versionCode;
    }

    public static String getVersionName() {
        return "1.0.4";
    }

    /**
     * 通过包名获取版本名
     */
    public static String getVersionNameByPkgName(Context context, String packageName) {
        // Falls through to "0.0" when the name is null or the package is not installed.
        if (packageName != null) {
            PackageManager manager = context.getPackageManager();
            try {
                PackageInfo info = manager.getPackageInfo(packageName, 0);
                return info.versionName;// 版本名
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return "0.0";
    }

    public static void goToGooglePlay() {
        // Builds the web store details URL for this app's own package from the application
        // context. The two-argument overload then decides between store and browser.
        Context context = ChengYuApp.getAppContext();
        goToGooglePlay(context, "https://play.google.com/store/apps/details?id=" + context.getPackageName());
    }

    /**
     * 跳转到网页浏览器
     *
     * @param url     地址
     */
    public static boolean gotoBrowser(Context context, String url) {
        // Returns false for a null url, or when startActivity throws, for example when no activity
        // handles the URI. NEW_TASK lets a non-Activity context start the activity.
        boolean succ = false;
        if (url == null) {
            return succ;
        }
        Uri uri = Uri.parse(url);
        if (uri != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
                succ = true;
            } catch (Exception e) {
                e.printStackTrace();
                succ = false;
            }
        }
        return succ;
    }

    public static void gotoDownload(Context context, String httpUrl) {
        if (isMarketExist(context)) {
            gotoMarket(context, "market://details?id=" + httpUrl.substring(46));
        } else {
            gotoBrowser(context, httpUrl);
        }
    }

    /**
     * Pins the intent to the Play Store package. From an Activity it sets NO_HISTORY, which keeps
     * the store screen out of the back stack. Any other context needs NEW_TASK to start an
     * activity. Returns false if startActivity throws.
     */
    public static boolean gotoMarket(Context context, String marketUrl) {
        boolean succ;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl));
        intent.setPackage("com.android.vending");
        if (context instanceof Activity) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        try {
            context.startActivity(intent);
            succ = true;
        } catch (Exception e) {
            e.printStackTrace();
            succ = false;
        }
        return succ;
    }

    public static boolean isActivityTop(Class<?> cls, Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        String cmpNameTemp = null;
        if (manager != null) {
            // Compares the class name of the top activity in the most recent task with cls.
            // getRunningTasks is deprecated, and since API 21 it may report only the caller's own
            // tasks.
            cmpNameTemp = manager.getRunningTasks(1).get(0).topActivity.getClassName();
        }
        if (null == cmpNameTemp) {
            cmpNameTemp = "";
        }
        return cmpNameTemp.equals(cls.getName());
    }

    /**
     * check the package is exist
     */
    public static boolean isAppExist(Context context, String packageName) {
        // Any exception from the lookup, not only NameNotFoundException, is treated as the package
        // not being installed.
        boolean bRet = false;
        if (context == null || packageName == null) {
            return bRet;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SHARED_LIBRARY_FILES);
            bRet = true;
        } catch (Exception e) {
        }
        return bRet;
    }

    /**
     * App进程是否处于停止状态，通过ApplicationInfo标识判断
     *
     * @param context     Context
     * @param packageName String
     * @return boolean
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    public static boolean isAppStop(Context context, String packageName) {
        // A failed lookup counts as stopped (true). Otherwise the result is just the FLAG_STOPPED
        // bit from the overload below.
        boolean isStop = false;

        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo pi = pm.getApplicationInfo(packageName, 0);
            isStop = isAppStop(pi);
        } catch (Exception e) {
            e.printStackTrace();
            isStop = true;
        }
        return isStop;
    }

    /**
     * Time of the last click that isFastDoubleClick accepted. It is shared by the whole process,
     * not kept per view.
     */
    public static long sLastClickTime;

    /**
     * 防止两次点击的时间太短
     */
    public static boolean isFastDoubleClick() {
        // A click within 500 ms of the last accepted one returns true and leaves sLastClickTime
        // unchanged, so the window is measured from the last accepted click. Clicks at 0, 300 and
        // 600 ms give false, true, false. A zero or negative gap, as when the clock is set back,
        // is accepted.
        long time = System.currentTimeMillis();
        long timeD = time - sLastClickTime;
        if (timeD > 0 && timeD < 500) {
            return true;
        }
        sLastClickTime = time;
        return false;
    }

    /**
     * 检查是否是输入法应用
     */
    public static boolean isInputMethodApp(Context context, String pkgName) {
        // A package counts as an input method if any service it declares requires the
        // BIND_INPUT_METHOD permission. Lookup errors give false.
        PackageManager pm = context.getPackageManager();
        boolean isIME = false;
        PackageInfo info;
        try {
            info = pm.getPackageInfo(pkgName, PackageManager.GET_SERVICES);
            ServiceInfo services[] = info.services;
            if (services != null) {
                int serviceSize = services.length;
                for (int i = 0; i < serviceSize; i++) {
                    if (services[i].permission != null) {
                        if (services[i].permission.equals(
                                "android.permission.BIND_INPUT_METHOD")) {
                            isIME = true;
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isIME;
    }

    /**
     * is market app exist
     */
    public static boolean isMarketExist(Context context) {
        // Checks for the same store package name that gotoMarket pins its intent to.
        return isAppExist(context, "com.android.vending");
    }

    /**
     * 网络连接是否可用
     * <p>
     * See {@link ConnectivityManager#getActiveNetworkInfo()}
     *
     * @return 是否可用
     */
    public static boolean isNetworkOK() {
        // Only NoSuchFieldError is caught. The result is true only when an active network exists
        // and reports itself connected.
        boolean isAvail = false;
        try {
            Context context = ChengYuApp.getAppContext();
            ConnectivityManager connecMgr =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connecMgr != null) {
                NetworkInfo activeNetInfo = connecMgr.getActiveNetworkInfo();
                if (activeNetInfo != null && activeNetInfo.isConnected()) {
                    isAvail = true;
                }
            }
        } catch (NoSuchFieldError e) {
            e.printStackTrace();
        }
        return isAvail;
    }

    /**
     * is phone: 当前设备的 Build.BOARD 是否在给定列表中
     */
    public static boolean isPhone(String[] phoneBoards) {
        // Compares Build.BOARD exactly, case-sensitively, with each entry in turn; a null array
        // throws NullPointerException.
        String board = Build.BOARD;
        if (board == null) {
            return false;
        }
        for (String phoneBoard : phoneBoards) {
            if (board.equals(phoneBoard)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 是否是系统应用
     *
     * @param context     Context
     * @param packageName String
     * @return boolean true 是系统应用
     */
    public static boolean isSystemApp(Context context, String packageName) {
        // A failed lookup counts as a system app (true), so a package that is not installed reads
        // as system.
        boolean isSystem = false;

        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo pi = pm.getApplicationInfo(packageName, 0);
            isSystem = isSystemApp(pi);
        } catch (Exception e) {
            e.printStackTrace();
            isSystem = true;
        }
        return isSystem;
    }

    // 模拟一次点击
    public static void setSimulateClick(View view, float x, float y) {
        // Sends a down event, then an up event with the same timestamp one pixel lower, straight
        // to the view. Both events are recycled after dispatch, because MotionEvent.obtain takes
        // them from a shared pool.
        long downTime = SystemClock.uptimeMillis();
        final MotionEvent downEvent = MotionEvent.obtain(downTime, downTime,
                MotionEvent.ACTION_DOWN, x, y, 0);
        final MotionEvent upEvent = MotionEvent.obtain(downTime, downTime,
                MotionEvent.ACTION_UP, x, y + 1, 0);
        view.dispatchTouchEvent(downEvent);
        view.dispatchTouchEvent(upEvent);
        downEvent.recycle();
        upEvent.recycle();
    }

    public static boolean isAppStop(ApplicationInfo applicationInfo) {
        return ((applicationInfo.flags & ApplicationInfo.FLAG_STOPPED) != 0);
    }

    public static boolean isSystemApp(ApplicationInfo appInfo) {
        return (appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    public static void goToGooglePlay(Context context, String marketUrl) {
        if (marketUrl.contains("market://")) {
            marketUrl = marketUrl.replace("market://", "https://play.google.com/store/apps/");
        }
        goToGooglePlay(context, marketUrl, marketUrl);
    }


    /**
     * 如果有GooglePlay则跳转过去，否则直接跳转到网页下载地址
     *
     * @param url     跳转到GooglePlay的地址
     * @param web     到浏览器中下载的地址
     */
    public static void goToGooglePlay(Context context, String url, String web) {
        // The store is tried only when GlobalUtil reports it present and url is non-empty, and a
        // startActivity failure there is only printed, with no browser fallback. Otherwise a
        // non-empty web URL goes to gotoBrowser, and nothing happens when both are empty.
        if (GlobalUtil.isExistGoogleMarket(context) && !TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                //market://details?id=packagename
                intent.setPackage("com.android.vending");

                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (!TextUtils.isEmpty(web)) {
            gotoBrowser(context, web);
        }
    }

}
