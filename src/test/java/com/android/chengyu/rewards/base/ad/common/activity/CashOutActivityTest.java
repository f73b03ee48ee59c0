/*
 * Drives the cash-out screens against BackendStandIn. earnAndOpenCashOut earns coins over seven
 * levels and opens CashOutActivity, whose fields the tests read directly. Submitting goes through
 * the CashAccountActivity that the cash-out button starts, and the history screen then lists the
 * stored entry. The refused case builds the account screen directly with an item and earns no
 * coins.
 */
package com.android.chengyu.rewards.base.ad.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.android.chengyu.rewards.AppTestSupport;
import com.android.chengyu.rewards.ChengYuApp;
import com.android.chengyu.rewards.base.unity.UnityTool;
import com.android.chengyu.rewards.base.user.bean.CashOutConfigItemBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Cash-out through the backend stand-in: seven passed levels earn 14000 coins, 1.40 at its rate;
 * its items are fast 0.3 and 0.5, common 1, 5, 10, 20 and 50 (100 unavailable).
 */
@RunWith(RobolectricTestRunner.class)
public class CashOutActivityTest {

    /**
     * Settles first so start-up calls are done, then runs seven levels; each getRewardCoinByLevel
     * is followed by notifyRewardCoinByLevel(false), the same pair GameExample uses for one level.
     */
    private static CashOutActivity earnAndOpenCashOut() {
        AppTestSupport.settle();
        for (int i = 1; i <= 7; i++) {
            UnityTool.getRewardCoinByLevel(i);
            UnityTool.notifyRewardCoinByLevel(false);
        }
        // Lets the level reports finish before the screen is built and reads its balance.
        AppTestSupport.settle();
        CashOutActivity activity = Robolectric.buildActivity(CashOutActivity.class).setup().get();
        AppTestSupport.settle();
        return activity;
    }

    /** The config fills the balance and the tiles, the first fast one checked; a tap moves the check. */
    @Test
    public void showsTheBalanceAndTheTilesOfTheConfig() {
        CashOutActivity activity = earnAndOpenCashOut();

        // At this rate 14000 coins give 1.40, so 10000 coins give 1.00; amounts are shown with two
        // decimals followed by 元.
        assertEquals("1.40元", activity.cashOutBonusAll.getText().toString());
        assertEquals("14000金币≈1.40元", activity.cashOutCoinBonus.getText().toString());
        assertEquals("0.30元", activity.tranQuick1.amountTv.getText().toString());
        assertEquals("0.50元", activity.tranQuick2.amountTv.getText().toString());
        assertEquals("1.00元", activity.tran1.amountTv.getText().toString());
        assertEquals("50.00元", activity.tran5.amountTv.getText().toString());
        // tran6 would be the 100 tile, which the class comment lists as unavailable, so it is
        // hidden.
        assertEquals(View.INVISIBLE, activity.tran6.getVisibility());
        assertTrue(activity.tranQuick1.isSelected());

        // Only one tile is checked at a time: checking tran1 unchecks the fast tile.
        activity.tran1.performClick();
        assertTrue(activity.tran1.isSelected());
        assertFalse(activity.tranQuick1.isSelected());
    }

    @Test
    public void submitShowsSuccessAndTheEntryAppearsInTheHistory() {
        CashOutActivity cashOut = earnAndOpenCashOut();
        cashOut.cashOutBtn.performClick();
        // The account screen is built from the intent the cash-out button started, so it gets
        // whatever extras the button put there.
        CashAccountActivity account = Robolectric.buildActivity(CashAccountActivity.class,
                shadowOf(cashOut).getNextStartedActivity()).setup().get();
        account.cashOutName.setText("张三");
        account.cashOutAccount.setText("zhangsan@example.com");
        account.cashOutBtn.performClick();
        // Lets the submit's HTTP call finish and its answer post the toast and finish the screen.
        AppTestSupport.settle();

        assertEquals("申请提交成功，请耐心等待", ShadowToast.getTextOfLatestToast());
        assertTrue(account.isFinishing());

        cashOut.btnCashOutHistory.performClick();
        CashOutHistoryActivity history = Robolectric.buildActivity(CashOutHistoryActivity.class,
                shadowOf(cashOut).getNextStartedActivity()).setup().get();
        AppTestSupport.settle();

        assertEquals(1, history.historyItemAdapter.getItemCount());
        // The single entry is 0.3, the first fast tile, which is checked by default.
        assertEquals(0.3f, history.historyItemAdapter.dataList.get(0).getRecord().getBonus(), 0);
    }

    /** The backend refuses an amount above the balance (a new user has none). */
    @Test
    public void refusedSubmitStaysOnItsScreen() {
        AppTestSupport.settle();
        // Built by hand as the extra that CashAccountActivity reads under cash_out_bean.
        CashOutConfigItemBean item = new CashOutConfigItemBean(0.3f, true, 0);
        item.setId(1);
        Intent intent = new Intent(ChengYuApp.getAppContext(), CashAccountActivity.class).putExtra("cash_out_bean", item);
        CashAccountActivity account = Robolectric.buildActivity(CashAccountActivity.class, intent).setup().get();
        account.cashOutName.setText("张三");
        account.cashOutAccount.setText("zhangsan@example.com");
        account.cashOutBtn.performClick();
        AppTestSupport.settle();

        // A refusal shows no toast at all, and the screen stays open.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(account.isFinishing());
    }
}
