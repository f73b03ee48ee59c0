package com.android.chengyu.rewards.base.stat.util;

import android.content.Context;

import com.android.chengyu.rewards.base.util.AppUtils;

public class PackageUtil {

    /**
     * True in the app's main process, whose name is the package name. When the process name
     * cannot be read the process counts as the main one.
     */
    public static boolean checkAndInitProcessInfo(Context context) {
        String processName = StatAppUtil.getProcessName(context);
        return processName == null || processName.equals(context.getPackageName());
    }

    public static boolean isExistGoogleMarket(Context context) {
        return AppUtils.isMarketExist(context);
    }

    /**
     * Opens marketUrl in Google Play; when that fails, opens webUrl in the browser. Returns true
     * when it fell back to the browser.
     */
    public static boolean goToMarketOrBrowser(Context context, String marketUrl, String webUrl) {
        if (AppUtils.gotoMarket(context, marketUrl)) {
            return false;
        }
        AppUtils.gotoBrowser(context, webUrl);
        return true;
    }
}
