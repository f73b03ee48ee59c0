package com.android.chengyu.rewards.base.stat.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.time.Instant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StatAppUtilTest {

    /** Sign-in days begin at midnight in UTC+8: a minute either side of it is another day, 23 hours within it is not. */
    @Test
    public void isDiffDayForSignCountsUtcPlus8Days() {
        long midnight = Instant.parse("2030-01-01T16:00:00Z").toEpochMilli();
        long minute = 60 * 1000L;
        assertTrue(StatAppUtil.isDiffDayForSign(midnight + minute, midnight - minute));
        assertFalse(StatAppUtil.isDiffDayForSign(midnight + 23 * 60 * minute, midnight + minute));
        assertFalse(StatAppUtil.isDiffDayForSign(midnight - minute, midnight + minute));
    }
}
