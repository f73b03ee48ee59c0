/*
 * Tests red packet credits and sign-in against a fake backend. The first test installs one reward
 * level with a daily limit of 1 and credits it. It then checks that the level is used up, that a
 * record is queued and that the balance grew by amount times multiple. The second test pins the
 * network time and shows that asking for the sign day never uses it up, while signing uses it once
 * per day.
 */
package com.android.chengyu.rewards.base.unity;

import static org.junit.Assert.assertEquals;

import com.android.chengyu.rewards.AppTestSupport;
import com.android.chengyu.rewards.TestBackend;
import com.android.chengyu.rewards.base.stat.sharePrefrences.SharedPreferencesDataManager;
import com.android.chengyu.rewards.base.user.UserManager;

import java.time.Instant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UnityHelperTest {

    /** A credited red packet lowers its level's count for the day, submits a record and adds amount x multiple. */
    @Test
    public void aCreditUsesTheDaysCountAndAddsAmountTimesMultiple() {
        // Level 4 pays 0.5 at stage 5, once a day, with multiple 2, and the pass-level scene lists
        // only that level.
        TestBackend.rewardConfig("{\"config_list\":[{\"reward_level\":4,\"stage\":5,\"red_packet_money\":0.5,"
                + "\"multiple_times\":2,\"day_limit\":1}],"
                + "\"scene_list\":[{\"for_scene\":\"pass_level_red_packet_02\",\"reward_level_list\":[4]}]}");

        assertEquals(0.5f, UnityTool.getRedPackageByUnityGamePassLevel(5), 0);
        UnityTool.notifyRewardRedPackageByLevel();
        // The single daily use is spent, so the same stage now yields 0.
        assertEquals(0f, UnityTool.getRedPackageByUnityGamePassLevel(5), 0);
        assertEquals(1, UserManager.getmRewardRecordList().size());
        // 0.5 × 2 = 1.0 is added to the stored red packet count.
        assertEquals(1f, SharedPreferencesDataManager.getInstance().getNewRedPackageCount(), 0);
    }

    /** nowShouldSignDay only looks; nowSignDayForSign signs once per day of the net time. */
    @Test
    public void signInCommitsOncePerNetDay() throws Exception {
        // Adding exactly 24 hours to any instant lands on the next calendar day in every fixed
        // time offset.
        long noon = Instant.parse("2030-01-01T12:00:00Z").toEpochMilli();
        AppTestSupport.settle();
        TestBackend.netTime(noon);
        assertEquals(1, UnityHelper.nowShouldSignDay());
        assertEquals(1, UnityHelper.nowSignDayForSign());
        // -1 means today's sign-in is already done.
        assertEquals(-1, UnityHelper.nowShouldSignDay());
        assertEquals(-1, UnityHelper.nowSignDayForSign());

        TestBackend.netTime(noon + 24 * 60 * 60 * 1000L);
        assertEquals(2, UnityHelper.nowShouldSignDay());
        // Asking twice gives 2 both times, which shows that looking does not commit.
        assertEquals(2, UnityHelper.nowShouldSignDay());
        assertEquals(2, UnityHelper.nowSignDayForSign());
        assertEquals(-1, UnityHelper.nowSignDayForSign());
    }
}
