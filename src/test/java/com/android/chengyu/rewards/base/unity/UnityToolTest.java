package com.android.chengyu.rewards.base.unity;

import static org.junit.Assert.assertEquals;

import app.reward.dialog.CoinDoubleDialog;
import app.reward.dialog.IdiomDialog;

import com.android.chengyu.rewards.AppTestSupport;
import com.android.chengyu.rewards.R;
import com.android.chengyu.rewards.TestBackend;
import com.android.chengyu.rewards.base.ad.common.activity.UnityPlayerActivity;
import com.android.chengyu.rewards.base.stat.sharePrefrences.SharedPreferencesDataManager;
import com.android.chengyu.rewards.base.util.DecimalFormatUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UnityToolTest {

    /** The game screen is open and the game has set up its ad units, as it does at start. */
    @Before
    public void openGameAndInitAds() {
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        UnityTool.initAdUnit("init");
        AppTestSupport.settle();
    }

    /** The coin dialog values the balance with this reward at the synced rate. */
    @Test
    public void coinDialogShowsMoneyAtTheSyncedRate() {
        TestBackend.rewardConfig("{\"rate\":0.0001,\"config_list\":[{\"reward_level\":3,\"stage\":2,\"gold_coin\":200,\"day_limit\":1}],"
                + "\"scene_list\":[{\"for_scene\":\"update_official_level\",\"reward_level_list\":[3]}]}");
        ShadowChoreographer.setPaused(true); // frames follow the clock: the dialog's light turns without end
        UnityTool.showCoinGetDialog(2, UnityTool.MAIN_UPDATE_PERSON, null);
        AppTestSupport.settle();
        CoinDoubleDialog dialog = (CoinDoubleDialog) ShadowDialog.getLatestDialog();
        int coins = SharedPreferencesDataManager.getInstance().getNewGoldCoin() + 200;
        assertEquals(dialog.getContext().getString(R.string.coin_dialog_remark, coins, DecimalFormatUtils.parseToTwoDigit(coins * 0.0001f)),
                dialog.remarksView.getText().toString());
    }

    /** The idiom dialog the game opens shows its banner. */
    @Test
    public void idiomDialogGetsItsBanner() {
        UnityTool.showIdiomDialog("画蛇添足", "多此一举", "《战国策》");
        AppTestSupport.settle();
        assertEquals(1, ((IdiomDialog) ShadowDialog.getLatestDialog()).bannerContainer.getChildCount());
    }

    /** Once the first update-level config is used up for the day, the next one pays. */
    @Test
    public void updateLevelMovesOnWhenTheFirstConfigIsUsedUp() {
        TestBackend.rewardConfig("{\"config_list\":[{\"reward_level\":1,\"gold_coin\":10,\"day_limit\":1},"
                + "{\"reward_level\":2,\"gold_coin\":20,\"day_limit\":5}],"
                + "\"scene_list\":[{\"for_scene\":\"update_level\",\"reward_level_list\":[1,2]}]}");
        assertEquals(10, UnityTool.getCoinRewardByUpdateLevel());
        UnityTool.notifyRewardCoinByUpdateLevel(true);
        assertEquals(20, UnityTool.getCoinRewardByUpdateLevel());
    }
}
