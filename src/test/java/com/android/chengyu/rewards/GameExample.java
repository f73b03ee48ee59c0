package com.android.chengyu.rewards;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.android.chengyu.rewards.base.ad.common.activity.UnityPlayerActivity;
import com.android.chengyu.rewards.base.unity.UnityTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The Unity game's part, and no more (README: the example): on the game screen it calls UnityTool
 * the way the game does and prints what comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

    @Test
    public void play() throws Exception {
        Activity game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        AppTestSupport.settle();
        UnityTool.initAdUnit("game start");
        AppTestSupport.settle();

        int coin = UnityTool.getRewardCoinByLevel(1);
        UnityTool.notifyRewardCoinByLevel(false);
        AppLauncher.print("level reward " + coin + " coins, now " + UnityTool.currentCoin() + " coins");

        UnityTool.showRewardAD(UnityTool.REWARD_TYPE_DOUBLE_SPEED, (shown, rewarded) ->
                AppLauncher.print("reward ad closed: shown " + shown + ", rewarded " + rewarded));
        AppTestSupport.settle();

        UnityTool.showHomeDialog(isStop -> AppLauncher.print("home dialog answered " + isStop));
        AppTestSupport.settle();
        AppLauncher.print("home dialog shows " + AppLauncher.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();

        Thread.sleep(600); // a player's taps are apart: UnityTool drops a second one within 500 ms
        UnityTool.openLotteryPage();
        AppTestSupport.settle();
        Activity lottery = AppLauncher.open(shadowOf(game).getNextStartedActivity());
        lottery.finish();
        UnityTool.openCashActivity();
        AppTestSupport.settle();
        AppLauncher.open(shadowOf(game).getNextStartedActivity());
    }
}
