/*
 * Keeps the app's persistent settings, counters and currency balances in one private
 * SharedPreferences file, reached through a lazily created singleton. Typed get/put wrappers turn
 * a null key into the default value or a no-op and write with apply(), while the version-code
 * setters write with commit(). Static helpers build on these wrappers to read a counter, change it
 * and write it back, for lottery, sign-in, level-task and ad counts. Each currency and chip
 * balance has a server copy and a local copy: the getNew* readers reconcile the two, and the
 * addLocal* writers bump the local copy behind millisecond gates held in static fields.
 */
package com.android.chengyu.rewards.base.stat.sharePrefrences;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.chengyu.rewards.ChengYuApp;
import com.android.chengyu.rewards.base.stat.StatisticsManager;
import com.android.chengyu.rewards.base.stat.util.StatAppUtil;
import com.android.chengyu.rewards.base.unity.UnityTool;
import com.android.chengyu.rewards.base.util.AppUtils;

import java.util.HashMap;

public class SharedPreferencesDataManager {
    /**
     * Name of the preferences file opened in the constructor; every key below lives in it.
     */
    public static final String SHAREDPREFERENCES_FILE_NAME = "sharedpreferences_file_name";
    public Context mContext;
    /**
     * Set once by getInstance; the static helpers all go through it rather than through a
     * particular instance.
     */
    public static SharedPreferencesDataManager sInstance;
    /**
     * Opened with MODE_PRIVATE in the constructor, so it is never null once construction succeeds.
     */
    public SharedPreferences mPreference;
    public static final String KEY_VERSION_CODE = "key_version_code";

    public static final String KEY_TODAY_LOGIN_IS_GOT = "key_today_login_is_got";
    public static final String KEY_USER_ID = "key_user_id";
    public static final String KEY_USER_TOKEN = "key_user_token";
    public static final String KEY_USER_DATA = "key_user_data";
    public static final String KEY_FIRST_OPEN = "key_first_open";
    public static final String KEY_FIRST_OPEN_TIME = "key_first_open_time";
    public static final String KEY_NET_TIMESTAMP = "key_net_timestamp";
    public static final String KEY_LAST_ABTEST_SERVER_ID = "key_last_abtest_server_id";
    public static final String KEY_LAST_SIGN_TIME_STAMP = "key_last_sign_time_stamp";
    public static final String KEY_INTER_AD_SHOW_TIMES = "key_inter_ad_show_times";
    /**
     * Prefix keys: a level number is appended, e.g. level 3 gives
     * "key_lucky_reward_all_time_by_level_3".
     */
    public static final String KEY_LUCKY_REWARD_ALL_TIME_BY_LEVEL_ = "key_lucky_reward_all_time_by_level_";
    public static final String KEY_LUCKY_REWARD_DAY_TIME_BY_LEVEL_ = "key_lucky_reward_day_time_by_level_";

    public static final String KEY_REWARD_DAY_REMAIN_TIME_BY_LEVEL_ = "key_reward_day_remain_time_by_level_";
    public final static String KEY_COIN_RATE = "key_coin_rate";
    public final static String KEY_COIN_RATE_INT = "key_coin_rate_int";
    public final static String KEY_USER_OAID = "key_user_oaid";
    //合成任务
    public static final String KEY_MERGE_TASK_REWARD_BY_LEVEL_ = "key_merge_task_reward_by_level_";
    public static final String KEY_PASS_LEVEL_TASK_REWARD_BY_LEVEL_ = "key_pass_level_task_reward_by_level_";
    public static final String KEY_TIMES_LOTTERY_PHONE = "key_times_lottery_phone";
    public static final String KEY_LOTTERY_TIME_COUNT_DOWN = "key_lottery_time_count_down";
    public static final String KEY_LOTTERY_TASK_VEDIO_TIME = "key_lottery_task_vedio_time";
    public static final String KEY_MAX_LEVEL_FOR_MERGE = "key_max_level_for_merge";
    public static final String KEY_FIRST_TIME_FROM_VERSION_CODE = "key_first_time_from_version_code";
    /**
     * Any non-empty string stored here makes each getNew* reader keep its local balance instead of
     * overwriting it with a lower server balance.
     */
    public static final String KEY_USER_REWARD_NEED_UPDATE_DATA = "key_user_reward_need_update_data";
    public static final String KEY_USER_REWARD_AUTO_INC_REQUEST_ID = "key_user_reward_auto_inc_request_id";

