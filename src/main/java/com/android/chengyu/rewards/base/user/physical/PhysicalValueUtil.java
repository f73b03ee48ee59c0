/*
 * Looks up the physical reward for the user's current lottery count. The first getInstance call
 * builds the singleton with double-checked locking, and its constructor fills a static table of
 * eighteen entries keyed by level. getUserPhysicalBeanReward reads the count from
 * SharedPreferencesDataManager and returns the entry whose level equals it, or null. The list is
 * static and the public constructor fills it, so each further construction appends another copy of
 * the eighteen entries.
 */
package com.android.chengyu.rewards.base.user.physical;

import com.android.chengyu.rewards.base.stat.sharePrefrences.SharedPreferencesDataManager;

import java.util.ArrayList;
import java.util.Random;

public class PhysicalValueUtil {

    public static PhysicalValueUtil mInstance = null;
    public static ArrayList<PhysicalBean> physicalInitData = new ArrayList<>();

    public static Random random = new Random();

    public static PhysicalValueUtil getInstance() {
        if (mInstance == null) {
            synchronized (PhysicalValueUtil.class) {
                if (mInstance == null) {
                    mInstance = new PhysicalValueUtil();
                }
            }
        }
        return mInstance;
    }

    public PhysicalValueUtil() {
        initPhysicalRewardData();
    }

    private void initPhysicalRewardData() {

        physicalInitData.add(new PhysicalBean(3, 2, false));
        physicalInitData.add(new PhysicalBean(4, 2, false));
        physicalInitData.add(new PhysicalBean(8, 1, true));
        physicalInitData.add(new PhysicalBean(9, 1, true));
        physicalInitData.add(new PhysicalBean(10, 2, false));
        physicalInitData.add(new PhysicalBean(12, 2, false));
        physicalInitData.add(new PhysicalBean(23, 1, true));
        physicalInitData.add(new PhysicalBean(24, 2, false));
        physicalInitData.add(new PhysicalBean(30, 3, false));
        physicalInitData.add(new PhysicalBean(34, 3, false));
        physicalInitData.add(new PhysicalBean(37, 2, false));
        physicalInitData.add(new PhysicalBean(40, 1, true));
        physicalInitData.add(new PhysicalBean(43, 1, true));
        physicalInitData.add(new PhysicalBean(51, 3, false));
        physicalInitData.add(new PhysicalBean(54, 2, true));
        physicalInitData.add(new PhysicalBean(57, 2, false));
        physicalInitData.add(new PhysicalBean(59, 2, false));
        physicalInitData.add(new PhysicalBean(60, 2, false));
    }

    public PhysicalBean getUserPhysicalBeanReward() {
        int limitTimes = SharedPreferencesDataManager.getPhoneLotteryNowTimes();

        // Counts above 60, the highest level in the table, return null at once. Below that, the
        // scan still returns null for counts with no entry, such as 5 or 11.
        if (limitTimes > 60) {
            return null;
        }
        // The first match wins, so if the table held duplicate levels the entry added earlier
        // would be returned.
        for (PhysicalBean bean : physicalInitData) {
            if (bean.getLevel() == limitTimes) {
                return bean;
            }
        }
        return null;
    }
}
