/*
 * Gathers device, locale, package and install-time facts used for stats. Day arithmetic in
 * isDiffDayForSign and isSecRetention shifts epoch milliseconds by eight hours so that calendar
 * days begin at midnight UTC+8. The install time comes from getAppFirstInstallTime, which records
 * the first call's time in SharedPreferencesDataManager and reuses it afterwards, so
 * getInstallDays and isSecRetention both count from that stored moment.
 */
package com.android.chengyu.rewards.base.stat.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.android.chengyu.rewards.base.stat.sharePrefrences.SharedPreferencesDataManager;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class StatAppUtil {


    /**
     * Refreshed from preferences on every getAppFirstInstallTime call; it reads 0 before the first
     * such call.
     */
    public static long sAppInstallTime;

    /**
     * Country of the default locale, lower-cased, so "US" becomes "us"; also the fallback for the
     * SIM lookup.
     */
    public static String getCountry() {
        return Locale.getDefault().getCountry().toLowerCase();
    }

    public static String getSimCountry(Context context) {
        String countryName = "";
        // Any exception in the telephony lookup, such as a null service, leaves countryName empty
        // so the locale fallback is used.
        try {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            countryName = tm.getSimCountryIso();// 获取国家代码
        } catch (Exception e) {
        }
        if (countryName == null || countryName.trim().equals("")) {
            return getCountry();
        }
        // Comma-separated values take the first non-blank part: "us,ca" gives "us" and ",ca" gives
        // "ca"; if both of the first two parts are blank, the locale country is returned.
        if (countryName.contains(",")) {
            String result = "";
            String[] tempInfi = countryName.split(",");
            if (tempInfi != null && tempInfi.length > 1) {
                if (tempInfi[0] != null && !tempInfi[0].trim().equals("")) {
                    result = tempInfi[0];
                } else if (tempInfi[1] != null && !tempInfi[1].trim().equals("")) {
                    result = tempInfi[1];
                }
                if (result == null || result.trim().equals("")) {
                    result = getCountry();
                }
                return result;
            }
        }
        return countryName;
    }


    /**
     * Order matters: the result is true only when time1 falls on a later day than time2. With
     * time2 at 23:00 and time1 at 01:00 the next morning, both in UTC+8, the result is true
     * although two hours passed; swapping the two gives false.
     */
    public static boolean isDiffDayForSign(long time1, long time2) {
        // 按东八区计算两个时间所在日的起点，相差至少一天即为不同天
        long day1 = time1 - (time1 + 8 * 60 * 60 * 1000) % (24 * 60 * 60 * 1000);
        long day2 = time2 - (time2 + 8 * 60 * 60 * 1000) % (24 * 60 * 60 * 1000);
        return day1 - day2 >= 24 * 60 * 60 * 1000;

    }

    /**
     * 获取用户的安装天数
     *
     * @return 1 代表今日新用户
     */
    public static int getInstallDays() {

        // Counts whole elapsed 24-hour periods plus one, not calendar days: 36 hours after install
        // gives 36/24 = 1, plus 1 = 2. On the first call the install time is set to now, so the
        // result is 1.
        long installTime = getAppFirstInstallTime();
        long installDiffTime = System.currentTimeMillis() - installTime;

        return (int) (installDiffTime / (24 * 3600 * 1000)) + 1;

    }

    public static boolean isSecRetention() {
        long curTime = System.currentTimeMillis();
        long installTime = getAppFirstInstallTime();
        long curDay = curTime - (curTime + 8 * 60 * 60 * 1000) % (24 * 60 * 60 * 1000);
        long installDay = installTime - (installTime + 8 * 60 * 60 * 1000) % (24 * 60 * 60 * 1000);
        long diffDay = curDay - installDay;
        // True only when today in UTC+8 is exactly the calendar day after the install day; the
        // same day or any later day gives false.
        if (diffDay == 24 * 60 * 60 * 1000) {
            return true;
        }


        return false;
    }

    /**
     * 获取应用的第一次安装时间
     */
    public static long getAppFirstInstallTime() {
        sAppInstallTime = SharedPreferencesDataManager.getInstance().getLong("key_first_open_time", -1);
        // The -1 default marks a missing value, so the first call stores the current time and
        // later calls return that stored value; it is the time of the first call, not the package
        // install time.
        if (sAppInstallTime < 0) {
            sAppInstallTime = System.currentTimeMillis();
            SharedPreferencesDataManager.getInstance().putLong("key_first_open_time", sAppInstallTime);
        }
        return sAppInstallTime;


    }


    public static String getProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> pids = am.getRunningAppProcesses();
        if (pids == null) {
            return null;
        }
        String processName = null;
        // Matches this process by pid and skips a matching entry with no name; null comes back
        // when nothing matches.
        for (ActivityManager.RunningAppProcessInfo runningAppProcess : pids) {
            if (runningAppProcess.pid == android.os.Process.myPid()) {
                processName = runningAppProcess.processName;
                if (processName != null) {
                    return processName;
                }
            }
        }
        return null;
    }

    public static String getAndroidId(Context context) {
        String androidId = null;
        // Without a context the id stays null.
        if (context != null) {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return androidId;
    }

    public static int getVersionCode(Context context) {
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        // Stays 0 when the package lookup throws.
        return versionCode;
    }

    public static String getVersionName(Context context) {
        String versionName = "";
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        // Stays empty when the package lookup throws.
        return versionName;
    }

    /**
     * 获取 AndroidManifest.xml <application> 节点的 <meta-data> ，主要用于获取应用渠道名称
     * <p>
     * <pre >
     *  &lt;application
     *  ...
     * &lt;meta-data android:name="Channel"
     * android:value="apkChannelValue" /&gt;
     * &lt;/application&gt;
     * </pre>
     */
    public static String getAppChannel(Context context) {
        // Looks up the meta-data named Channel and falls back to "200" when it is absent.
        return getAppChannel(context, "Channel", "200");
    }

    public static String getAppChannel(Context context, String key, String defValue) {
        ApplicationInfo ai = null;
        try {
            ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (ai.metaData != null) {
                Set<String> keySet = ai.metaData.keySet();
                Iterator<String> iterator = keySet.iterator();
                String name;
                while (iterator.hasNext()) {
                    name = iterator.next();
                    // Key match is exact and case-sensitive; the value goes through toString, so
                    // numeric meta-data comes back as its decimal text.
                    if (name.equals(key)) {
                        return ai.metaData.get(name).toString();
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Reached when the key is missing, the package has no meta-data, or the lookup throws.
        return defValue;
    }







}