    public static final String KEY_TOTAL_TIMES_LOTTERY_PHONE_DONE = "key_total_times_lottery_phone_done";
    public static final String KEY_TODAY_PASS_LEVEL_NUM = "key_today_pass_level_num";
    public static final String KEY_SIGN_DAY = "key_sign_day";
    public static final String KEY_GDPR_AGREE = "key_gdpr_agree";
    public static final String KEY_USER_REWARD_CONFIG_DATA = "key_user_reward_config_data";
    public static final String KEY_USER_BG_MUSIC_STATUS = "key_user_bg_music_status";
    public static final String KEY_USER_GAME_MUSIC_STATUS = "key_user_game_music_status";
    public static final String KEY_UNITY_MUSIC_PAUSE = "key_unity_music_pause";
    public static final String KEY_RATE_PRE_SHOW_TIME = "key_rate_pre_show_time";
    public static final String KEY_RATE_SHOW_TIMES = "key_rate_show_times";
    public static final String KEY_RATE_SHOULD_SHOW = "key_rate_should_show";
    public static final String KEY_RED_PACKAGE_CASH_OUT_LIMIT = "key_red_package_cash_out_limit";
    public static final String KEY_PACKAGE_REWARD_HAS_GOT = "key_package_reward_has_got";
    public static final String KEY_P40_REWARD_HAS_GOT = "key_p40_reward_has_got";
    public static final String KEY_MAIN_SHOWN = "key_main_shown";
    public static final String KEY_IS_USER_AGREE = "key_is_user_agree";
    public static final String KEY_AUDIO_SILENT = "key_audio_silent";
    public static final String KEY_REWARD_GET_NEWEST_DATE = "key_reward_get_newest_date";
    public static final String KEY_LOCAL_TIMESTAMP = "key_local_timestamp";
    public static final String KEY_ADMOB_REWARD_AMOUNT = "key_admob_reward_amount";
    public static final String KEY_TIMES_LOTTERY_PHONE_FOR_REWARD_AD = "key_times_lottery_phone_for_reward_ad";
    public static final String KEY_FIRST_INSTALL_CODE = "key_first_install_code";
    public static final String SHOT_AD_IS_FIRST_INSTALL = "shot_ad_is_first_install";
    public static final String SHOT_AD_CAMPAIGN_ID = "shot_ad_campaign_id";
    public static final String SHOT_AD_SET_ID = "shot_ad_set_id";
    public static final String SHOT_AD_SITE_ID = "shot_ad_site_id";
    public static final String SHOT_AD_CREAVIVE_ID = "shot_ad_creavive_id";
    public static final String SHOT_ADC = "shot_adc";
    public static final String SHOT_MS = "shot_ms";
    public static final String SHOT_CP = "shot_cp";
    public static final String SHOT_BONUS_SHOW = "shot_bonus_show";
    public static final String KEY_MOBILE_ID = "key_mobile_id";
    public static final String KEY_BUY_CHANNEL_RETENTION = "key_buy_channel_retention";//买量平台截留
    public static final String KEY_BUY_CHANNEL_CONFIRM = "key_buy_channel_confirm";//买量渠道确认
    public static final String KEY_AD_DEDAY_TIME_INTER_TYPE_CASH_LEVEL_FINISH = "key_ad_deday_time_inter_type_cash_level_finish";
    // 货币相关
    public static final String RED_PACKAGE_COUNT_FROM_SERVER = "red_package_count_from_server";
    public static final String RED_PACKAGE_COUNT_FROM_LOCAL = "red_package_count_from_local";
    public static final String COIN_COUNT_FROM_SERVER = "coin_count_from_server";
    public static final String COIN_COUNT_FROM_LOCAL = "coin_count_from_local";
    public static final String CURRENT_COUNT_FROM_SERVER = "current_count_from_server";
    public static final String CURRENT_COUNT_FROM_LOCAL = "current_count_from_local";
    public static final String TRANS_COUNT = "trans_count";
    public static final String WITH_LIMIT = "with_limit";
    //phonechip packagechip 相关
    public static final String PHONE_CHIP_COUNT_FROM_SERVER = "phone_chip_count_from_server";
    public static final String PHONE_CHIP_COUNT_FROM_LOCAL = "phone_chip_count_from_local";
    public static final String PACKAGE_CHIP_COUNT_FROM_SERVER = "package_chip_count_from_server";
    public static final String PACKAGE_CHIP_COUNT_FROM_LOCAL = "package_chip_count_from_local";
    public static final String CURRENT_COUNT = "current_count";

