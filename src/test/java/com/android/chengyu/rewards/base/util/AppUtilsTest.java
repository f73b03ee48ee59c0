/*
 * Checks that AppUtils.getApplicationName returns null, without throwing, for a package that
 * Robolectric's package manager does not know.
 */
package com.android.chengyu.rewards.base.util;

import static org.junit.Assert.assertNull;

import com.android.chengyu.rewards.ChengYuApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    @Test
    public void anAppThatIsNotInstalledHasNoName() {
        assertNull(AppUtils.getApplicationName(ChengYuApp.getAppContext(), "com.example.not.installed"));
    }
}
