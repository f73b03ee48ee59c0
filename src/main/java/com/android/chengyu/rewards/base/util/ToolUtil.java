package com.android.chengyu.rewards.base.util;

import android.content.Context;

import com.android.chengyu.rewards.base.stat.TagConst;
import com.android.chengyu.rewards.base.stat.retrofit.BaseRetrofit;
import com.android.chengyu.rewards.base.stat.sharePrefrences.SharedPreferencesDataManager;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;
import java.util.Random;

public class ToolUtil {

    public static final int NET_TIME_TIMEOUT = 10 * 1000;

    public static final String[] PHONE_PREFIXES = {"133", "135", "136", "137", "138", "139", "150", "158", "186", "188"};
    public static final String[] PHONE_REWARDS = {"P40手机", "礼包"};
    public static Random sRandom = new Random();

    /**
     * Reads the server time from the Date header of a GET of the time URL, on a background
     * thread. The net time and the local time of the answer are stored together, so
     * UnityTool.getNetTimeStamp can add the local time passed since. Nothing is stored when the
     * request fails or the answer carries no Date.
     */
    public static void getNetTime() {
        TaskManager.execAsyncTask(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(System.getProperty("chengyu.time_url", BaseRetrofit.BASE_TIME_RELEASE)).openConnection();
                    connection.setConnectTimeout(NET_TIME_TIMEOUT);
                    connection.setReadTimeout(NET_TIME_TIMEOUT);
                    connection.connect();
                    long netTime = connection.getDate();
                    long localTime = System.currentTimeMillis();
                    if (netTime > 0) {
                        SharedPreferencesDataManager.getInstance().getSharedPreferences().edit()
                                .putLong(SharedPreferencesDataManager.KEY_NET_TIMESTAMP, netTime)
                                .putLong(SharedPreferencesDataManager.KEY_LOCAL_TIMESTAMP, localTime)
                                .apply();
                    }
                    LogUtil.d(TagConst.NET_TIME, "netTime:" + netTime + " localTime:" + localTime);
                } catch (IOException e) {
                    LogUtil.e(TagConst.NET_TIME, "getNetTime fail:" + e);
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        });
    }

    /**
     * One winner line for the lottery marquee: a masked phone number and a prize, different on
     * each call.
     */
    public static String getPhoneString(Context context) {
        String phone = PHONE_PREFIXES[sRandom.nextInt(PHONE_PREFIXES.length)] + "****"
                + String.format(Locale.US, "%04d", sRandom.nextInt(10000));
        return "恭喜 " + phone + " 获得" + PHONE_REWARDS[sRandom.nextInt(PHONE_REWARDS.length)];
    }

    /**
     * Opens the privacy policy or terms of use page in the browser.
     */
    public static void showPrivacyPolicy(Context context, String url) {
        AppUtils.gotoBrowser(context, url);
    }
}