    /**
     * Millisecond time of the last currency add let through by isFastDoubleCurrencyAdd; starts at
     * 0, so the first call always passes.
     */
    public static long sLastCurrencyClickTime;
    /**
     * Millisecond time of the last interstitial count increment let through by
     * isFastDoubleInterTimesAdd.
     */
    public static long sLastAddInterAdTimes;
    /**
     * Last accepted time per counter key for isFastDoubleGoldCoinAdd, so gates on different keys
     * do not block one another.
     */
    public static final HashMap<String, Long> sLastGoinCoinClickTime = new HashMap<>();

    //for agent
    public final static String SHOT_AGENT_CODE = "shot_agent_code";

    /**
     * Creates the instance on first use under the class lock; later calls take the lock as well
     * and return the same object.
     */
    public static SharedPreferencesDataManager getInstance() {
        synchronized (SharedPreferencesDataManager.class) {
            if (sInstance == null) {
                sInstance = new SharedPreferencesDataManager();
            }
        }
        return sInstance;
    }

    /**
     * Takes the application context from the app class, so the preferences file is bound to the
     * process and not to any Activity.
     */
    public SharedPreferencesDataManager() {
        mContext = ChengYuApp.getAppContext();
        // All keys here share this one file.
        mPreference = mContext.getSharedPreferences(SHAREDPREFERENCES_FILE_NAME,
                Context.MODE_PRIVATE);
    }

    public SharedPreferences getSharedPreferences() {
        return mPreference;
    }

    /**
     * A null key returns defaultValue without touching the file; otherwise a stored value of
     * another type makes SharedPreferences throw ClassCastException.
     */
    public boolean getBoolean(String key, boolean defaultValue) {
        if (key == null) {
            return defaultValue;
        } else {
            return mPreference.getBoolean(key, defaultValue);
        }
    }

    /**
     * apply() updates the in-memory map at once and writes to disk in the background, so a
     * following get sees the new value.
     */
    public void putBoolean(String key, boolean value) {
        if (key == null) {
            return;
        }
        mPreference.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int defaultValue) {
        if (key == null) {
            return defaultValue;
        } else {
            return mPreference.getInt(key, defaultValue);
        }
    }

    public void putInt(String key, int value) {
        if (key == null) {
            return;
        }
        mPreference.edit().putInt(key, value).apply();
    }

    /**
     * A stored value of another type makes SharedPreferences throw ClassCastException.
     */
    public long getLong(String key, long defaultValue) {
        if (key == null) {
            return defaultValue;
        } else {
            return mPreference.getLong(key, defaultValue);
        }
    }

    public void putLong(String key, long value) {
        if (key == null) {
            return;
        }
        mPreference.edit().putLong(key, value).apply();
    }

    public float getFloat(String key, float defaultValue) {
        if (key == null) {
            return defaultValue;
        } else {
            return mPreference.getFloat(key, defaultValue);
        }
    }

    public void putFloat(String key, float value) {
        if (key == null) {
            return;
        }
        mPreference.edit().putFloat(key, value).apply();
    }

    public String getString(String key, String defaultValue) {
        if (key == null) {
            return defaultValue;
        } else {
            return mPreference.getString(key, defaultValue);
        }
    }

    /**
     * A null value is ignored as well as a null key, so putString can never clear a key; the old
     * string stays in place.
     */
    public void putString(String key, String value) {
        if (key == null || value == null) {
            return;
        }
        mPreference.edit().putString(key, value).apply();
    }

    /**
     * Reads the file directly, not through getLong; 0 means no user id has been stored.
     */
    public long getUserId() {
        return mPreference.getLong(KEY_USER_ID, 0L);
    }

