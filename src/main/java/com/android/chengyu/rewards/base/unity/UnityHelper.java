/*
 * Grants task rewards described by RewardConfigBean and tracks daily sign-in, using
 * SharedPreferencesDataManager for local storage and UnityPlayer.UnitySendMessage to message
 * Unity. Each inc method does nothing when the config is null or its own amount is not positive.
 * The red packet, package chip, phone chip and coin methods each decrement a per-level
 * remaining-times counter, submit a reward record through UserManager and add to a local total;
 * the physical value method only messages Unity. The two sign-in methods apply the same rules, but
 * nowShouldSignDay only reads the next day number while nowSignDayForSign also stores it.
 */
package com.android.chengyu.rewards.base.unity;

import com.android.chengyu.rewards.base.stat.sharePrefrences.SharedPreferencesDataManager;
import com.android.chengyu.rewards.base.stat.util.StatAppUtil;
import com.android.chengyu.rewards.base.user.UserManager;
import com.android.chengyu.rewards.base.user.bean.RewardConfigBean;
import com.android.chengyu.rewards.base.user.bean.RewardSceneConst;
import com.unity3d.player.UnityPlayer;

import java.util.List;

/**
 * @Description 该类用于处理任务奖励，并通知unity增加相应内容
 */
public class UnityHelper {

    public static int INVALID_REQUEST_ID = -1;

    public static String LUCKY_CARD_RED_PACKAGE = "lucky_card_red_package";
    public static String LUCKY_CARD_PACKAGE_CHIP = "lucky_card_package_chip";
    public static String LUCKY_CARD_PHONE_CHIP = "lucky_card_phone_chip";
    public static String LUCKY_CARD_PHYSICAL_VALUE = "lucky_card_physical_value";
    public static String LUCKY_CARD_LOTTERY_TIMES = "lucky_card_lottery_times";

    /**
     * Only stores the flag in preferences; nothing is sent to Unity here.
     */
    public static void setUnityMusicState(boolean isEnable){
        SharedPreferencesDataManager.setUserBgMusicStatus(isEnable);
    }

    /**
     * 发放红包奖励
     *
     * @param config 配置结果
     */
    public static void incRedPackageReward(RewardConfigBean config) {
        if (config == null) {
            return;
        }
        if (config.getRedPacketMoney() <= 0) {
            return;
        }
        if (config != null) {
            //减少今日剩余奖励次数
            int dayTime = SharedPreferencesDataManager.getInstance().getInt("key_reward_day_remain_time_by_level_" + config.getRewardLevel(), 0);
            // The counter key includes the reward level, so level 5 reads
            // key_reward_day_remain_time_by_level_5. A missing key reads as 0 and becomes -1,
            // because nothing stops it below zero.
            dayTime -= 1;
            SharedPreferencesDataManager.getInstance().putInt("key_reward_day_remain_time_by_level_" + config.getRewardLevel(), dayTime);
            //提交奖励记录
            UserManager.submitRewardRecord(config.convertToRewardRecord());
            // The record is submitted before the local total changes, and the amount added is the
            // base times the multiplier: money 2 with multiple 3 adds 6.
            SharedPreferencesDataManager.getInstance().addLocalRedPackage(config.getRedPacketMoney() * config.getMultipleTimes());
        }
    }

    public static void incPackageChipReward(RewardConfigBean config) {
        if (config == null) {
            return;
        }
        if (config.getGiftFragment() <= 0) {
            return;
        }
        if (config != null) {
            //减少今日剩余奖励次数
            int dayTime = SharedPreferencesDataManager.getInstance().getInt("key_reward_day_remain_time_by_level_" + config.getRewardLevel(), 0);
            dayTime -= 1;
            SharedPreferencesDataManager.getInstance().putInt("key_reward_day_remain_time_by_level_" + config.getRewardLevel(), dayTime);
            //提交奖励记录
            UserManager.submitRewardRecord(config.convertToRewardRecord());
            // Same steps as for red packets, except that gift fragments times the multiplier go to
            // the local package chip total.
            SharedPreferencesDataManager.getInstance().addLocalPackageChip(config.getGiftFragment() * config.getMultipleTimes());

        }
    }

    public static void incPhoneChipReward(RewardConfigBean config) {
        if (config == null) {
            return;
        }
        if (config.getPhoneFragment() <= 0) {
            return;
        }
        if (config != null) {
            //减少今日剩余奖励次数
            int dayTime = SharedPreferencesDataManager.getInstance().getInt("key_reward_day_remain_time_by_level_" + config.getRewardLevel(), 0);
            dayTime -= 1;
            SharedPreferencesDataManager.getInstance().putInt("key_reward_day_remain_time_by_level_" + config.getRewardLevel(), dayTime);
            //提交奖励记录
            UserManager.submitRewardRecord(config.convertToRewardRecord());
            // Phone fragments times the multiplier go to the local phone chip total.
            SharedPreferencesDataManager.getInstance().addLocalPhoneChip(config.getPhoneFragment() * config.getMultipleTimes());
        }
    }

