/*
 * Drives RewardManager through TestBackend, which sets the net time and the reward config that the
 * code reads. The results are checked in SharedPreferencesDataManager. One test takes the daily
 * reset across an hour and across a day. The other takes a scene's configs through their day
 * limits as they are used.
 */
package app.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.chengyu.rewards.AppTestSupport;
import com.android.chengyu.rewards.TestBackend;
import com.android.chengyu.rewards.base.stat.sharePrefrences.SharedPreferencesDataManager;
import com.android.chengyu.rewards.base.unity.UnityHelper;
import com.android.chengyu.rewards.base.user.UserManager;
import com.android.chengyu.rewards.base.user.bean.RewardConfigBean;
import com.android.chengyu.rewards.base.user.bean.RewardSceneConst;

import java.time.Instant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RewardManagerTest {

    /**
     * A fixed noon leaves room on both sides of midnight, so one hour later is still the same day
     * and 24 hours later is the next day.
     */
    static final long NOON = Instant.parse("2030-01-01T12:00:00Z").toEpochMilli();
    static final long HOUR = 60 * 60 * 1000L;

    /** The day's counters are cleared once when the net time reaches a new day, not within a day. */
    @Test
    public void dailyCountersClearOnANewNetDay() throws Exception {
        SharedPreferencesDataManager sp = SharedPreferencesDataManager.getInstance();
        AppTestSupport.settle();
        TestBackend.netTime(NOON);
        // Running the check before bumping the counters means any reset for this day has already
        // happened.
        RewardManager.checkDailyReset();
        SharedPreferencesDataManager.incTodayPassLevel();
        SharedPreferencesDataManager.incInterADTimes();
        SharedPreferencesDataManager.incPhoneLotteryTimes(3);
        sp.putBoolean(SharedPreferencesDataManager.KEY_TODAY_LOGIN_IS_GOT, true);

        TestBackend.netTime(NOON + HOUR);
        // One hour later is the same day, so every counter and the login flag keep their values.
        RewardManager.checkDailyReset();
        assertEquals(1, SharedPreferencesDataManager.getTodayPassLevelNum());
        assertEquals(1, sp.getInt(SharedPreferencesDataManager.KEY_INTER_AD_SHOW_TIMES, 0));
        assertEquals(3, SharedPreferencesDataManager.getPhoneLotteryTimes());
        assertTrue(sp.getBoolean(SharedPreferencesDataManager.KEY_TODAY_LOGIN_IS_GOT, false));

        TestBackend.netTime(NOON + 24 * HOUR);
        // 24 hours later is a new day. Pass levels, the interstitial ad count, lottery draws and
        // the login flag all return to their empty values.
        RewardManager.checkDailyReset();
        assertEquals(0, SharedPreferencesDataManager.getTodayPassLevelNum());
        assertEquals(0, sp.getInt(SharedPreferencesDataManager.KEY_INTER_AD_SHOW_TIMES, 0));
        assertEquals(0, SharedPreferencesDataManager.getPhoneLotteryTimes());
        assertFalse(sp.getBoolean(SharedPreferencesDataManager.KEY_TODAY_LOGIN_IS_GOT, false));
        SharedPreferencesDataManager.incTodayPassLevel();
        // A second check on the same new day must not clear again, so the fresh pass level
        // survives.
        RewardManager.checkDailyReset();
        assertEquals(1, SharedPreferencesDataManager.getTodayPassLevelNum());
    }

    /** A scene gives a copy of its first config left today; none once all are used or when a bonus one meets bonus display off. */
    @Test
    public void sceneLookupGivesTheFirstAvailableConfig() {
        // Level 1 is second in config_list but first in the scene's reward_level_list, so the
        // scene's order decides which comes first. Levels 1 and 2 allow one use a day each, and
        // level 3 allows five.
        TestBackend.rewardConfig("{\"config_list\":["
                + "{\"reward_level\":2,\"gold_coin\":80,\"day_limit\":1},"
                + "{\"reward_level\":1,\"gold_coin\":50,\"day_limit\":1},"
                + "{\"reward_level\":3,\"bonus\":1.5,\"day_limit\":5}],"
                + "\"scene_list\":[{\"for_scene\":\"pass_level_02\",\"reward_level_list\":[1,2]},"
                + "{\"for_scene\":\"task\",\"reward_level_list\":[3]}]}");
        RewardManager manager = RewardManager.getInstance();

        RewardConfigBean first = manager.getSceneReward(false, RewardSceneConst.PassLevel02);
        assertEquals(50, (int) first.getGoldCoin());
        // The result is a different object from the config the scene stores.
        assertNotSame(UserManager.getRewardConfigsByScene(RewardSceneConst.PassLevel02).get(0), first);
        // Recording the reward uses up level 1's only use today, so the next lookup moves on to
        // level 2.
        UnityHelper.incCoinReward(first);
        RewardConfigBean second = manager.getSceneReward(false, RewardSceneConst.PassLevel02);
        assertEquals(80, (int) second.getGoldCoin());
        UnityHelper.incCoinReward(second);
        // Both levels are now used up, so the scene has nothing left and gives null.
        assertNull(manager.getSceneReward(false, RewardSceneConst.PassLevel02));

        // Task holds only a bonus config, which the lookup drops while bonus display is off. With
        // bonus display on, the 1.5 bonus comes back.
        assertNull(manager.getSceneReward(false, RewardSceneConst.Task));
        assertEquals(1.5f, manager.getSceneReward(true, RewardSceneConst.Task).getBonus(), 0);
    }
}