    /**
     * Gives the empty string when no token is stored.
     */
    public String getUserToken() {
        return mPreference.getString(KEY_USER_TOKEN, "");
    }

    /**
     * Once KEY_FIRST_INSTALL_CODE is stored, this compares that stored value with the installed
     * version code. While it is unset, the getter gives 0, so this returns false.
     */
    public boolean isUpdateUser() {
        if (getKeyFirstVersionCode() == 0) {
            return false;
        }
        // With 5 stored at first install and 7 installed now, this returns true; with 7 stored it
        // returns false.
        return getKeyFirstVersionCode() != AppUtils.getVersionCode(mContext);
    }

    /**
     * The version code is stored only while the read gives 0, that is while the key is unset.
     */
    public void initFirstData() {
        if (getKeyFirstVersionCode() == 0) {
            setKeyFirstVersionCode(AppUtils.getVersionCode(mContext));
        }
        // Runs on every call, not only on first install, so the start statistics are sent each
        // time.
        checkFirstOpen();
    }

    /**
     * Fresh installs have no KEY_FIRST_OPEN, so the block runs once: it sets the flag, stores the
     * first-open time and install version code, and sends a one-time statistic.
     */
    private void checkFirstOpen() {
        if (!getInstance().getBoolean(KEY_FIRST_OPEN, false)) {
            getInstance().putBoolean(KEY_FIRST_OPEN, true);
            long ts = System.currentTimeMillis();
            getInstance().putLong(KEY_FIRST_OPEN_TIME, ts);

            // Writes KEY_FIRST_INSTALL_CODE with apply() after initFirstData may already have
            // committed the same current version code.
            getInstance().putInt(KEY_FIRST_INSTALL_CODE, AppUtils.getVersionCode(mContext));
            StatisticsManager.setStatWithInfo("first_open_self", null, null, null);
        }
        // Both statistics are sent on every call; install_days carries the value from StatAppUtil
        // as a string.
        StatisticsManager.setStatWithInfo("app_start", null, null, null);
        StatisticsManager.setStatWithInfo("install_days", null, null, "" + StatAppUtil.getInstallDays());


    }

    public int getVersionCode() {
        return mPreference.getInt(KEY_VERSION_CODE, 0);
    }

    /**
     * commit() writes to disk synchronously on the calling thread; its boolean result is not
     * checked.
     */
    public void setVersionCode(int versionCode) {
        mPreference.edit().putInt(KEY_VERSION_CODE, versionCode).commit();
    }

    public static int getPhoneLotteryTimes() {
        return getInstance().getInt(KEY_TIMES_LOTTERY_PHONE, 0);
    }

    public static int getPhoneLotteryTotalDoneTimes() {
        return getInstance().getInt(KEY_TOTAL_TIMES_LOTTERY_PHONE_DONE, 0);
    }

    public static int getPhoneLotteryRewardAdTimes() {
        return getInstance().getInt(KEY_TIMES_LOTTERY_PHONE_FOR_REWARD_AD, 0);
    }

    /**
     * Number of the lottery draw about to happen: with 3 draws done this gives 4.
     */
    public static int getPhoneLotteryNowTimes() {
        return getPhoneLotteryTotalDoneTimes() + 1;
    }

    /**
     * Lowers the remaining count but never below 0; the done total is raised in both branches, so
     * a call at 0 leaves 0 remaining and still adds 1 to the total.
     */
    public static void decPhoneLotteryTimes() {
        int times = getInstance().getInt(KEY_TIMES_LOTTERY_PHONE, 0);
        if (times - 1 >= 0) {
            times--;
        } else {
            times = 0;
        }
        getInstance().putInt(KEY_TIMES_LOTTERY_PHONE, times);
        incPhoneLotteryTotalDoneTimes();
    }

    public static void incPhoneLotteryTotalDoneTimes() {
        int times = getInstance().getInt(KEY_TOTAL_TIMES_LOTTERY_PHONE_DONE, 0);
        getInstance().putInt(KEY_TOTAL_TIMES_LOTTERY_PHONE_DONE, times + 1);
    }

    public static void incPhoneLotteryRewardAdTimes() {
        int times = getInstance().getInt(KEY_TIMES_LOTTERY_PHONE_FOR_REWARD_AD, 0);
        getInstance().putInt(KEY_TIMES_LOTTERY_PHONE_FOR_REWARD_AD, times + 1);
    }

