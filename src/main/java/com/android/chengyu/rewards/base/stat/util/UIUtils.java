package com.android.chengyu.rewards.base.stat.util;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Screen size of an activity in dp, as the express ad slots take it.
 */
public class UIUtils {

    public static float getScreenWidthDp(Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        return dm.widthPixels / dm.density;
    }

    public static float getHeight(Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        return dm.heightPixels / dm.density;
    }
}
