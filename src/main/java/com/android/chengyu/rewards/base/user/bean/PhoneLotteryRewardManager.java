/*
 * Chooses the prize for each phone lottery draw and records the prizes given. The single shared
 * instance loads two lists of server reward configs at construction, each selected by scene: one
 * for draws past 60 and one for draws up to 60. For the first 60 draws, getCard reads a fixed card
 * table and getPhoneLotteryRewardLess60 matches a config by stage. Later draws roll the card at
 * random, pick a reward type from weight tables chosen by card, and then match it against the
 * server list or build it locally. Each config level has a daily remaining count in
 * SharedPreferences: lookups skip levels at zero, an exhausted level zeroes its type's weight, and
 * submitReward decrements the count.
 */
package com.android.chengyu.rewards.base.user.bean;

import com.android.chengyu.rewards.base.stat.sharePrefrences.SharedPreferencesDataManager;
import com.android.chengyu.rewards.base.user.UserManager;
import com.android.chengyu.rewards.base.user.physical.PhysicalBean;
import com.android.chengyu.rewards.base.user.physical.PhysicalValueUtil;
import com.android.chengyu.rewards.base.util.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PhoneLotteryRewardManager {
    public static final String PACKAGE_CHIP_2 = "package_chip_2";
    public static final String PACKAGE_CHIP_3 = "package_chip_3";
    public static final String PACKAGE_CHIP_5 = "package_chip_5";
    public static final String PHYSICAL_1 = "physical_1";
    public static final String PHYSICAL_2 = "physical_2";
    public static final String PHYSICAL_3 = "physical_3";
    public static final String RED_PACKAGE = "red_package";

    public static final String REWARD_THANK = "reward_thank";
    public static final String TAG = "PhoneLotteryRewardManager";
    /**
     * Created lazily by getInstance. All weight-table changes live on this one object.
     */
    public static PhoneLotteryRewardManager mInstance;
    /**
     * Indexed by draw number minus one for draws 1–60. A value of 1 gives a silver card, 5 a gold
     * card, and 0 neither. Draw 6 reads index 5, which holds 5, so draw 6 is a gold draw.
     */
    public int[] cardMultiTimesLess60 = {0, 0, 0, 0, 1, 5, 0, 5, 5, 0, 1, 0, 0, 1, 0, 0, 1, 0, 0, 5, 0, 1, 5, 0, 0, 0, 0, 0, 1, 0, 1, 0, 0, 0, 0, 1, 0, 1, 0, 5, 0, 1, 5, 1, 5, 0, 0, 0, 0, 1, 0, 0, 0, 5, 0, 1, 0, 0, 0, 0};
    /**
     * Written only by getCard's random branch for draws past 60. Draws up to 60 leave these at
     * their previous values.
     */
    public boolean isGoldCard = false;
    public boolean isSilverCard = false;
    /**
     * Filled by getGreat60RewardList and read by the draw methods. Entries are the beans from
     * UserManager's reward config list, added by reference.
     */
    public List<RewardConfigBean> lotteryGreate60Rewards = new ArrayList<>();
    public List<RewardConfigBean> lotteryLess60Rewards = new ArrayList<>();
    public Random random = new Random();
    /**
     * rewardArr lines up by index with the three eight-entry weight tables, and
     * rewardArrExcludeServer with the four-entry ones. Reordering a name means reordering every
     * matching table.
     */
    public String[] rewardArr = new String[]{PACKAGE_CHIP_2, PACKAGE_CHIP_3, PACKAGE_CHIP_5, RED_PACKAGE, PHYSICAL_1, PHYSICAL_2, PHYSICAL_3, REWARD_THANK};

    public String[] rewardArrExcludeServer = new String[]{PHYSICAL_1, PHYSICAL_2, PHYSICAL_3, REWARD_THANK};
    /**
     * Weights sum to 100, so each acts as a percentage. Rolls 1–10 give package_chip_2, 11–15 give
     * package_chip_3, and 57–100 give reward_thank.
     */
    public int[] rewardCommonPerArr = new int[]{10, 5, 2, 9, 10, 10, 10, 44};

    public int[] rewardCommonPerArrExcludeServer = new int[]{10, 10, 10, 44};
    /**
     * Sums to 203: each chip type has weight 100 or 0 and each physical type 1. A gold card
     * therefore draws a chip about 200 times in 203 and never draws red_package or reward_thank.
     */
    public int[] rewardGoldPerArr = new int[]{100, 100, 0, 0, 1, 1, 1, 0};

    /**
     * Used only when the server list is empty. Sums to 92, with physical_1 at 70 and reward_thank
     * at 0.
     */
    public int[] rewardGoldPerArrExcludeServer = new int[]{70, 12, 10, 0};
    /**
     * Sums to 100. reward_thank has weight 0, so a silver card never draws it.
     */
    public int[] rewardSilverPerArr = new int[]{15, 10, 5, 12, 40, 10, 8, 0};

    public int[] rewardSilverPerArrExcludeServer = new int[]{40, 10, 8, 0};

    /**
     * Keeps the bean only if it fits the drawn type and card. Bonus beans pass only when
     * allowBonus is true. Gold (isGoldCard) needs a multiple of exactly 5, and non-gold anything
     * but 5. Chip types need a matching fragment count, and red_package needs positive money.
     */
    private RewardConfigBean checkRewardTimeGreat60(RewardConfigBean rewardConfigBean, boolean allowBonus, String rewardType, boolean isGoldCard) {
        if (!allowBonus && rewardConfigBean.getBonus() > 0.0f) {
            return null;
        }
        if (isGoldCard && rewardConfigBean.getMultipleTimes() != 5) {
            return null;
        }
        if (!isGoldCard && rewardConfigBean.getMultipleTimes() == 5) {
            return null;
        }
        if (PACKAGE_CHIP_2.equalsIgnoreCase(rewardType) && rewardConfigBean.getGiftFragment().intValue() != 2) {
            return null;
        }
        if (PACKAGE_CHIP_3.equalsIgnoreCase(rewardType) && rewardConfigBean.getGiftFragment().intValue() != 3) {
            return null;
        }
        if (PACKAGE_CHIP_5.equalsIgnoreCase(rewardType) && rewardConfigBean.getGiftFragment().intValue() != 5) {
            return null;
        }
        if (RED_PACKAGE.equalsIgnoreCase(rewardType) && rewardConfigBean.getRedPacketMoney() <= 0.0f) {
            return null;
        }
        // The bean passes only while the daily count stored for its level is above 0. A missing
        // key reads as 0.
        if (SharedPreferencesDataManager.getInstance().getInt("key_reward_day_remain_time_by_level_" + rewardConfigBean.getRewardLevel(), 0) > 0) {
            return rewardConfigBean;
        }
        // An exhausted level zeroes the weight of the drawn type, so later draws from that table
        // skip it.
        setRewardPercentZero(rewardConfigBean, isGoldCard, rewardType);
        return null;
    }

    /**
     * Check used for draws up to 60. It applies only the bonus rule and a positive daily count for
     * the bean's level, with no type or card test and no weight change.
     */
    public static RewardConfigBean checkRewardTimeLessThan60(RewardConfigBean rewardConfigBean, boolean allowBonus) {
        if (!allowBonus && rewardConfigBean.getBonus() > 0.0f) {
            return null;
        }
        if (SharedPreferencesDataManager.getInstance().getInt("key_reward_day_remain_time_by_level_" + rewardConfigBean.getRewardLevel(), 0) <= 0) {
            return null;
        }
        return rewardConfigBean;
    }

    private RewardConfigBean getCommonReward() {
        getRewardIndex(this.rewardCommonPerArr);
        getGreat60RewardList();
        return null;
    }

    /**
     * Takes the level list of the first scene whose forScene matches LotteryWheelGreater60,
     * ignoring case, then adds every user config whose level is in that list. The same steps are
     * repeated for LotteryWheelLess60. If no scene matches, the level list stays empty and nothing
     * is added.
     */
    private void getGreat60RewardList() {
        List<RewardConfigBean> userRewardConfig = UserManager.getUserRewardConfig();
        List<RewardScene> rewardSceneConfig = UserManager.getRewardSceneConfig();
        List<Integer> rewardLevels = new ArrayList<>();
        // If either config is null or empty, both lists are left as they were.
        if (userRewardConfig != null && rewardSceneConfig != null && userRewardConfig.size() > 0 && rewardSceneConfig.size() > 0) {
            for (RewardScene rewardScene : rewardSceneConfig) {
                String forScene = rewardScene.getForScene();
                if (RewardSceneConst.LotteryWheelGreater60.equalsIgnoreCase(forScene)) {
                    rewardLevels = rewardScene.getRewardLevelList();
                    break;
                }
            }
            for (RewardConfigBean rewardConfigBean : userRewardConfig) {
                if (rewardLevels.contains(rewardConfigBean.getRewardLevel())) {
                    // Appends without clearing, so each call adds the matching beans again.
                    this.lotteryGreate60Rewards.add(rewardConfigBean);
                }
            }
            rewardLevels = new ArrayList<>();
            for (RewardScene rewardScene : rewardSceneConfig) {
                String forScene = rewardScene.getForScene();
                if (RewardSceneConst.LotteryWheelLess60.equalsIgnoreCase(forScene)) {
                    rewardLevels = rewardScene.getRewardLevelList();
                    break;
                }
            }
            for (RewardConfigBean rewardConfigBean : userRewardConfig) {
                if (rewardLevels.contains(rewardConfigBean.getRewardLevel())) {
                    this.lotteryLess60Rewards.add(rewardConfigBean);
                }
            }
        }
    }

    /**
     * Builds the instance on first use under a class lock. Its constructor reads UserManager's
     * configs at that moment.
     */
    public static PhoneLotteryRewardManager getInstance() {
        if (mInstance == null) {
            synchronized (PhoneLotteryRewardManager.class) {
                if (mInstance == null) {
                    mInstance = new PhoneLotteryRewardManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Maps physical_1, physical_2 and physical_3 to 1, 2 and 3, ignoring case. Every other value,
     * including reward_thank and null, gives 0.
     */
    private int getPhysicalValue(String rewardType) {
        if (PHYSICAL_1.equalsIgnoreCase(rewardType)) {
            return 1;
        }
        if (PHYSICAL_2.equalsIgnoreCase(rewardType)) {
            return 2;
        }
        if (PHYSICAL_3.equalsIgnoreCase(rewardType)) {
            return 3;
        }
        REWARD_THANK.equalsIgnoreCase(rewardType);
        return 0;
    }

    /**
     * With no server rewards, rewardType is ignored and a type is drawn from the local-only table.
     * Server-backed types return a copy of the first qualifying bean, or null. Physical types
     * build a bean locally. The second constructor argument is 5 for a gold card, else 1.
     */
    private RewardConfigBean getReward(String rewardType, boolean isSilverCard, boolean isGoldCard) {
        LogUtil.e(TAG, "getReward: rewardType:" + rewardType + " isSilverCard:" + isSilverCard + " isGoldCard:" + isGoldCard);
        // An empty server list switches to the local-only weight tables.
        if (this.lotteryGreate60Rewards == null || this.lotteryGreate60Rewards.size() <= 0) {
            LogUtil.e(TAG, "getReward: lotteryGreate60Rewards: null or 0");
            String rewardTypeForExcludeServer = getRewardTypeForExcludeServer(isSilverCard, isGoldCard);
            int physicalValue = getPhysicalValue(rewardTypeForExcludeServer);
            // A reward_thank draw here yields physical value 0.
            return new RewardConfigBean(physicalValue, isGoldCard ? 5 : 1);
        } else if (PACKAGE_CHIP_2.equalsIgnoreCase(rewardType) || PACKAGE_CHIP_3.equalsIgnoreCase(rewardType) || PACKAGE_CHIP_5.equalsIgnoreCase(rewardType) || RED_PACKAGE.equalsIgnoreCase(rewardType)) {
            for (RewardConfigBean rewardConfigBean : this.lotteryGreate60Rewards) {
                // allowBonus is false, so beans with a positive bonus are skipped. A failed check
                // may zero this type's weight as a side effect.
                RewardConfigBean checkedBean = checkRewardTimeGreat60(rewardConfigBean, false, rewardType, isGoldCard);
                if (checkedBean != null) {
                    UserManager.getInstance();
                    // The request id is stamped on the listed bean itself before a new bean is
                    // built from it.
                    checkedBean.setRequestId(UserManager.getRequestId());
                    RewardConfigBean rewardCopy = new RewardConfigBean(checkedBean);
                    LogUtil.e(TAG, "getReward: rewardConfigBean:" + rewardCopy.toString());
                    return rewardCopy;
                }
            }
            LogUtil.e(TAG, "getReward: rewardConfigBean: null");
            return null;
        } else {
            // The remaining types are physical_1 to physical_3 or reward_thank. They are built
            // locally without consulting the server list.
            int physicalValue = getPhysicalValue(rewardType);
            RewardConfigBean rewardConfigBean = new RewardConfigBean(physicalValue, isGoldCard ? 5 : 1);
            LogUtil.e(TAG, "getReward: rewardConfigBean:" + rewardConfigBean.toString());
            return rewardConfigBean;
        }
    }

    // Picks an index at random, weighted by the values in the array.
    private int getRewardIndex(int[] weights) {
        int total = 0;
        for (int weight : weights) {
            total += weight;
        }
        // The roll runs from 1 to total. With the common table (total 100) and a roll of 17, the
        // running sums 10, 15, 17 reach it at index 2, package_chip_5. A zero weight adds nothing,
        // so its index is never picked.
        int roll = this.random.nextInt(total) + 1;
        // This fallback is reached only if the loop ends without a match, which roll ≤ total rules
        // out.
        int index = weights.length - 1;
        int sum = 0;
        int i = 0;
        while (true) {
            if (i >= weights.length) {
                break;
            }
            sum += weights[i];
            if (roll <= sum) {
                index = i;
                break;
            }
            i++;
        }
        return index;
    }

    private String getRewardType(boolean isSilverCard, boolean isGoldCard) {
        // Silver is checked first, so if both flags are true the silver table wins.
        int rewardIndex = isSilverCard ? getRewardIndex(this.rewardSilverPerArr) : isGoldCard ? getRewardIndex(this.rewardGoldPerArr) : getRewardIndex(this.rewardCommonPerArr);
        return this.rewardArr[rewardIndex];
    }

    private String getRewardTypeForExcludeServer(boolean isSilverCard, boolean isGoldCard) {
        int rewardIndex = isSilverCard ? getRewardIndex(this.rewardSilverPerArrExcludeServer) : isGoldCard ? getRewardIndex(this.rewardGoldPerArrExcludeServer) : getRewardIndex(this.rewardCommonPerArrExcludeServer);
        return this.rewardArrExcludeServer[rewardIndex];
    }

    /**
     * isGoldCard is the gold flag. Gold zeroes only the gold table; otherwise both the common and
     * silver tables are zeroed. The change lasts for the singleton's lifetime, and a table whose
     * weights all reach 0 makes getRewardIndex throw.
     */
    private void setRewardPercentZero(RewardConfigBean rewardConfigBean, boolean isGoldCard, String rewardType) {
        // Nothing changes when the server list is empty, and physical and thank types are never
        // zeroed.
        if (this.lotteryGreate60Rewards != null && this.lotteryGreate60Rewards.size() > 0) {
            if (PACKAGE_CHIP_2.equalsIgnoreCase(rewardType)) {
                if (isGoldCard) {
                    this.rewardGoldPerArr[0] = 0;
                    return;
                }
                // The non-gold case covers both silver and plain draws, since
                // checkRewardTimeGreat60 receives only the gold flag.
                this.rewardCommonPerArr[0] = 0;
                this.rewardSilverPerArr[0] = 0;
            } else if (PACKAGE_CHIP_3.equalsIgnoreCase(rewardType)) {
                if (isGoldCard) {
                    this.rewardGoldPerArr[1] = 0;
                    return;
                }
                this.rewardCommonPerArr[1] = 0;
                this.rewardSilverPerArr[1] = 0;
            } else if (PACKAGE_CHIP_5.equalsIgnoreCase(rewardType)) {
                if (isGoldCard) {
                    this.rewardGoldPerArr[2] = 0;
                    return;
                }
                this.rewardCommonPerArr[2] = 0;
                this.rewardSilverPerArr[2] = 0;
            } else if (RED_PACKAGE.equalsIgnoreCase(rewardType)) {
                if (isGoldCard) {
                    this.rewardGoldPerArr[3] = 0;
                    return;
                }
                this.rewardCommonPerArr[3] = 0;
                this.rewardSilverPerArr[3] = 0;
            }
        }
    }

    // Returns {silver card, gold card}: fixed table for the first 60 draws, random afterwards.
    public boolean[] getCard() {
        int lotteryNowTimes = SharedPreferencesDataManager.getPhoneLotteryNowTimes();
        boolean goldCard = false;
        if (lotteryNowTimes <= 60) {
            int[] cards = this.cardMultiTimesLess60;
            // The stored count works as a 1-based draw number and must be at least 1. A count of 0
            // gives index -1, which throws ArrayIndexOutOfBoundsException.
            int index = lotteryNowTimes - 1;
            boolean silverCard = cards[index] == 1;
            if (cards[index] == 5) {
                goldCard = true;
            }
            return new boolean[]{silverCard, goldCard};
        }
        // Roll 1–100: 1–25 gives silver (25%), 26–40 gold (15%), 41–100 neither (60%). Both fields
        // are reset first so a past card never carries over.
        int roll = this.random.nextInt(100) + 1;
        this.isSilverCard = false;
        this.isGoldCard = false;
        if (roll <= 25) {
            this.isSilverCard = true;
        } else if (roll <= 40) {
            this.isGoldCard = true;
        }
        return new boolean[]{this.isSilverCard, this.isGoldCard};
    }

    /**
     * isSilverCard is the silver flag and isGoldCard the gold flag. Draws 1–60 are keyed by draw
     * number.
     */
    public RewardConfigBean getPhoneLotteryReward(boolean isSilverCard, boolean isGoldCard) {
        // Reads the same counter and threshold as getCard, so both calls take the same branch when
        // made for the same draw.
        int lotteryNowTimes = SharedPreferencesDataManager.getPhoneLotteryNowTimes();
        if (lotteryNowTimes <= 60) {
            return getPhoneLotteryRewardLess60(lotteryNowTimes, isGoldCard);
        }
        return getPhoneLotteryRewardGreate60(isSilverCard, isGoldCard);
    }

    public RewardConfigBean getPhoneLotteryRewardGreate60(boolean isSilverCard, boolean isGoldCard) {
        // The type comes from the card's weight table. getReward may still return null when no
        // listed bean passes.
        RewardConfigBean reward = getReward(getRewardType(isSilverCard, isGoldCard), isSilverCard, isGoldCard);
        if (reward == null) {
            LogUtil.e(TAG, "getPhoneLotteryRewardGreate60:null retry");
            // Retries with a fresh draw until a bean comes back. Failed server lookups zero
            // weights along the way, shifting later draws toward the types that remain.
            reward = getPhoneLotteryRewardGreate60(isSilverCard, isGoldCard);
        }
        LogUtil.e(TAG, reward.toString());
        // Only beans carrying red packet money, a gift fragment or a phone fragment get a request
        // id stamped here.
        if (reward.getRedPacketMoney() > 0.0f || reward.getGiftFragment().intValue() > 0 || reward.getPhoneFragment().intValue() > 0) {
            reward.setRequestId(UserManager.getRequestId());
        }
        return reward;
    }

    /**
     * isGoldCard is the gold flag. A pending physical reward comes first, then the bean whose stage
     * equals draw number lotteryNowTimes and whose level has daily count left, otherwise a value of
     * 0.
     */
    public RewardConfigBean getPhoneLotteryRewardLess60(int lotteryNowTimes, boolean isGoldCard) {
        if (this.lotteryLess60Rewards != null && this.lotteryLess60Rewards.size() > 0) {
            int multipleTimes = 1;
            PhysicalBean userPhysicalBeanReward = PhysicalValueUtil.getInstance().getUserPhysicalBeanReward();
            // A pending physical reward from PhysicalValueUtil takes priority over any stage
            // match.
            if (userPhysicalBeanReward != null) {
                if (isGoldCard) {
                    multipleTimes = 5;
                }
                return new RewardConfigBean(userPhysicalBeanReward.getPhysicalValue(), multipleTimes);
            }
            for (RewardConfigBean rewardConfigBean : this.lotteryLess60Rewards) {
                // The listed bean itself is stamped and returned, not a copy. The caller therefore
                // holds the same object that stays in lotteryLess60Rewards.
                if (rewardConfigBean.getStage() == lotteryNowTimes && checkRewardTimeLessThan60(rewardConfigBean, false) != null) {
                    rewardConfigBean.setRequestId(UserManager.getRequestId());
                    return rewardConfigBean;
                }
            }
            // No stage match, or no daily count left, gives physical value 0, the same result as
            // an empty list.
            return new RewardConfigBean(0, isGoldCard ? 5 : 1);
        }
        return new RewardConfigBean(0, isGoldCard ? 5 : 1);
    }

    public boolean isGoldCard() {
        return this.isGoldCard;
    }

    public boolean isSilverCard() {
        return this.isSilverCard;
    }

    public void submitReward(RewardConfigBean rewardConfigBean) {
        // Beans with a request id of 0 or less are neither counted nor submitted.
        if (rewardConfigBean.getRequestId().intValue() <= 0) {
            return;
        }
        // Decrements the level's daily count, so 3 becomes 2. An absent key reads as 0 and is
        // stored as -1, which both checks treat as exhausted.
        int remainTimes = SharedPreferencesDataManager.getInstance().getInt("key_reward_day_remain_time_by_level_" + rewardConfigBean.getRewardLevel(), 0) - 1;
        SharedPreferencesDataManager.getInstance().putInt("key_reward_day_remain_time_by_level_" + rewardConfigBean.getRewardLevel(), remainTimes);
        UserManager.submitRewardRecord(rewardConfigBean.convertToRewardRecord());
    }

    private RewardConfigBean getCommonReward(int rewardIndex) {
        String rewardType = this.rewardArr[rewardIndex];
        if (this.lotteryGreate60Rewards != null && this.lotteryGreate60Rewards.size() > 0) {
            PACKAGE_CHIP_2.equalsIgnoreCase(rewardType);
        }
        return null;
    }

    public PhoneLotteryRewardManager() {
        // Loading here makes both reward lists available before the first draw.
        getGreat60RewardList();
    }
}