    /**
     * Adds p and caps the result at 99: 97 plus 5 gives 102, which is stored as 99. A negative p
     * lowers the count with no floor.
     */
    public static void incPhoneLotteryTimes(int p) {
        int times = getInstance().getInt(KEY_TIMES_LOTTERY_PHONE, 0);
        times += p;
        times = times <= 99 ? times : 99;
        getInstance().putInt(KEY_TIMES_LOTTERY_PHONE, times);
    }


    public static int getTodayPassLevelNum() {
        return getInstance().getInt(KEY_TODAY_PASS_LEVEL_NUM, 0);
    }

    public static void incTodayPassLevel() {
        int times = getInstance().getInt(KEY_TODAY_PASS_LEVEL_NUM, 0);
        getInstance().putInt(KEY_TODAY_PASS_LEVEL_NUM, times + 1);
    }

    public static int getMergeMaxLevel() {
        return getInstance().getInt(KEY_MAX_LEVEL_FOR_MERGE, 0);
    }

    /**
     * Only raises the stored maximum: with 5 stored, level 3 leaves 5 and level 7 stores 7.
     */
    public static void setMergeMaxLevel(int level) {
        int maxLevel = getInstance().getInt(KEY_MAX_LEVEL_FOR_MERGE, 0);
        if (maxLevel >= level) return;
        getInstance().putInt(KEY_MAX_LEVEL_FOR_MERGE, level);
    }

    /**
     * Reads the key that setMergeTaskRewardGot writes, e.g. level 4 reads
     * "key_merge_task_reward_by_level_4"; unset means false.
     */
    public static boolean isLevelTaskRewardGot(int level) {
        return getInstance().getBoolean(KEY_MERGE_TASK_REWARD_BY_LEVEL_ + level, false);
    }

    public static boolean isPackageRewardGot() {
        return getInstance().getBoolean(KEY_PACKAGE_REWARD_HAS_GOT, false);
    }

    public static boolean isP40RewardGot() {
        return getInstance().getBoolean(KEY_P40_REWARD_HAS_GOT, false);
    }

    public static void setMergeTaskRewardGot(int level) {
        getInstance().putBoolean(KEY_MERGE_TASK_REWARD_BY_LEVEL_ + level, true);
    }

    public static void setPackageRewardGot() {
        getInstance().putBoolean(KEY_PACKAGE_REWARD_HAS_GOT, true);
    }

    public static void setP40RewardGot() {
        getInstance().putBoolean(KEY_P40_REWARD_HAS_GOT, true);
    }

    /**
     * Pass-level rewards use their own prefix, so they are kept apart from the merge-task flags
     * for the same level.
     */
    public static void setPassLevelTaskRewardGot(int level) {
        getInstance().putBoolean(KEY_PASS_LEVEL_TASK_REWARD_BY_LEVEL_ + level, true);
    }

    public static boolean isPassLevelTaskRewardGot(int level) {
        return getInstance().getBoolean(KEY_PASS_LEVEL_TASK_REWARD_BY_LEVEL_ + level, false);
    }


    public int getKeyFirstVersionCode() {
        // When nothing is stored, 0 is returned.
        return mPreference.getInt(KEY_FIRST_INSTALL_CODE, 0);
    }

    public void setKeyFirstVersionCode(int code) {
        mPreference.edit().putInt(KEY_FIRST_INSTALL_CODE, code).commit();
    }

    /**
     * Returns the new count, so a first call on an unset key returns 1.
     */
    public static int incSignDay() {
        int times = getInstance().getInt(KEY_SIGN_DAY, 0);
        getInstance().putInt(KEY_SIGN_DAY, times + 1);
        return times + 1;
    }

    public static int getSignDay() {
        return getInstance().getInt(KEY_SIGN_DAY, 0);
    }

    /**
     * Gives 100 until a float limit is stored under KEY_RED_PACKAGE_CASH_OUT_LIMIT.
     */
    public static float getRedPackageCashOutLimit() {
        return getInstance().getFloat(KEY_RED_PACKAGE_CASH_OUT_LIMIT, 100);
    }

