/*
 * Tests the lottery page the game opens. The @Before builds UnityPlayerActivity so a game screen
 * lies under the page. Helpers store a reward config through TestBackend, open the page through
 * UnityTool.openLotteryPage, and set the net day with a local time server. Spins are followed with
 * AppTestSupport.shown, which runs the main looper one task at a time until the expected dialog
 * appears, because the page's animations never let the looper idle. Other tests cover sign-in,
 * daily task claims, chip bars, address claims, and whether the page's and dialogs' sounds play
 * and are released.
 */
package com.android.chengyu.rewards.base.ad.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.TextView;

import app.music.BackgroundMusicPlayer;
import app.music.EffectSoundPlayer;
import app.reward.RewardManager;
import app.reward.dialog.AddressDialog;
import app.reward.dialog.CountdownDialog;
import app.reward.dialog.RedPackageDialog;
import app.reward.dialog.RedPackageOpenDialog;
import app.reward.dialog.RewardDialog;
import app.reward.dialog.SignRewardDialog;
import app.reward.dialog.SpecCardDialog;

import com.android.chengyu.rewards.AppTestSupport;
import com.android.chengyu.rewards.R;
import com.android.chengyu.rewards.TestBackend;
import com.android.chengyu.rewards.base.stat.sharePrefrences.SharedPreferencesDataManager;
import com.android.chengyu.rewards.base.unity.UnityHelper;
import com.android.chengyu.rewards.base.unity.UnityTool;
import com.android.chengyu.rewards.base.util.AppUtils;
import com.android.chengyu.rewards.base.widget.view.LotteryRewardBtnView;

