/*
 * Decides whether to show the rate-guide dialog by running checks in order: a stored enable flag,
 * a show count below three, at least four hours since the stored last-show time, a working
 * network, and Google Play being present. The first check that fails calls listener.finish(false)
 * and returns false. When all of them pass, the dialog is built with the same listener and shown,
 * and the method returns true without calling finish itself. The method only reads these
 * preference keys and does not write them.
 */
package app.rate;

import android.content.Context;

import app.reward.dialog.RateGuideDialog;

import com.android.chengyu.rewards.ChengYuApp;
import com.android.chengyu.rewards.base.listener.RateDialogListener;
import com.android.chengyu.rewards.base.stat.sharePrefrences.SharedPreferencesDataManager;
import com.android.chengyu.rewards.base.stat.util.Machine;
import com.android.chengyu.rewards.base.stat.util.PackageUtil;

public class RateDialogHelper {

    public static boolean showRateDialog(Context context, RateDialogListener listener) {
        if (!SharedPreferencesDataManager.getInstance().getBoolean("key_rate_should_show", true)) {
            if (listener != null) {
                listener.finish(false);
            }
            return false;
        }
        //弹窗次数 达到3次不再显示
        int times = SharedPreferencesDataManager.getInstance().getInt("key_rate_show_times",0);
        if (times > 2) {
            if (listener != null) {
                listener.finish(false);
            }
            return false;
        }

        long preTime = SharedPreferencesDataManager.getInstance().getLong("key_rate_pre_show_time",0);
        // 4 * 60 * 60 * 1000L is 14,400,000 ms, or four hours; a missing key reads as 0, so this
        // check passes on a first show.
        if ((System.currentTimeMillis() - preTime) < 4 * 60 * 60 * 1000L) {
            if (listener != null) {
                listener.finish(false);
            }
            return false;
        }

        if (!Machine.isNetworkOK(ChengYuApp.getAppContext())) {
            if (listener != null) {
                listener.finish(false);
            }
            return false;
        }

        if (!PackageUtil.isExistGoogleMarket(ChengYuApp.getAppContext())) {
            if (listener != null) {
                listener.finish(false);
            }
            return false;
        }

        RateGuideDialog dialog = new RateGuideDialog(context,listener);
        dialog.show();
        return true;
    }
}