    /**
     * The key is built from the prefix, an underscore and the code, e.g. code 12 gives
     * "key_first_time_from_version_code_12"; unset gives 0.
     */
    public long getKeyFirstTimeFromVersionCode(int code) {
        String key = KEY_FIRST_TIME_FROM_VERSION_CODE + "_" + code;
        return mPreference.getLong(key, 0L);
    }

    public void setKeyFirstTimeFromVersionCode(int code, long ts) {
        String key = KEY_FIRST_TIME_FROM_VERSION_CODE + "_" + code;
        mPreference.edit().putLong(key, ts).commit();
    }

    /**
     * Goes through the 1000 ms gate: a second call within a second of the last counted one is not
     * counted.
     */
    public static void incInterADTimes() {
        if (isFastDoubleInterTimesAdd()) {
        } else {
            int times = getInstance().getInt(KEY_INTER_AD_SHOW_TIMES, 0);
            getInstance().putInt(KEY_INTER_AD_SHOW_TIMES, times + 1);
        }
    }

    /**
     * The comparison is inclusive, so a count equal to UnityTool.MAX_INTER_SHOW_TIMES still
     * returns true.
     */
    public static boolean isShouldShowInter() {
        int times = getInstance().getInt(KEY_INTER_AD_SHOW_TIMES, 0);
        return times <= UnityTool.MAX_INTER_SHOW_TIMES;
    }

    /**
     * Reads through the singleton rather than this instance; both use the same file.
     */
    public boolean isGDPRAgree() {
        return getInstance().getBoolean(KEY_GDPR_AGREE, false);
    }

    public void setGDPRAgree() {
        getInstance().putBoolean(KEY_GDPR_AGREE, true);
    }

    public static boolean getUserBgMusicStatus() {
        return getInstance().getBoolean(KEY_USER_BG_MUSIC_STATUS, true);
    }

    public static void setUserBgMusicStatus(boolean v) {
        getInstance().putBoolean(KEY_USER_BG_MUSIC_STATUS, v);
    }

    //用户挑战音效开关
    public static boolean getUserGameMusicStatus() {
        return getInstance().getBoolean(KEY_USER_GAME_MUSIC_STATUS, true);
    }

    public static void setUserGameMusicStatus(boolean v) {
        getInstance().putBoolean(KEY_USER_GAME_MUSIC_STATUS, v);
    }

    /**
     * Gives the empty string when nothing is stored under TRANS_COUNT.
     */
    public String getTranCount() {
        return getInstance().getString(TRANS_COUNT, "");
    }

    //current_count_from_server
    public float getNewBonus() {
        // The server copy wins when it is higher, and the local copy is raised to it. Otherwise
        // the local copy is kept only while KEY_USER_REWARD_NEED_UPDATE_DATA holds a non-empty
        // string; if not, it is replaced by the server copy. With local 50 and server 30, an empty
        // flag stores and returns 30, a set flag returns 50.
        float budleLocal = getInstance().getFloat(CURRENT_COUNT_FROM_LOCAL, 0f);
        float budleLive = getInstance().getFloat(CURRENT_COUNT_FROM_SERVER, 0f);
        if (budleLive > budleLocal) {
            getInstance().putFloat(CURRENT_COUNT_FROM_LOCAL, budleLive);
            return budleLive;
        } else {
            if (!TextUtils.isEmpty(getInstance().getString(KEY_USER_REWARD_NEED_UPDATE_DATA, ""))) {
                return budleLocal;
            } else {
                getInstance().putFloat(CURRENT_COUNT_FROM_LOCAL, budleLive);
                return budleLive;
            }

        }
    }

    /**
     * Uses the single shared currency gate, so a second add within 300 ms of the last accepted one
     * is dropped whatever its amount.
     */
    public void addLocalCurrency(float addLocCount) {
        if (isFastDoubleCurrencyAdd()) {
        } else {
            float budleLocal = getInstance().getFloat(CURRENT_COUNT_FROM_LOCAL, 0f);
            getInstance().putFloat(CURRENT_COUNT_FROM_LOCAL, budleLocal + addLocCount);
        }

    }

