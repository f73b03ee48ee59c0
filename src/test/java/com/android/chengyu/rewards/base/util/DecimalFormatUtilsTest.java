/*
 * Checks that flooring to two decimals keeps 1.05 exactly. The nearest float to 1.05 lies just
 * below it, so a naive floor of the value times 100 would give 1.04.
 */
package com.android.chengyu.rewards.base.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DecimalFormatUtilsTest {

    /** 10500 coins at the rate 10000 are 1.05 to the cent. */
    @Test
    public void twoPositiveDigitFloorKeepsTheCents() {
        assertEquals(1.05f, DecimalFormatUtils.twoPositiveDigitFloor(10500 * 1.0f / 10000), 0);
    }
}
