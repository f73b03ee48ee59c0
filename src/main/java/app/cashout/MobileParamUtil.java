/*
 * Builds the request parameter for the cash-out calls by turning the Mobile object from
 * StatisticsManager into JSON with one static Gson and passing it through DESUtils.encrypt. The
 * ad-info variant first copies three saved attribution strings into that object.
 */
package app.cashout;

import com.android.chengyu.rewards.base.stat.StatisticsManager;
import com.android.chengyu.rewards.base.stat.bean.Mobile;
import com.android.chengyu.rewards.base.stat.retrofit.encrypt.DESUtils;
import com.android.chengyu.rewards.base.stat.sharePrefrences.SharedPreferencesDataManager;
import com.google.gson.Gson;

public class MobileParamUtil {
    public static Gson gson = new Gson();

    public static String encryptMobileWithAdInfo() {
        Mobile mobile = StatisticsManager.getInstance().getmMobile();
        fillAdInfo(mobile);
        String encrypt = DESUtils.encrypt(gson.toJson(mobile));

        // A null result from the encryptor becomes an empty string, so callers never receive null
        // from either method.
        if (encrypt != null) {
            return encrypt;
        }
        return "";
    }

    public static String encryptMobile(){
        Mobile mobile = StatisticsManager.getInstance().getmMobile();
        String encrypt = DESUtils.encrypt(gson.toJson(mobile));
        if (encrypt != null) {
            return encrypt;
        }
        return "";
    }

    /**
     * Copies the saved campaign, media source and CPI price strings into the given Mobile; a null
     * argument throws at the first setter.
     */
    public static void fillAdInfo(Mobile mobile) {
        String adc = SharedPreferencesDataManager.getInstance().getString("shot_adc", "");
        String ms = SharedPreferencesDataManager.getInstance().getString("shot_ms", "");
        String cp = SharedPreferencesDataManager.getInstance().getString("shot_cp", "");
        mobile.setAdCampaign(adc);
        mobile.setMediaSource(ms);
        mobile.setCpiPrice(cp);
    }
}
