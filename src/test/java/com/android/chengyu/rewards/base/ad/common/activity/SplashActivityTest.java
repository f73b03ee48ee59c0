/*
 * Drives the launch path from the splash screen to the game screen under Robolectric. The test
 * builds and starts the splash activity, lets queued work run and confirms the privacy dialog. It
 * then moves the main looper's clock forward, checks that the next started intent targets the game
 * activity while the splash finishes, and starts that activity to see it registered as current.
 */
package com.android.chengyu.rewards.base.ad.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.android.chengyu.rewards.AppTestSupport;
import com.android.chengyu.rewards.ChengYuApp;
import com.android.chengyu.rewards.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /** First run: the splash ad plays, the user agrees to the privacy terms, the game screen opens. */
    @Test
    public void firstRunReachesTheGameScreenAfterTheAgreement() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Queued work must run first so that the dialog exists before getLatestDialog is read.
        AppTestSupport.settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        // The paused main looper only runs delayed posts when its clock is advanced, so any timed
        // step toward the next screen waits for this call.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(UnityPlayerActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The game activity is built from the captured intent, as the system would launch it.
        UnityPlayerActivity game = Robolectric.buildActivity(UnityPlayerActivity.class, next).setup().get();
        assertSame(game, ChengYuApp.getCurrentActivity());
    }
}
