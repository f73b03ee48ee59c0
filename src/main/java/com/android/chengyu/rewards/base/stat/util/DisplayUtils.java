/*
 * Each call reads the display metrics anew and keeps no state between calls. Pixel sizes become
 * inches through the physical xdpi and ydpi, and become dp through the density scale.
 */
package com.android.chengyu.rewards.base.stat.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size and density conversions from the context's display metrics.
 */
public class DisplayUtils {

    /**
     * Diagonal of the screen in inches.
     */
    public static double getScreenInch(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        double width = dm.widthPixels / dm.xdpi;
        double height = dm.heightPixels / dm.ydpi;
        // The diagonal comes from Pythagoras: a 1080x1920 px screen at 400 dpi each way is 2.7 by
        // 4.8 inches, which gives about 5.51.
        return Math.sqrt(width * width + height * height);
    }

    /**
     * Screen size in px as "width*height".
     */
    public static String screenWH(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    public static int dpi(Context context) {
        return context.getResources().getDisplayMetrics().densityDpi;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest value for non-negative input: 10 dp at
        // density 2.75 is 27.5, which is returned as 28.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
}
