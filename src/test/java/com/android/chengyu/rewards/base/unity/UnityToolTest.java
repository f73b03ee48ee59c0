/*
 * Drives UnityTool's dialog and reward calls on an open game activity, with ad units initialised
 * before every test. Tests find the shown dialog through AppTestSupport.shown, read its views and
 * click its buttons. AppTestSupport.runUntil waits for countdowns, ad loads and reloads. The
 * answers list gathers what callbacks hand back to the game. Reward tests install configs through
 * TestBackend, then check amounts, balances and daily limits.
 */
package com.android.chengyu.rewards.base.unity;

import static com.android.chengyu.rewards.AppTestSupport.runUntil;
import static com.android.chengyu.rewards.AppTestSupport.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.reward.dialog.CoinDoubleDialog;
import app.reward.dialog.DiamondRewardDialog;
import app.reward.dialog.HomeTipsDialog;
import app.reward.dialog.IdiomDialog;
import app.reward.dialog.RateGuideDialog;

import com.android.chengyu.rewards.AppTestSupport;
import com.android.chengyu.rewards.R;
import com.android.chengyu.rewards.TestBackend;
import com.android.chengyu.rewards.base.ad.common.activity.UnityPlayerActivity;
import com.android.chengyu.rewards.base.stat.sharePrefrences.SharedPreferencesDataManager;
import com.android.chengyu.rewards.base.util.AppUtils;
import com.android.chengyu.rewards.base.util.DecimalFormatUtils;
import com.android.chengyu.rewards.base.widget.view.MaruTextView;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** UnityTool's calls as the game makes them on the game screen: its dialogs and rewards. */
@RunWith(RobolectricTestRunner.class)
public class UnityToolTest {

    /**
     * The activity under test, used to format expected strings and as the host for diamond
     * dialogs.
     */
    Activity game;
    /**
     * Listeners append here in call order; JUnit gives each test a new instance, so the list
     * starts empty.
     */
    List<Object> answers = new ArrayList<>();

    /** The game screen is open and the game has set up its ad units, as it does at start. */
    @Before
    public void openGameAndInitAds() {
        // get() keeps the activity so its resources can build the expected text.
        game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        UnityTool.initAdUnit("init");
        AppTestSupport.settle();
    }

    /**
     * Fails with ClassCastException if the id is not a TextView, and with NullPointerException if
     * the dialog lacks it.
     */
    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void homeDialogAsksAndCancelAnswersNo() {
        UnityTool.showHomeDialog(answers::add);
        Dialog dialog = shown(HomeTipsDialog.class);
        assertEquals("确定要返回主页吗？", text(dialog, R.id.home_tips_content));

        // Cancel must both answer false and dismiss the dialog.
        dialog.findViewById(R.id.cancel).performClick();
        assertEquals(List.of(false), answers);
        assertFalse(dialog.isShowing());
    }

    /** The idiom, one character each, its meaning and source, and the dialog's banner. */
    @Test
    public void idiomDialogShowsTheIdiomAndItsBanner() {
        UnityTool.showIdiomDialog("一心一意", "专心致志", "《三国志》");
        Dialog dialog = shown(IdiomDialog.class);
        StringBuilder idiom = new StringBuilder();
        // Each character sits in its own view, and joining the four in order must rebuild the
        // idiom.
        for (int id : new int[]{R.id.top_content1, R.id.top_content2, R.id.top_content3, R.id.top_content4}) {
            idiom.append(((MaruTextView) dialog.findViewById(id)).getText());
        }
        assertEquals("一心一意", idiom.toString());
        assertEquals("专心致志", ((MaruTextView) dialog.findViewById(R.id.meaning_content)).getText().toString());
        assertEquals("《三国志》", ((MaruTextView) dialog.findViewById(R.id.source_content)).getText().toString());
        // The banner arrives through queued work, so it is only counted after settling.
        AppTestSupport.settle();
        assertEquals(1, ((IdiomDialog) dialog).bannerContainer.getChildCount());
    }

