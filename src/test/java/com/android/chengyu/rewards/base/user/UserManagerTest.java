package com.android.chengyu.rewards.base.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.chengyu.rewards.AppTestSupport;
import com.android.chengyu.rewards.base.stat.sharePrefrences.SharedPreferencesDataManager;
import com.android.chengyu.rewards.base.unity.UnityTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Registration, the reward config and the reward records, through the backend stand-in
 * (stubs/backend/backend.json holds the configured amounts).
 */
@RunWith(RobolectricTestRunner.class)
public class UserManagerTest {

    @Test
    public void newInstallRegistersAndSyncsTheRewardConfig() {
        AppTestSupport.settle();

        assertTrue(UserManager.checkUserValid());
        assertEquals(2000, UnityTool.getRewardCoinByLevel(1));
        assertEquals(300, UnityTool.getCoinRewardByUpdateLevel());
        assertEquals(200, UnityTool.getCoinRewardByDialyJudge(200));
        assertEquals(0.5f, UnityTool.getRedPackageByUnityGamePassLevel(8), 0);
        assertEquals(1f, UnityTool.getNewUserRedPackageReward(), 0);
    }

    @Test
    public void fiveRewardRecordsAreConfirmedAndTheTotalsComeBack() {
        AppTestSupport.settle();
        for (int i = 1; i <= 5; i++) {
            UnityTool.getRewardCoinByLevel(i);
            // the first one doubled: the backend counts it twice
            UnityTool.notifyRewardCoinByLevel(i == 1);
        }
        AppTestSupport.settle();

        assertEquals("", SharedPreferencesDataManager.getInstance().getString("key_user_reward_need_update_data", null));
        assertEquals(12000, SharedPreferencesDataManager.getInstance().getInt("coin_count_from_server", 0));
    }
}