    /**
     * Same reconciliation as getNewBonus but with int coin counts, and it may write
     * COIN_COUNT_FROM_LOCAL as a side effect.
     */
    public int getNewGoldCoin() {
        int budleLocal = getInstance().getInt(COIN_COUNT_FROM_LOCAL, 0);
        int budleLive = getInstance().getInt(COIN_COUNT_FROM_SERVER, 0);
        if (budleLive > budleLocal) {
            getInstance().putInt(COIN_COUNT_FROM_LOCAL, budleLive);
            return budleLive;
        } else {
            if (!TextUtils.isEmpty(getInstance().getString(KEY_USER_REWARD_NEED_UPDATE_DATA, ""))) {
                return budleLocal;
            } else {
                getInstance().putInt(COIN_COUNT_FROM_LOCAL, budleLive);
                return budleLive;
            }

        }
    }

    /**
     * The gate is keyed by COIN_COUNT_FROM_LOCAL, so two adds within 300 ms drop the second, but
     * an add followed by decLocalGoldCoin is not blocked.
     */
    public void addLocalGoldCoin(int addC) {
        if (!isFastDoubleGoldCoinAdd(COIN_COUNT_FROM_LOCAL)) {
            int budleLocal = getInstance().getInt(COIN_COUNT_FROM_LOCAL, 0);
            getInstance().putInt(COIN_COUNT_FROM_LOCAL, budleLocal + addC);
        }

    }

    /**
     * decC is added as given, so the local count only falls when decC is negative. Its 300 ms gate
     * is its own, apart from the coin, red package and chip adds.
     */
    public void decLocalGoldCoin(int decC) {
        if (!isFastDoubleGoldCoinAdd("dec_" + COIN_COUNT_FROM_LOCAL)) {
            int budleLocal = getInstance().getInt(COIN_COUNT_FROM_LOCAL, 0);
            int count = budleLocal + decC;
            getInstance().putInt(COIN_COUNT_FROM_LOCAL, count);
            // Lowering the server copy as well keeps getNewGoldCoin from taking it back: with both
            // at 100 and decC of -30, both become 70, whereas a server copy left at 100 would
            // exceed local 70 and restore 100.
            if (count < getInstance().getInt(COIN_COUNT_FROM_SERVER, 0)) {
                getInstance().putInt(COIN_COUNT_FROM_SERVER, count);
            }
        }

    }

    /**
     * Same reconciliation as getNewBonus, for the red package balance.
     */
    public float getNewRedPackageCount() {
        float budleLocal = getInstance().getFloat(RED_PACKAGE_COUNT_FROM_LOCAL, 0f);
        float budleLive = getInstance().getFloat(RED_PACKAGE_COUNT_FROM_SERVER, 0f);
        if (budleLive > budleLocal) {
            getInstance().putFloat(RED_PACKAGE_COUNT_FROM_LOCAL, budleLive);
            return budleLive;
        } else {
            if (!TextUtils.isEmpty(getInstance().getString(KEY_USER_REWARD_NEED_UPDATE_DATA, ""))) {
                return budleLocal;
            } else {
                getInstance().putFloat(RED_PACKAGE_COUNT_FROM_LOCAL, budleLive);
                return budleLive;
            }

        }
    }

    /**
     * Gated by its own key, so an add right after a coin add still goes through.
     */
    public void addLocalRedPackage(float addC) {
        if (!isFastDoubleGoldCoinAdd(RED_PACKAGE_COUNT_FROM_LOCAL)) {
            float budleLocal = getInstance().getFloat(RED_PACKAGE_COUNT_FROM_LOCAL, 0f);
            getInstance().putFloat(RED_PACKAGE_COUNT_FROM_LOCAL, budleLocal + addC);
        }
    }

    /**
     * Goes through getNewRedPackageCount, so it can also rewrite the local copy. With the default
     * limit 100 and a balance of 37.5 it returns 62.5; it goes negative once the balance passes
     * the limit.
     */
    public static float getRedPackageGap() {
        float gold = getInstance().getNewRedPackageCount();
        float cash = getRedPackageCashOutLimit();
        return cash - gold;
    }

