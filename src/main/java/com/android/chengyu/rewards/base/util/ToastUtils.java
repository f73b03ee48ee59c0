/*
 * Every toast uses the application context, so no activity is needed. The centred variants differ
 * from the bottom one only in gravity.
 */
package com.android.chengyu.rewards.base.util;

import android.view.Gravity;
import android.widget.Toast;

import com.android.chengyu.rewards.ChengYuApp;

/**
 * Toasts on the application context, centred or at the default bottom position.
 */
public class ToastUtils {

    public static void showCenterLongToast(String msg) {
        showCenterToast(msg, Toast.LENGTH_LONG);
    }

    public static void showCenterShortToast(String msg) {
        showCenterToast(msg, Toast.LENGTH_SHORT);
    }

    public static void showBottomShortToast(String msg) {
        Toast.makeText(ChengYuApp.getAppContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Resolves the string resource first, then passes the text to the String overload.
     */
    public static void showBottomShortToast(int resId) {
        showBottomShortToast(ChengYuApp.getAppContext().getString(resId));
    }

    private static void showCenterToast(String msg, int duration) {
        Toast toast = Toast.makeText(ChengYuApp.getAppContext(), msg, duration);
        // Gravity.CENTER with zero offsets replaces the default position near the bottom.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
