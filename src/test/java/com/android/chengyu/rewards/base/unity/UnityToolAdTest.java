/*
 * Opens the game activity and initialises its ad units before each test. Each test then checks
 * that a reward ad, a full-screen ad or a banner reaches its listener or container once queued
 * work has been settled. Listeners append to one list, so a test can compare the whole sequence of
 * callbacks.
 */
package com.android.chengyu.rewards.base.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import com.android.chengyu.rewards.AppTestSupport;
import com.android.chengyu.rewards.ChengYuApp;
import com.android.chengyu.rewards.base.ad.common.activity.UnityPlayerActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UnityToolAdTest {

    /**
     * JUnit builds a new instance for each test method, so each test starts with an empty list.
     */
    private final List<Object> closes = new ArrayList<>();

    /** The game screen is open and the game has set up its ad units, as it does at start. */
    @Before
    public void openGameAndInitAds() {
        // setup() takes the activity through create, start and resume, and the banner test later
        // reads it back through ChengYuApp.getCurrentActivity().
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        UnityTool.initAdUnit("init");
        AppTestSupport.settle();
    }

    @Test
    public void rewardAdReachesTheListenerWithAReward() {
        // Each close records shown and whether the reward is above zero, so "true,true" means the
        // ad showed and paid out.
        UnityTool.showRewardAD(UnityTool.REWARD_TYPE_DOUBLE_SPEED, (shown, rewarded) -> closes.add(shown + "," + (rewarded > 0)));
        AppTestSupport.settle();
        assertEquals(List.of("true,true"), closes);
    }

    @Test
    public void fullScreenAdReachesTheListener() {
        // closes::add records the one boolean that the listener passes.
        UnityTool.showFullVedioAD(UnityTool.INTER_TYPE_GAME_HOME_READY, closes::add);
        AppTestSupport.settle();
        assertEquals(List.of(true), closes);
    }

    @Test
    public void bannerLandsInTheContainer() {
        FrameLayout container = new FrameLayout(ChengYuApp.getCurrentActivity());
        UnityTool.showBanner(UnityTool.UPDATE_DIALOG_BANNER, container);
        AppTestSupport.settle();
        assertEquals(1, container.getChildCount());
        // The banner view added to the container must clip its drawing to its outline.
        assertTrue(container.getChildAt(0).getClipToOutline());
    }
}
