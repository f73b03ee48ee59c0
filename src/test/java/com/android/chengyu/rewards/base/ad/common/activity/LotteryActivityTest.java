package com.android.chengyu.rewards.base.ad.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import app.reward.RewardManager;
import app.reward.dialog.RewardDialog;
import app.reward.dialog.SignRewardDialog;

import com.android.chengyu.rewards.AppTestSupport;
import com.android.chengyu.rewards.R;
import com.android.chengyu.rewards.TestBackend;
import com.android.chengyu.rewards.base.stat.sharePrefrences.SharedPreferencesDataManager;
import com.android.chengyu.rewards.base.unity.UnityTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LotteryActivityTest {

    /**
     * The game screen opens the lottery as the game does, after passedLevels levels today. Music
     * is off: Robolectric's MediaPlayer throws on the reward dialogs' sound.
     */
    static LotteryActivity open(String configs, String scenes, int passedLevels) {
        Activity game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        SharedPreferencesDataManager.setUserGameMusicStatus(false);
        TestBackend.rewardConfig("{\"config_list\":[" + configs + "],\"scene_list\":[" + scenes + "]}");
        RewardManager.checkDailyReset();
        for (int i = 0; i < passedLevels; i++) {
            SharedPreferencesDataManager.incTodayPassLevel();
        }
        UnityTool.openLotteryPage();
        AppTestSupport.settle();
        LotteryActivity lottery = Robolectric.buildActivity(LotteryActivity.class,
                shadowOf(game).getNextStartedActivity()).setup().get();
        AppTestSupport.settle();
        return lottery;
    }

    /**
     * Runs the main looper's tasks one at a time until a dialog of the type shows. No idling after
     * that: Robolectric steps a dialog's endless light rotation frame by frame, each frame moving
     * the clock and posting the next, so idle() would never end.
     */
    public static Dialog shown(Class<? extends Dialog> type) {
        for (int i = 0; i < 100000 && !type.isInstance(ShadowDialog.getLatestDialog()); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(type.isInstance(dialog) && dialog.isShowing());
        return dialog;
    }

    /** A config as the server sends it, every field present. */
    static final String REWARD = "{\"reward_level\":1,\"stage\":STAGE,\"phone_fragment\":PHONE,\"gift_fragment\":0,"
            + "\"gold_coin\":0,\"red_packet_money\":0,\"day_limit\":1,\"request_id\":0,\"points\":0,\"multiple_times\":1}";

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void theSignInDialogShowsTheDaysReward() {
        open(REWARD.replace("STAGE", "1").replace("PHONE", "2"),
                "{\"for_scene\":\"sign_in\",\"reward_level_list\":[1]}", 0);

        Dialog dialog = shown(SignRewardDialog.class);
        assertEquals("签到第1天", text(dialog, R.id.sign_content));
        assertEquals("手机碎片×2", text(dialog, R.id.sign_reward_title));
    }

    @Test
    public void aClaimedLevelTaskAddsDraws() throws Exception {
        LotteryActivity lottery = open("", "", 2);
        TextView start = lottery.findViewById(R.id.lottery_start);
        assertEquals("今日次数已用完", start.getText().toString());
        Thread.sleep(500); // past the fast-click guard, which reads the wall clock
        lottery.findViewById(R.id.task_2).findViewById(R.id.btn).performClick();
        assertEquals(2, SharedPreferencesDataManager.getPhoneLotteryTimes());
        assertEquals("开始抽奖\n剩余2次", start.getText().toString());
    }

    @Test
    public void aSpinWithDrawsLeftEndsInAResultDialogAndUsesADraw() {
        LotteryActivity lottery = open(REWARD.replace("STAGE", "1").replace("PHONE", "1"),
                "{\"for_scene\":\"lottery_wheel_60_less\",\"reward_level_list\":[1]}", 0);
        SharedPreferencesDataManager.incPhoneLotteryTimes(1);

        lottery.findViewById(R.id.lottery_start).performClick();
        Dialog dialog = shown(RewardDialog.class);
        assertEquals("手机碎片×1", text(dialog, R.id.reward_content));
        assertEquals(0, SharedPreferencesDataManager.getPhoneLotteryTimes());
    }
}