    /**
     * Same reconciliation as getNewGoldCoin, for phone chips.
     */
    public int getNewPhoneChipCount() {
        int budleLocal = getInstance().getInt(PHONE_CHIP_COUNT_FROM_LOCAL, 0);
        int budleLive = getInstance().getInt(PHONE_CHIP_COUNT_FROM_SERVER, 0);
        if (budleLive > budleLocal) {
            getInstance().putInt(PHONE_CHIP_COUNT_FROM_LOCAL, budleLive);
            return budleLive;
        } else {
            if (!TextUtils.isEmpty(getInstance().getString(KEY_USER_REWARD_NEED_UPDATE_DATA, ""))) {
                return budleLocal;
            } else {
                getInstance().putInt(PHONE_CHIP_COUNT_FROM_LOCAL, budleLive);
                return budleLive;
            }

        }
    }

    public void addLocalPhoneChip(int addC) {
        if (!isFastDoubleGoldCoinAdd(PHONE_CHIP_COUNT_FROM_LOCAL)) {
            int budleLocal = getInstance().getInt(PHONE_CHIP_COUNT_FROM_LOCAL, 0);
            getInstance().putInt(PHONE_CHIP_COUNT_FROM_LOCAL, budleLocal + addC);
        }
    }

    /**
     * Same reconciliation as getNewGoldCoin, for package chips.
     */
    public int getNewPackageChipCount() {
        int budleLocal = getInstance().getInt(PACKAGE_CHIP_COUNT_FROM_LOCAL, 0);
        int budleLive = getInstance().getInt(PACKAGE_CHIP_COUNT_FROM_SERVER, 0);

        if (budleLive > budleLocal) {
            getInstance().putInt(PACKAGE_CHIP_COUNT_FROM_LOCAL, budleLive);
            return budleLive;
        } else {
            if (!TextUtils.isEmpty(getInstance().getString(KEY_USER_REWARD_NEED_UPDATE_DATA, ""))) {
                return budleLocal;
            } else {
                getInstance().putInt(PACKAGE_CHIP_COUNT_FROM_LOCAL, budleLive);
                return budleLive;
            }

        }
    }

    public void addLocalPackageChip(int addC) {
        if (!isFastDoubleGoldCoinAdd(PACKAGE_CHIP_COUNT_FROM_LOCAL)) {
            int budleLocal = getInstance().getInt(PACKAGE_CHIP_COUNT_FROM_LOCAL, 0);
            getInstance().putInt(PACKAGE_CHIP_COUNT_FROM_LOCAL, budleLocal + addC);
        }
    }

    /**
     * Returns true only when the last accepted call was between 1 and 299 ms ago; a gap of 0 or
     * below, as within the same millisecond or after the clock moves back, passes and resets the
     * timestamp.
     */
    public static boolean isFastDoubleCurrencyAdd() {
        long time = System.currentTimeMillis();
        long timeD = time - sLastCurrencyClickTime;
        if (0 < timeD && timeD < 300) {
            // 快速点击
            return true;
        }
        sLastCurrencyClickTime = time;
        return false;
    }

    /**
     * Same rule as the currency gate but with a 1000 ms window and its own timestamp.
     */
    public static boolean isFastDoubleInterTimesAdd() {
        long time = System.currentTimeMillis();
        long timeD = time - sLastAddInterAdTimes;
        if (0 < timeD && timeD < 1000) {
            // 快速点击
            return true;
        }
        sLastAddInterAdTimes = time;
        return false;
    }

    /**
     * Each kind of change (the key) has its own timestamp, so only a second change of the same kind
     * within 300 ms is dropped.
     */
    public static boolean isFastDoubleGoldCoinAdd(String key) {
        long time = System.currentTimeMillis();
        Long lastTime = sLastGoinCoinClickTime.get(key);
        // An unseen key is treated as last used at time 0, so its first call always passes.
        long timeD = time - (lastTime == null ? 0 : lastTime);
        if (0 < timeD && timeD < 300) {
            // 快速点击
            return true;
        }
        sLastGoinCoinClickTime.put(key, time);
        return false;
    }

    /**
     * Stores adc, ps and creativeId under SHOT_ADC, SHOT_MS and SHOT_CP; as putString skips null
     * values, a null argument leaves that key's earlier value in place.
     */
    public void setShot(String adc, String ps, long createTime,
                        String campaignId, String setId, String creativeId) {
        getInstance().putString(SHOT_ADC, adc);
        getInstance().putString(SHOT_MS, ps);
        getInstance().putString(SHOT_CP, creativeId);
    }


}
