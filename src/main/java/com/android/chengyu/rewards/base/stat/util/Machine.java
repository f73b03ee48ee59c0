package com.android.chengyu.rewards.base.stat.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.android.chengyu.rewards.base.stat.sharePrefrences.SharedPreferencesDataManager;
import com.android.chengyu.rewards.base.util.AppUtils;
import com.android.chengyu.rewards.base.util.LogUtil;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Locale;

/**
 * Device identity and network state for the statistics and user requests.
 */
public class Machine {

    /**
     * The mobile id the server gave at registration once it is stored, else the ANDROID_ID.
     */
    public static String getAndroidId(Context context) {
        String mobileId = SharedPreferencesDataManager.getInstance().getString(SharedPreferencesDataManager.KEY_MOBILE_ID, "");
        if (!TextUtils.isEmpty(mobileId)) {
            return mobileId;
        }
        return getRawAndroidId(context);
    }

    public static String getRawAndroidId(Context context) {
        return StatAppUtil.getAndroidId(context);
    }

    /**
     * The oaid stored by ChengYuApp once the OAID SDK answered, else "".
     */
    public static String getOaid() {
        return SharedPreferencesDataManager.getInstance().getString(SharedPreferencesDataManager.KEY_USER_OAID, "");
    }

    public static String getLanguage(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        return locale.getLanguage();
    }

    /**
     * Hardware address of wlan0 as "aa:bb:cc:dd:ee:ff", or "" when it cannot be read.
     */
    public static String getMacAddress() {
        try {
            NetworkInterface networkInterface = NetworkInterface.getByName("wlan0");
            byte[] address = networkInterface == null ? null : networkInterface.getHardwareAddress();
            if (address == null) {
                return "";
            }
            StringBuilder builder = new StringBuilder();
            for (byte b : address) {
                if (builder.length() > 0) {
                    builder.append(':');
                }
                builder.append(String.format("%02x", b));
            }
            return builder.toString();
        } catch (SocketException e) {
            LogUtil.e("Machine", "getMacAddress fail:" + e);
        }
        return "";
    }

    /**
     * ConnectivityManager type of the active network (TYPE_WIFI, TYPE_MOBILE, ...), or -1 when
     * there is none.
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return -1;
        }
        return info.getType();
    }

    public static boolean isNetworkOK(Context context) {
        return AppUtils.isNetworkOK();
    }
}
