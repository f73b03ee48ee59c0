package com.android.chengyu.rewards.base.ad.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.music.BackgroundMusicPlayer;
import app.music.EffectSoundPlayer;
import app.reward.RewardManager;
import app.reward.dialog.SignRewardDialog;

import com.android.chengyu.rewards.AppTestSupport;
import com.android.chengyu.rewards.TestBackend;
import com.android.chengyu.rewards.base.stat.sharePrefrences.SharedPreferencesDataManager;
import com.android.chengyu.rewards.base.unity.UnityTool;
import com.android.chengyu.rewards.base.util.AppUtils;

import java.time.Duration;
import java.time.Instant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LotteryPageTest {

    static final long NOON = Instant.parse("2030-01-01T12:00:00Z").toEpochMilli();

    @Before
    public void openGame() {
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        AppTestSupport.settle();
    }

    /** The game opens the lottery page from the current screen; taps are spaced apart. */
    static LotteryActivity openLottery() {
        AppUtils.sLastClickTime = 0;
        UnityTool.openLotteryPage();
        AppTestSupport.settle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        LotteryActivity page = Robolectric.buildActivity(LotteryActivity.class, intent).setup().get();
        AppTestSupport.settle();
        AppUtils.sLastClickTime = 0;
        return page;
    }

    static void passTwoLevelsOn(long netTime) throws Exception {
        TestBackend.netTime(netTime);
        RewardManager.checkDailyReset();
        UnityTool.incTodayPassLevel();
        UnityTool.incTodayPassLevel();
    }

    /** A pass-level row claimed on the page can be claimed again on the next net day. */
    @Test
    public void levelTaskIsClaimableAgainOnANewDay() throws Exception {
        passTwoLevelsOn(NOON);
        openLottery().task2.taskBtn.btn.performClick();
        assertEquals(2, SharedPreferencesDataManager.getPhoneLotteryTimes());

        passTwoLevelsOn(NOON + Duration.ofDays(1).toMillis());
        assertTrue(openLottery().task2.taskBtn.btn.hasOnClickListeners());
    }

    /** The game's "anything left?" check only looks: the page's sign-in dialog still pays the day. */
    @Test
    public void taskCheckLeavesTheSignInRewardToThePage() throws Exception {
        TestBackend.rewardConfig("{\"config_list\":[{\"reward_level\":7,\"stage\":1,\"gift_fragment\":5,\"phone_fragment\":0,\"multiple_times\":1,\"day_limit\":1}],"
                + "\"scene_list\":[{\"for_scene\":\"sign_in\",\"reward_level_list\":[7]}]}");
        TestBackend.netTime(NOON);
        RewardManager.checkDailyReset();
        SharedPreferencesDataManager.getInstance().putBoolean(SharedPreferencesDataManager.KEY_TODAY_LOGIN_IS_GOT, true);
        assertTrue(UnityTool.getLotteryTaskNoComplete());
        assertTrue(UnityTool.getLotteryTaskNoComplete());
        assertEquals(0, SharedPreferencesDataManager.getInstance().getNewPackageChipCount());

        openLottery();
        ShadowChoreographer.setPaused(true); // frames follow the clock: the dialog's lights turn without end
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(ShadowDialog.getLatestDialog() instanceof SignRewardDialog);
        assertEquals(5, SharedPreferencesDataManager.getInstance().getNewPackageChipCount());
    }

    /** The open page plays its effect sound and its background music. */
    @Test
    public void pageSoundsPlay() {
        openLottery();
        assertTrue(EffectSoundPlayer.getInstance().player.isPlaying());
        assertTrue(BackgroundMusicPlayer.getInstance().player.isPlaying());
    }
}
