package com.android.chengyu.rewards.base.util;

import android.content.Context;

public class GlobalUtil {

    /**
     * True when the Google Play store app is installed.
     */
    public static boolean isExistGoogleMarket(Context context) {
        return AppUtils.isMarketExist(context);
    }
}
