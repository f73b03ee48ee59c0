/*
 * Keeps a count of free rewards in shared preferences under one key, read as 0 when unset.
 * incFreeRewardAmount adds to it, isADVip reports whether it is positive, and showFreeForRewardAd
 * uses up one unit per call.
 */
package com.android.chengyu.rewards.base.ad.common;

import com.android.chengyu.rewards.base.stat.sharePrefrences.SharedPreferencesDataManager;

public class ADUtil {

    public static int getFreeRewardAmount() {
        return SharedPreferencesDataManager.getInstance().getInt("key_admob_reward_amount", 0);
    }

    public static void incFreeRewardAmount(int value) {
        int amount = SharedPreferencesDataManager.getInstance().getInt("key_admob_reward_amount", 0);
        // A negative value lowers the count, and nothing here stops it from going below zero.
        amount = amount + value;
        SharedPreferencesDataManager.getInstance().putInt("key_admob_reward_amount", amount);
    }

    public static boolean isADVip() {
        int amount = SharedPreferencesDataManager.getInstance().getInt("key_admob_reward_amount", 0);
        return amount > 0;
    }

    /**
     * With a stored count of 2, this returns true and stores 1. At 0 or below it returns false and
     * writes nothing.
     */
    public static boolean showFreeForRewardAd() {
        int amount = SharedPreferencesDataManager.getInstance().getInt("key_admob_reward_amount", 0);
        if (amount > 0) {
            amount = amount - 1;
            SharedPreferencesDataManager.getInstance().putInt("key_admob_reward_amount", amount);
            return true;
        } else {
            return false;
        }
    }

}
