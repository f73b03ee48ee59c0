/*
 * Keeps the current lottery prize and its silver and gold card flags in static fields that every
 * caller shares. It maps that prize to a wheel slot and gates the reward video behind a one-minute
 * interval. getLotteryReward must run first to fill silverGold and mLotteryRewardBean.
 * setGoldTrue, getmLotteryRewardBean and setSilverGoldFalse then read or replace these fields and
 * set the multiplier, and showRewardDialog shows whichever prize is current.
 */
package com.android.chengyu.rewards.base.widget.view.lottery;

import android.content.Context;

import app.reward.dialog.RewardDialog;

import com.android.chengyu.rewards.base.stat.sharePrefrences.SharedPreferencesDataManager;
import com.android.chengyu.rewards.base.user.bean.PhoneLotteryRewardManager;
import com.android.chengyu.rewards.base.user.bean.RewardConfigBean;

public class LotteryViewHelper {

    public static RewardConfigBean mLotteryRewardBean;
    public static boolean[] silverGold;

    /**
     * 高 银 进度中转换成指针位置，所以给每个位置都设置一个具体数值，和获取时候的数值也相对应
     */
    public static int getIndex() {
        int index = 4;
        if (mLotteryRewardBean == null) {
            return index;
        }
        // The checks run in order and the first match wins. A phone fragment of 1 gives 0 and 5
        // gives 2, and other counts fall through. A gift fragment of 5, 3 or 2 gives 1, 3 or 5.
        // Any red packet then gives 7, any physical value gives 6, and otherwise the result is 4.
        int phoneFragment = mLotteryRewardBean.getPhoneFragment();
        if (phoneFragment > 0) {
            if (phoneFragment == 1) {
                return 0;
            } else if (phoneFragment == 5) {

                return 2;
            }
        }
        int giftFragment = mLotteryRewardBean.getGiftFragment();
        if (giftFragment > 0) {
            if (giftFragment == 5) {
                return 1;
            } else if (giftFragment == 3) {
                return 3;
            } else if (giftFragment == 2) {
                return 5;
            }
        }

        float redPacketMoney = mLotteryRewardBean.getRedPacketMoney();
        if (redPacketMoney > 0) {
            return 7;
        }
        if (mLotteryRewardBean.getPhysicalValue() > 0) {
            return 6;
        }
        return index;


    }

    /**
     * 通关任务的进度数组
     */
    public static int[] getPassLevelTaskArray() {
        return new int[]{2, 5, 15, 30};
    }

    public static int checkOneMinuteInter() {
        long lastTime = SharedPreferencesDataManager.getInstance().getLong("key_lottery_task_vedio_time", 0l);
        // Computes the seconds left of a 60-second window since the stored video time. For
        // example, 45,500 ms elapsed leaves 14,500 ms, which is returned as 14. Math.abs also
        // counts a stored time in the future as elapsed.
        long targetTime = 60 * 1000 - Math.abs(System.currentTimeMillis() - lastTime);
        if (targetTime > 0) {
            return (int) (targetTime / 1000);

        }

        return -1;

    }

    public static void setGoldTrue() {
        // Index 1 is the gold flag: when it is set the prize is multiplied by 5, otherwise by 1.
        if (silverGold[1]) {
            mLotteryRewardBean.setMultipleTimes(5);
        } else {
            mLotteryRewardBean.setMultipleTimes(1);
        }
    }

    public static void setSilverGoldFalse() {
        silverGold = new boolean[]{false, false};
        int countTimes = SharedPreferencesDataManager.getPhoneLotteryNowTimes();
        // Up to 60 draws keeps the current prize at multiplier 1. Beyond that, a new prize is
        // drawn with both flags false.
        if (countTimes <= 60) {

            mLotteryRewardBean.setMultipleTimes(1);
        } else {
            mLotteryRewardBean = PhoneLotteryRewardManager.getInstance().getPhoneLotteryReward(silverGold[0], silverGold[1]);
        }
    }

    public static void getLotteryReward() {
        silverGold = PhoneLotteryRewardManager.getInstance().getCard();
        mLotteryRewardBean = PhoneLotteryRewardManager.getInstance().getPhoneLotteryReward(silverGold[0], silverGold[1]);
    }

    public static RewardConfigBean getmLotteryRewardBean() {
        if (silverGold[1]) {
            mLotteryRewardBean.setMultipleTimes(5);
        } else {
            mLotteryRewardBean.setMultipleTimes(1);
        }
        return mLotteryRewardBean;
    }

    public static boolean[] getSilverGold() {
        return silverGold;
    }


    public static boolean isLotteryCanRewardVedio() {
        long lastTime = SharedPreferencesDataManager.getInstance().getLong("key_lottery_task_vedio_time", 0l);
        long targetTime = 60 * 1000 - Math.abs(System.currentTimeMillis() - lastTime);
        // Uses the same window as checkOneMinuteInter, so this is true exactly when that method
        // returns -1.
        return targetTime <= 0;
    }



    public static void showRewardDialog(Context context){

        RewardDialog rewardDialog = new RewardDialog(context, mLotteryRewardBean);
        rewardDialog.show();
    }

}
