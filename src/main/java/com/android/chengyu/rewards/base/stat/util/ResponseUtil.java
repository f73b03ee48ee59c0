/*
 * Turns encrypted server replies into beans and mirrors parts of them into
 * SharedPreferencesDataManager. Most methods follow one pattern: return null when the ResponseDTO
 * reports failure, decrypt its content with DESUtils, then parse the JSON with the shared Gson
 * instance through a TypeToken. Several methods also write to preferences as a side effect, so
 * calling them changes cached state that other code reads. getRewardConfigBean saves the encrypted
 * reward config that getLocalRewardConfigBean later decrypts and parses again, and
 * getSuccRewardRequestIds updates the cached server and local balances.
 */
package com.android.chengyu.rewards.base.stat.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.tortenix.bean.CashRecord;
import com.android.chengyu.rewards.base.buyChannel.bean.UserAttributionBean;
import com.android.chengyu.rewards.base.netConfig.AdConfigDTO;
import com.android.chengyu.rewards.base.netConfig.UserBeanShot;
import com.android.chengyu.rewards.base.stat.bean.ResponseDTO;
import com.android.chengyu.rewards.base.stat.retrofit.encrypt.DESUtils;
import com.android.chengyu.rewards.base.stat.sharePrefrences.SharedPreferencesDataManager;
import com.android.chengyu.rewards.base.user.bean.CashOutConfigBean;
import com.android.chengyu.rewards.base.user.bean.RewardConfigBean;
import com.android.chengyu.rewards.base.user.bean.RewardReturnBean;
import com.android.chengyu.rewards.base.user.bean.RewardUserBean;
import com.android.chengyu.rewards.base.user.bean.UserRewardConfigBean;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class ResponseUtil {
    /**
     * Shared by every parse below; Gson instances can be reused across calls and threads.
     */
    public static Gson gson = new Gson();


    /**
     * 判断response  返回是否成功
     */
    public static boolean isResponseSucc(ResponseDTO responseDTO) {
        // Only the DTO's own success flag decides the result; the content is not looked at.
        if (!responseDTO.isSuccess()) {
            return false;
        }
        return true;
    }


    /**
     * Central decrypt step for the ResponseDTO-based methods; whatever DESUtils.decrypt returns is
     * passed back unchanged.
     */
    public static String getRawContent(String resp) {
        return DESUtils.decrypt(resp);
    }

    //获取获取广告配置返回信息
    public static HashMap<String, List<AdConfigDTO>> getAdConfig(String content) {
        HashMap<String, List<AdConfigDTO>> ret = null;
        // Takes the encrypted body directly rather than a ResponseDTO, so there is no success
        // check; the result stays null when decryption yields null, otherwise each key maps to its
        // list of AdConfigDTO.
        String rawContent = DESUtils.decrypt(content);

        if (rawContent != null) {
            Type type = new TypeToken<HashMap<String, List<AdConfigDTO>>>() {
            }.getType();
            ret = gson.fromJson(rawContent, type);
        }

        return ret;
    }

    public static List<UserBeanShot> getUserShot(String resp) {
        List<UserBeanShot> userBeanShots = null;
        String content = DESUtils.decrypt(resp);

        // Same flow as getAdConfig: null when decryption yields null, otherwise a JSON array
        // parsed into UserBeanShot items.
        if (content != null) {
            Type type = new TypeToken<List<UserBeanShot>>() {
            }.getType();
            userBeanShots = gson.fromJson(content, type);
        }

        return userBeanShots;
    }

    public static CashOutConfigBean getCashConfigBean(ResponseDTO responseDTO) {
        if (!responseDTO.isSuccess()) {
            return null;
        }
        String content = responseDTO.getContent();
        String rawContent = getRawContent(content);

        CashOutConfigBean cashOutConfigBean = null;

        // The null check is made on the encrypted content, while the parse reads the decrypted
        // text in rawContent.
        if (content != null) {
            Type type = new TypeToken<CashOutConfigBean>() {
            }.getType();
            cashOutConfigBean = gson.fromJson(rawContent, type);
        }

        return cashOutConfigBean;
    }

    public static RewardUserBean getUser(ResponseDTO responseDTO) {
        if (!responseDTO.isSuccess()) {
            return null;
        }
        String content = responseDTO.getContent();
        String rawContent = getRawContent(content);


        // This empty bean is returned only when content is null; otherwise it is replaced by the
        // parse result, and Gson gives null for empty JSON input.
        RewardUserBean userBean = new RewardUserBean();

        if (content != null) {
            Type type = new TypeToken<RewardUserBean>() {
            }.getType();
            userBean = gson.fromJson(rawContent, type);
        }

        // The cache keeps the still-encrypted content, not the decrypted JSON, and is written
        // whether or not parsing produced a bean.
        SharedPreferencesDataManager.getInstance().putString("key_user_data", content);

        return userBean;
    }

    /**
     * 获取渠道信息
     */
    public static UserAttributionBean getUserBuyChannel(ResponseDTO responseDTO) {
        if (!responseDTO.isSuccess()) {
            return null;
        }
        String content = responseDTO.getContent();
        String rawContent = getRawContent(content);


        UserAttributionBean userAttributionBean = null;

        if (content != null) {
            Type type = new TypeToken<UserAttributionBean>() {
            }.getType();
            userAttributionBean = gson.fromJson(rawContent, type);

        }

        // Attribution fields are cached only after a successful parse, under six separate keys
        // with the shot_ prefix, so a failed call leaves earlier values in place.
        if (null != userAttributionBean) {
            SharedPreferencesDataManager.getInstance().putString("shot_adc", userAttributionBean.getAdCampaign());
            SharedPreferencesDataManager.getInstance().putString("shot_ms", userAttributionBean.getMediaSource());
            SharedPreferencesDataManager.getInstance().putString("shot_ad_campaign_id", userAttributionBean.getAdCampaignId());
            SharedPreferencesDataManager.getInstance().putString("shot_ad_creavive_id", userAttributionBean.getAdCreativeId());
            SharedPreferencesDataManager.getInstance().putString("shot_ad_set_id", userAttributionBean.getAdSet());
            SharedPreferencesDataManager.getInstance().putString("shot_ad_site_id", userAttributionBean.getAdSiteId());

        }


        return userAttributionBean;
    }


    /**
     * 获取用户奖励配置
     */
    public static UserRewardConfigBean getLocalRewardConfigBean() {

        // Reads the encrypted string that getRewardConfigBean saves under this key; an absent or
        // empty value gives null.
        String localData = SharedPreferencesDataManager.getInstance().getString("key_user_reward_config_data", "");
        if (TextUtils.isEmpty(localData)) {
            return null;
        }
        // The stored text is decrypted and parsed again on every call; no parsed copy is kept in
        // memory.
        String rawContent = getRawContent(localData);

        UserRewardConfigBean userBean = new UserRewardConfigBean();

        if (localData != null) {
            Type type = new TypeToken<UserRewardConfigBean>() {
            }.getType();
            userBean = gson.fromJson(rawContent, type);
        }

        userBean.getConfigList();

        return userBean;
    }


    /**
     * 获取获取奖励配置返回信息
     */
    public static UserRewardConfigBean getRewardConfigBean(ResponseDTO responseDTO) {
        if (!responseDTO.isSuccess()) {
            return null;
        }
        String content = responseDTO.getContent();
        String rawContent = getRawContent(content);

        UserRewardConfigBean userBean = new UserRewardConfigBean();

        if (content != null) {
            Type type = new TypeToken<UserRewardConfigBean>() {
            }.getType();
            userBean = gson.fromJson(rawContent, type);
            // Cash-out limit and coin rates are persisted as soon as the parse succeeds; the rate
            // is kept both as an int and as a float under separate keys.
            if (userBean != null) {
                //设置红包提现额度
                float cashoutLimit = userBean.getRedPacketCashOutLimit();
                SharedPreferencesDataManager.getInstance().putFloat("key_red_package_cash_out_limit", cashoutLimit);
                //设置金币兑换率
                int coinRate=userBean.getRateInt();
                SharedPreferencesDataManager.getInstance().putInt("key_coin_rate_int",coinRate);
                SharedPreferencesDataManager.getInstance().putFloat("key_coin_rate",userBean.getRate());
            }
        }

        // A failed parse returns here before anything else is written, so the previously cached
        // config and per-level counters stay as they were.
        if (userBean == null) {
            return null;
        }
        //储存整个文件内容
        List<RewardConfigBean> configBeanList = userBean.getConfigList();
        // Saved in encrypted form; getLocalRewardConfigBean decrypts and parses it later.
        SharedPreferencesDataManager.getInstance().putString("key_user_reward_config_data", content);

        //存储所有level 剩余的次数
        storeRemainAllLevel(configBeanList);

        return userBean;
    }

    /**
     * Resets each level's remaining count for the day to its daily limit, keyed by level number:
     * level 3 with a limit of 10 writes 10 under key_reward_day_remain_time_by_level_3. When two
     * entries share a level, the later one wins.
     */
    public static void storeRemainAllLevel(List<RewardConfigBean> configBeanList) {
        for (RewardConfigBean item :
                configBeanList) {
            // A null entry ends the whole loop, so entries after it are not stored.
            if (null == item) {
                return;
            }
            int level = item.getRewardLevel();
            int timesLimit = item.getDayLimit();
            SharedPreferencesDataManager.getInstance().putInt("key_reward_day_remain_time_by_level_" + level, timesLimit);
        }
    }


    /**
     * 获取历史现金收入
     */
    public static List<CashRecord> getTorteNix(ResponseDTO dto) {

        if (!dto.isSuccess()) {
            return null;
        }

        String content = dto.getContent();
        String resp = getRawContent(content);


        // Returns null on a failed response; otherwise the decrypted JSON array is parsed into
        // CashRecord entries.
        List<CashRecord> torteNixDTO = null;
        if (content != null) {
            Type dtoType = new TypeToken<List<CashRecord>>() {
            }.getType();
            torteNixDTO = gson.fromJson(resp, dtoType);
        }

        return torteNixDTO;
    }

    /**
     * 获取成功上报的requestid list
     */

    public static List<Integer> getSuccRewardRequestIds(ResponseDTO responseDTO) {

        if (!responseDTO.isSuccess()) {
            return null;
        }

        String content = responseDTO.getContent();
        String rawContent = getRawContent(content);

        List<Integer> successRequestids = null;

        // Null from decryption skips all caching below and returns null; a null parse also returns
        // early without writing anything.
        if (rawContent != null) {
            Type type = new TypeToken<RewardReturnBean>() {
            }.getType();
            RewardReturnBean rewardReturnBean = gson.fromJson(rawContent, type);

            if (null == rewardReturnBean) {
                return null;
            }
            successRequestids = rewardReturnBean.getSuccRequestIdList();


            String userRewardData = SharedPreferencesDataManager.getInstance().getString("key_user_reward_need_update_data", "");

            float localRewardCoinTotal = SharedPreferencesDataManager.getInstance().getFloat("current_count_from_server", 0f);
            // Each cached server total is only raised or kept, never lowered: with 500 coins
            // cached and 480 from the server the 500 stays, while 520 replaces it. Missing values
            // read as 0, so any non-negative first reply is stored. The same greater-or-equal rule
            // applies to coins, red packets and both chip counts below.
            if (rewardReturnBean.getBonus() >= localRewardCoinTotal) {
                SharedPreferencesDataManager.getInstance().putFloat("current_count_from_server", rewardReturnBean.getBonus());
            }

            int localCoinCount = SharedPreferencesDataManager.getInstance().getInt("coin_count_from_server", 0);

            int serverCoin = rewardReturnBean.getGoldCoin();
            if (serverCoin > localCoinCount || serverCoin == localCoinCount) {
                SharedPreferencesDataManager.getInstance().putInt("coin_count_from_server", serverCoin);
            }

            float localRedPackageCount = SharedPreferencesDataManager.getInstance().getFloat("red_package_count_from_server", 0);
            float serverRedPackage = rewardReturnBean.getRedPacketMoney();
            if (serverRedPackage> localRedPackageCount || serverRedPackage == localRedPackageCount) {
                SharedPreferencesDataManager.getInstance().putFloat("red_package_count_from_server", serverRedPackage);
            }

            int localPhoneChipCount = SharedPreferencesDataManager.getInstance().getInt("phone_chip_count_from_server", 0);

            int serverPhoneChip = rewardReturnBean.getPhoneFragment();

            if (serverPhoneChip > localPhoneChipCount || serverPhoneChip == localPhoneChipCount) {
                SharedPreferencesDataManager.getInstance().putInt("phone_chip_count_from_server", serverPhoneChip);
            }


            int localPackageChipCount = SharedPreferencesDataManager.getInstance().getInt("package_chip_count_from_server", 0);
            int serverPackageChip = rewardReturnBean.getGiftFragment();

            if (serverPackageChip > localPackageChipCount || serverPackageChip == localPackageChipCount) {
                SharedPreferencesDataManager.getInstance().putInt("package_chip_count_from_server", serverPackageChip);
            }

            // When no pending local reward data is recorded, the local counters are set to the
            // server values unconditionally, unlike the guarded server counters above.
            if (TextUtils.isEmpty(userRewardData)) {
                SharedPreferencesDataManager.getInstance().putFloat("current_count_from_local", rewardReturnBean.getBonus());
                SharedPreferencesDataManager.getInstance().putInt("coin_count_from_local", rewardReturnBean.getGoldCoin());
                SharedPreferencesDataManager.getInstance().putFloat("red_package_count_from_local", rewardReturnBean.getRedPacketMoney());
                SharedPreferencesDataManager.getInstance().putInt("phone_chip_count_from_local", rewardReturnBean.getPhoneFragment());
                SharedPreferencesDataManager.getInstance().putInt("package_chip_count_from_local", rewardReturnBean.getGiftFragment());

            }
        }


        // Sorts the bean's own list in place into ascending id order before returning it.
        if (successRequestids != null) {
            Collections.sort(successRequestids);
        }
        return successRequestids;
    }
}