    /**
     * The house upgrade's coins for the stage, and the balance with them valued at the synced
     * rate; close shows after the countdown and answers the game.
     */
    @Test
    public void coinGetDialogShowsTheStagesCoinsAndClosesAfterTheCountdown() {
        // Level 1 pays 200 coins at stage 3, once a day, for the house-upgrade scene; rate 0.0001
        // turns the coin balance into money for the remark.
        TestBackend.rewardConfig("{\"rate\":0.0001,\"config_list\":[{\"reward_level\":1,\"stage\":3,\"gold_coin\":200,\"phone_fragment\":0,"
                + "\"gift_fragment\":0,\"day_limit\":1,\"request_id\":0,\"points\":0}],"
                + "\"scene_list\":[{\"for_scene\":\"update_house_level\",\"reward_level_list\":[1]}]}");
        UnityTool.showCoinGetDialog(3, UnityTool.MAIN_UPDATE_HOUSE, (isShown, adNum) -> answers.add(isShown));
        Dialog dialog = shown(CoinDoubleDialog.class);
        assertEquals("获得200金币", text(dialog, R.id.coin_double_bottom_title));
        // The expected balance is the stored coins plus the 200 about to be credited; for example,
        // 1000 stored gives 1200, and 1200 × 0.0001 = 0.12 before parseToTwoDigit formats it.
        int coins = SharedPreferencesDataManager.getInstance().getNewGoldCoin() + 200;
        assertEquals(game.getString(R.string.coin_dialog_remark, coins, DecimalFormatUtils.parseToTwoDigit(coins * 0.0001f)),
                text(dialog, R.id.coin_remarks));
        ImageView close = dialog.findViewById(R.id.close);
        // During the countdown the close button is hidden.
        assertEquals(View.GONE, close.getVisibility());

        // runUntil keeps the clock moving until the countdown reveals the close button.
        runUntil(() -> close.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        // Closing without an ad answers false to the game.
        assertEquals(List.of(false), answers);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void diamondDialogShowsTheAmount() {
        UnityTool.showDiamondDialog(game, "50", (isShown, adNum) -> answers.add(isShown));
        Dialog dialog = shown(DiamondRewardDialog.class);
        assertEquals("恭喜获得+50钻石", text(dialog, R.id.coin_double_title));
    }

    /** Closed after its countdown, the diamond dialog stops its pulse. */
    @Test
    public void aClosedDiamondDialogStopsItsPulse() {
        UnityTool.showDiamondDialog(game, "50", (isShown, adNum) -> answers.add(isShown));
        DiamondRewardDialog dialog = (DiamondRewardDialog) shown(DiamondRewardDialog.class);
        View close = dialog.findViewById(R.id.close);
        runUntil(() -> close.getVisibility() == View.VISIBLE);
        close.performClick();
        assertFalse(dialog.isShowing());
        // The pulse animation must not still be running after dismissal.
        assertFalse(dialog.animatorSet.isStarted());
    }

    /** The ad the tool reloads after a closed diamond dialog shows in the next one, not the closed one. */
    @Test
    public void aSecondDiamondDialogShowsTheReloadedAd() throws Exception {
        UnityTool.showDiamondDialog(game, "50", (isShown, adNum) -> answers.add(isShown));
        DiamondRewardDialog first = (DiamondRewardDialog) shown(DiamondRewardDialog.class);
        // The ad view must land before the test records which ad the first dialog showed.
        runUntil(() -> first.expressContainer.getChildCount() > 0);
        TTNativeExpressAd closedAd = first.expressAd;
        first.findViewById(R.id.close).performClick();
        Thread.sleep(300); // the tool reloads 100 ms after the close
        // The reload has happened once the dialog's ad tool holds an ad other than the closed one.
        runUntil(() -> first.expressTool.mAd != closedAd);

        // Zeroes the last-click time left by the close click, so the second show is not measured
        // against it.
        AppUtils.sLastClickTime = 0;
        UnityTool.showDiamondDialog(game, "60", (isShown, adNum) -> answers.add(isShown));
        // The second dialog is created through queued work, so the test waits until it replaces
        // the first as the latest.
        runUntil(() -> ShadowDialog.getLatestDialog() != first);
        DiamondRewardDialog second = (DiamondRewardDialog) ShadowDialog.getLatestDialog();
        runUntil(() -> second.expressContainer.getChildCount() > 0);
        // Exactly one child means only the reloaded ad is present, not the closed one as well.
        assertEquals(1, second.expressContainer.getChildCount());
    }

    /** A diamond dialog opened right after a closed one, before the reload, gets a new ad. */
    @Test
    public void aDiamondDialogRightAfterAClosedOneGetsANewAd() {
        // Unlike the previous test there is no wait after the close, so the second dialog opens
        // before any reload.
        UnityTool.showDiamondDialog(game, "50", (isShown, adNum) -> answers.add(isShown));
        DiamondRewardDialog first = (DiamondRewardDialog) shown(DiamondRewardDialog.class);
        runUntil(() -> first.expressContainer.getChildCount() > 0);
        TTNativeExpressAd closedAd = first.expressAd;
        first.findViewById(R.id.close).performClick();

        AppUtils.sLastClickTime = 0;
        UnityTool.showDiamondDialog(game, "60", (isShown, adNum) -> answers.add(isShown));
        runUntil(() -> ShadowDialog.getLatestDialog() != first);
        DiamondRewardDialog second = (DiamondRewardDialog) ShadowDialog.getLatestDialog();
        runUntil(() -> second.expressTool != null);
        // The second dialog must not reuse the ad from the closed one.
        assertNotSame(closedAd, second.expressAd);
        runUntil(() -> second.expressContainer.getChildCount() > 0);
        assertEquals(1, second.expressContainer.getChildCount());
    }

    /**
     * With Google Play present and network up, the rate dialog the game asks for from its own
     * thread shows once, then not again within 4 hours.
     */
    @Test
    public void rateDialogShowsOnceThenWaits() throws Exception {
        // Registering the store's package makes the package manager report it as installed.
        PackageInfo market = new PackageInfo();
        market.packageName = "com.android.vending";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(market);

        // runAsync makes the call from a worker thread, as the game does, and get() blocks until
        // it returns, rethrowing any failure.
        CompletableFuture.runAsync(() -> UnityTool.showRateDialog(answers::add)).get();
        Dialog dialog = shown(RateGuideDialog.class);
        assertTrue(dialog.findViewById(R.id.rate_confirm_start5) instanceof ImageView);
        assertEquals("喜欢这款游戏吗？给我们评个分吧", text(dialog, R.id.rate_guide_title));
        // While the dialog is open, the listener has not answered yet.
        assertTrue(answers.isEmpty());

        // A second request within the waiting period shows no dialog and answers false instead.
        UnityTool.showRateDialog(answers::add);
        runUntil(() -> !answers.isEmpty());
        assertEquals(List.of(false), answers);
    }

    /** A level's coins can be spent; a cost above the balance spends nothing. */
    @Test
    public void spendingCoinsLowersTheBalanceByTheCost() {
        // Credits level 1's coins so that the balance has something to spend.
        UnityTool.getRewardCoinByLevel(1);
        UnityTool.notifyRewardCoinByLevel(false);
        AppTestSupport.settle();
        int coins = UnityTool.currentCoin();
        // A cost one above the balance is refused, so only the 500 is spent; for example, 2000
        // coins becomes 1500.
        UnityTool.consumeCoinReward(coins + 1);
        UnityTool.consumeCoinReward(500);
        AppTestSupport.settle();
        assertEquals(coins - 500, UnityTool.currentCoin());
    }

    /** Once the first update-level config is used up for the day, the next one pays. */
    @Test
    public void updateLevelMovesOnWhenTheFirstConfigIsUsedUp() {
        // Level 1 pays 10 coins once a day and level 2 pays 20 up to five times; the update-level
        // scene lists them in that order.
        TestBackend.rewardConfig("{\"config_list\":[{\"reward_level\":1,\"gold_coin\":10,\"day_limit\":1},"
                + "{\"reward_level\":2,\"gold_coin\":20,\"day_limit\":5}],"
                + "\"scene_list\":[{\"for_scene\":\"update_level\",\"reward_level_list\":[1,2]}]}");
        assertEquals(10, UnityTool.getCoinRewardByUpdateLevel());
        // Crediting spends level 1's single daily use, so the next query falls through to level 2.
        UnityTool.notifyRewardCoinByUpdateLevel(true);
        assertEquals(20, UnityTool.getCoinRewardByUpdateLevel());
    }
}