import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class LotteryActivityTest {

    /**
     * A fixed UTC noon in epoch millis, served as the net time; adding Duration.ofDays(1) moves it
     * to the next net day.
     */
    static final long NOON = Instant.parse("2030-01-01T12:00:00Z").toEpochMilli();

    /** A config as the server sends it, every field present. */
    static final String REWARD = "{\"reward_level\":1,\"stage\":1,\"phone_fragment\":PHONE,\"gift_fragment\":GIFT,"
            + "\"gold_coin\":0,\"red_packet_money\":0,\"day_limit\":1,\"request_id\":0,\"points\":0,\"multiple_times\":1}";

    @Before
    public void openGame() {
        // Only built and settled; the lottery intent is later taken from the application, not from
        // this activity.
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        AppTestSupport.settle();
    }

    /**
     * Stores one level-1 config with the given phone and gift fragment counts and maps scene to
     * level 1; for example (2, 0, "sign_in") makes the sign-in dialog offer 手机碎片×2.
     */
    static void rewardConfig(int phone, int gift, String scene) {
        TestBackend.rewardConfig("{\"config_list\":[" + REWARD.replace("PHONE", "" + phone).replace("GIFT", "" + gift)
                + "],\"scene_list\":[{\"for_scene\":\"" + scene + "\",\"reward_level_list\":[1]}]}");
    }

    /** The game opens the lottery page from the current screen; taps are spaced apart. */
    static LotteryActivity openLottery() {
        // Cleared both before and after, so neither openLotteryPage nor the test's first tap is
        // dropped as too close to an earlier click.
        AppUtils.sLastClickTime = 0;
        UnityTool.openLotteryPage();
        AppTestSupport.settle();
        // Taken from the application's shadow, which records activity starts made from any
        // context.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        LotteryActivity page = Robolectric.buildActivity(LotteryActivity.class, intent).setup().get();
        AppTestSupport.settle();
        AppUtils.sLastClickTime = 0;
        return page;
    }

    /**
     * Fails with a cast or null error if id is not a TextView in that dialog.
     */
    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Serves the given net time, lets checkDailyReset compare it with the stored day, and only
     * then counts two passed levels, so both count toward that day.
     */
    static void passTwoLevelsOn(long netTime) throws Exception {
        TestBackend.netTime(netTime);
        RewardManager.checkDailyReset();
        UnityTool.incTodayPassLevel();
        UnityTool.incTodayPassLevel();
    }

    @Test
    public void theSignInDialogShowsTheDaysReward() {
        rewardConfig(2, 0, "sign_in");
        openLottery();

        // The sign-in dialog appears from the page's posted tasks, so it is awaited with shown
        // rather than read right after opening.
        Dialog dialog = AppTestSupport.shown(SignRewardDialog.class);
        assertEquals("签到第1天", text(dialog, R.id.sign_content));
        assertEquals("手机碎片×2", text(dialog, R.id.sign_reward_title));
    }

    /** A claimed pass-level row adds its draws; it can be claimed again on the next net day. */
    @Test
    public void levelTaskAddsDrawsAndIsClaimableAgainOnANewDay() throws Exception {
        passTwoLevelsOn(NOON);
        LotteryActivity lottery = openLottery();
        // task2 is the pass-level row; with two passed levels it is claimable, and the claim adds
        // 2 draws, shown on the start button as 剩余2次.
        lottery.task2.taskBtn.btn.performClick();
        assertEquals(2, SharedPreferencesDataManager.getPhoneLotteryTimes());
        assertEquals("开始抽奖\n剩余2次", ((TextView) lottery.findViewById(R.id.lottery_start)).getText().toString());

        // The next day's net time triggers the daily reset; a click listener on the row again
        // means it can be claimed.
        passTwoLevelsOn(NOON + Duration.ofDays(1).toMillis());
        assertTrue(openLottery().task2.taskBtn.btn.hasOnClickListeners());
    }

    @Test
    public void aSpinWithDrawsLeftEndsInAResultDialogAndUsesADraw() {
        rewardConfig(1, 0, "lottery_wheel_60_less");
        LotteryActivity lottery = openLottery();
        // Exactly one draw is added after the page opens, so the start tap uses it and the count
        // goes 1 to 0.
        SharedPreferencesDataManager.incPhoneLotteryTimes(1);

        lottery.findViewById(R.id.lottery_start).performClick();
        Dialog dialog = AppTestSupport.shown(RewardDialog.class);
        assertEquals("手机碎片×1", text(dialog, R.id.reward_content));
        assertEquals(0, SharedPreferencesDataManager.getPhoneLotteryTimes());
    }

    /**
     * A red packet's dialog and the opened packet's dialog release their sounds when these end;
     * the red packet dialog, closed by the ad that opens it, stops its pulse.
     */
    @Test
    public void redPacketDialogsReleaseTheirSoundsAndStopTheirPulse() {
        // The same level-1 config, but with no chips and red_packet_money set to 1, so the draw
        // pays a red packet.
        TestBackend.rewardConfig("{\"config_list\":[" + REWARD.replace("PHONE", "0").replace("GIFT", "0")
                .replace("\"red_packet_money\":0", "\"red_packet_money\":1") + "],\"scene_list\":"
                + "[{\"for_scene\":\"lottery_wheel_60_less\",\"reward_level_list\":[1]}]}");
        // The open tap goes through an ad, so the ad units are prepared first.
        UnityTool.initAdUnit("init");
        LotteryActivity lottery = openLottery();
        SharedPreferencesDataManager.incPhoneLotteryTimes(1);
        List<MediaPlayer> sounds = new ArrayList<>();
        // Records every MediaPlayer created from here on; the page's own players already exist, so
        // only the dialogs' sounds are counted.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.add(player));

        lottery.findViewById(R.id.lottery_start).performClick();
        RedPackageDialog dialog = (RedPackageDialog) AppTestSupport.shown(RedPackageDialog.class);
        dialog.findViewById(R.id.open).performClick();
        AppTestSupport.shown(RedPackageOpenDialog.class);
        // The open dialog showing means the red packet dialog closed, and its pulse animator must
        // have stopped.
        assertFalse(dialog.animatorSet.isStarted());
        // Two players were created, one for each dialog.
        assertEquals(2, sounds.size());
        for (MediaPlayer sound : sounds) {
            // Completing each sound must leave its player in END, the state MediaPlayer reaches
            // after release().
            shadowOf(sound).invokeCompletionListener();
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(sound).getState());
        }
    }

    /** The silver card of the fifth draw releases its sound when it ends. */
    @Test
    public void theCardDialogReleasesItsSound() {
        // With four draws done, the next draw is the fifth, which the test comment ties to the
        // silver card.
        SharedPreferencesDataManager.getInstance().putInt(SharedPreferencesDataManager.KEY_TOTAL_TIMES_LOTTERY_PHONE_DONE, 4);
        LotteryActivity lottery = openLottery();
        SharedPreferencesDataManager.incPhoneLotteryTimes(1);
        List<MediaPlayer> sounds = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.add(player));

        lottery.findViewById(R.id.lottery_start).performClick();
        AppTestSupport.shown(SpecCardDialog.class);
        assertEquals(1, sounds.size());
        shadowOf(sounds.get(0)).invokeCompletionListener();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(sounds.get(0)).getState());
    }

    /** A first-60 draw whose level has no count left today ends in the thank-you dialog. */
    @Test
    public void aSpinOnALevelUsedUpTodayPaysNothing() {
        rewardConfig(1, 0, "lottery_wheel_60_less");
        // Level 1's remaining count for today is set to 0; the key is the prefix followed by the
        // level number.
        SharedPreferencesDataManager.getInstance().putInt(SharedPreferencesDataManager.KEY_REWARD_DAY_REMAIN_TIME_BY_LEVEL_ + 1, 0);
        LotteryActivity lottery = openLottery();
        SharedPreferencesDataManager.incPhoneLotteryTimes(1);

        lottery.findViewById(R.id.lottery_start).performClick();
        AppTestSupport.shown(CountdownDialog.class);
    }

    /** The game's "anything left?" check only looks: the page's sign-in dialog still pays the day. */
    @Test
    public void taskCheckLeavesTheSignInRewardToThePage() throws Exception {
        rewardConfig(0, 5, "sign_in");
        TestBackend.netTime(NOON);
        RewardManager.checkDailyReset();
        SharedPreferencesDataManager.getInstance().putBoolean(SharedPreferencesDataManager.KEY_TODAY_LOGIN_IS_GOT, true);
        // Called twice: the second call still reports a task open and the gift chips stay 0, so
        // the check paid nothing.
        assertTrue(UnityTool.getLotteryTaskNoComplete());
        assertTrue(UnityTool.getLotteryTaskNoComplete());
        assertEquals(0, SharedPreferencesDataManager.getInstance().getNewPackageChipCount());

        openLottery();
        AppTestSupport.shown(SignRewardDialog.class);
        // The page's sign-in dialog pays the 5 gift chips configured above.
        assertEquals(5, SharedPreferencesDataManager.getInstance().getNewPackageChipCount());
    }

    /** The open page plays its effect sound and its background music, which goes on after the track ends. */
    @Test
    public void pageSoundsPlay() {
        openLottery();
        assertTrue(EffectSoundPlayer.getInstance().player.isPlaying());
        assertTrue(BackgroundMusicPlayer.getInstance().player.isPlaying());
        // Runs the page's completion handling as if the track ended; still playing afterwards
        // means the music went on.
        shadowOf(BackgroundMusicPlayer.getInstance().player).invokeCompletionListener();
        assertTrue(BackgroundMusicPlayer.getInstance().player.isPlaying());
    }

    /** The game's music switch, turned off, keeps the page's music silent. */
    @Test
    public void theGamesMusicSwitchSilencesThePage() {
        // Turned off before openLottery, so the switch is already off when the page starts its
        // music.
        UnityHelper.setUnityMusicState(false);
        openLottery();
        assertFalse(BackgroundMusicPlayer.getInstance().player.isPlaying());
    }

    /** Each bar's label is its chip count. */
    @Test
    public void chipBarsShowTheChipCounts() {
        SharedPreferencesDataManager.getInstance().putInt(SharedPreferencesDataManager.PHONE_CHIP_COUNT_FROM_SERVER, 53);
        SharedPreferencesDataManager.getInstance().putInt(SharedPreferencesDataManager.PACKAGE_CHIP_COUNT_FROM_SERVER, 59);
        LotteryActivity lottery = openLottery();
        // Each label is count/target: 53 of 100 phone chips and 59 of 200 package chips.
        assertEquals("53/100", lottery.mP40Pb.tv.getText().toString());
        assertEquals("59/200", lottery.mPackagePb.tv.getText().toString());
    }

    /**
     * With 100 phone and 200 gift chips both prizes are claimed through the address dialog and the
     * backend, each marked got by its own answer.
     */
    @Test
    public void addressDialogsMarkEachPrizeGotByItsOwnAnswer() {
        SharedPreferencesDataManager.getInstance().putInt(SharedPreferencesDataManager.PHONE_CHIP_COUNT_FROM_SERVER, 100);
        SharedPreferencesDataManager.getInstance().putInt(SharedPreferencesDataManager.PACKAGE_CHIP_COUNT_FROM_SERVER, 200);
        LotteryActivity lottery = openLottery();
        // Both prizes go through the same steps: tap, fill in the address dialog, confirm.
        for (LotteryRewardBtnView prize : new LotteryRewardBtnView[]{lottery.mP40Btn, lottery.mPackageBtn}) {
            prize.btn.performClick();
            AddressDialog dialog = (AddressDialog) ShadowDialog.getLatestDialog();
            dialog.nameEdit.setText("张三");
            dialog.phoneEdit.setText("13800000000");
            dialog.addressEdit.setText("北京市东城区");
            dialog.findViewById(R.id.confirm).performClick();
            // Right after confirm, the dialog is still open and nothing is marked got until the
            // backend answers; checking the package flag on both rounds shows the phone prize's
            // answer did not mark it, and settle lets each answer arrive and close its dialog.
            assertTrue(dialog.isShowing());
            assertFalse(SharedPreferencesDataManager.isPackageRewardGot());
            AppTestSupport.settle();
            assertFalse(dialog.isShowing());
        }
        assertTrue(SharedPreferencesDataManager.isP40RewardGot());
        assertTrue(SharedPreferencesDataManager.isPackageRewardGot());
    }
}