    /**
     * Unlike the other grants, this decrements no counter, submits no record and stores nothing
     * locally; Unity receives the product, so a value of 10 with multiple 2 sends "20".
     */
    public static void incPhysicalValue(RewardConfigBean config) {
        if (config == null) {
            return;
        }
        if (config.getPhysicalValue() <= 0) {
            return;
        }
        if (config != null) {
            //直接通知unity增加相应奖励内容
            UnityPlayer.UnitySendMessage("Main Camera", "AddPhysical",
                    String.valueOf(config.getPhysicalValue() * config.getMultipleTimes()));
        }
    }

    /**
     * Unity is sent AddPhysical with "0"; the coin amount itself is never passed to Unity, only
     * stored locally.
     */
    public static void incCoinReward(RewardConfigBean config) {
        if (config == null) {
            return;
        }
        if (config.getGoldCoin() <= 0) {
            return;
        }
        if (config != null) {
            //通知unity
            UnityPlayer.UnitySendMessage("Main Camera", "AddPhysical",String.valueOf(0));

            //减少今日剩余奖励次数
            int dayTime = SharedPreferencesDataManager.getInstance().getInt("key_reward_day_remain_time_by_level_" + config.getRewardLevel(), 0);
            dayTime -= 1;
            SharedPreferencesDataManager.getInstance().putInt("key_reward_day_remain_time_by_level_" + config.getRewardLevel(), dayTime);
            //提交奖励记录
            UserManager.submitRewardRecord(config.convertToRewardRecord());
            // Coins ignore getMultipleTimes and are doubled only when isDoubleCan is true, so 50
            // coins become 100.
            int goldCoin = config.isDoubleCan()?config.getGoldCoin()*2:config.getGoldCoin();
            SharedPreferencesDataManager.getInstance().addLocalGoldCoin(goldCoin);
        }
    }


    /**
     * 获取当前关卡距离下一次赠送红包的关卡间隔
     *
     * @param levelNo
     * @return
     */
    public static int getRedPackageLevelGap(int levelNo) {
        // Returns the gap to the first config, in list order, whose stage is above levelNo, so it
        // is the nearest stage only if the list is sorted by stage; stages 3, 8 and 15 at level 5
        // give 3. A stage equal to levelNo is skipped, and -1 means there is no later stage or no
        // configs.
        List<RewardConfigBean> passLevelRedPacket02 = UserManager.getRewardConfigsByScene(RewardSceneConst.PassLevelRedPacket02);
        if (passLevelRedPacket02 != null && passLevelRedPacket02.size() > 0) {
            for (RewardConfigBean rewardConfigBean : passLevelRedPacket02) {
                int stage = rewardConfigBean.getStage();
                if (stage > levelNo) {
                    return stage - levelNo;
                }
            }
        }
        return -1;
    }

    /**
     * 查看当前应签到的天数，不能签到时返回-1
     *
     * @return
     */
    public static int nowShouldSignDay() {
        int signDay = SharedPreferencesDataManager.getSignDay();
        // Only a stored day count above 7 stops signing. With 3 stored and the last sign-in on a
        // different day, the result is 4.
        if (signDay > 7) {
            return -1;
        } else {
            long nowTimeStamp = UnityTool.getNetTimeStamp();
            long lastTimeStamp = SharedPreferencesDataManager.getInstance().getLong("key_last_sign_time_stamp", 0);
            // A zero timestamp means no sign-in was ever saved, so the next day is offered without
            // comparing dates.
            if (lastTimeStamp == 0) {
                return ++signDay;
            } else if (StatAppUtil.isDiffDayForSign(nowTimeStamp, lastTimeStamp)) {
                return ++signDay;
            }
            // The last sign-in counts as the same day under isDiffDayForSign, so there is nothing
            // to sign.
            return -1;
        }

    }

    /**
     * Same checks as nowShouldSignDay, but this commits the sign-in by incrementing the stored day
     * and saving the current time, so a second call on the same day returns -1.
     */
    public static int nowSignDayForSign() {
        int signDay = SharedPreferencesDataManager.getSignDay();
        if (signDay > 7) {
            return -1;
        } else {
            long nowTimeStamp = UnityTool.getNetTimeStamp();
            long lastTimeStamp = SharedPreferencesDataManager.getInstance().getLong("key_last_sign_time_stamp", 0);
            if (lastTimeStamp == 0) {
                signDay = SharedPreferencesDataManager.incSignDay();
                // The time is saved after the increment, so later calls compare against this
                // sign-in.
                SharedPreferencesDataManager.getInstance().putLong("key_last_sign_time_stamp", nowTimeStamp);
                return signDay;
            } else if (StatAppUtil.isDiffDayForSign(nowTimeStamp, lastTimeStamp)) {
                signDay = SharedPreferencesDataManager.incSignDay();
                SharedPreferencesDataManager.getInstance().putLong("key_last_sign_time_stamp", nowTimeStamp);
                return signDay;
            }
            return -1;
        }
    }
}
