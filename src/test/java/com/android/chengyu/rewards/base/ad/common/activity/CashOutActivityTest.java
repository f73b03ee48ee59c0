package com.android.chengyu.rewards.base.ad.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import app.cashout.callback.CashOutConfigCallback;
import app.cashout.callback.CashOutService;
import app.cashout.viewmodel.CashOutViewModel;

import com.android.chengyu.rewards.AppTestSupport;
import com.android.chengyu.rewards.R;
import com.android.chengyu.rewards.TestBackend;
import com.android.chengyu.rewards.base.stat.util.ResponseUtil;
import com.android.chengyu.rewards.base.unity.UnityTool;
import com.android.chengyu.rewards.base.user.bean.CashOutConfigBean;
import com.android.chengyu.rewards.base.widget.view.TranSeleLayout;
import com.android.chengyu.rewards.base.widget.view.TranTypeSeleLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CashOutActivityTest {

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The game opens the page; the config answer reaches it through CashOutService's callback as
     * the backend's would: available items fill the tiles in amount order, the first fast one
     * checked, and a tap moves the check.
     */
    @Test
    public void theConfigFillsTheTilesAndATapMovesTheCheck() {
        Activity game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        AppTestSupport.settle();
        UnityTool.openCashActivity();
        AppTestSupport.settle();
        CashOutActivity cash = Robolectric.buildActivity(CashOutActivity.class,
                shadowOf(game).getNextStartedActivity()).setup().get();
        AppTestSupport.settle();

        CashOutConfigBean config = ResponseUtil.getCashConfigBean(TestBackend.answer("{\"gold_coin\":12345,\"rate_int\":10000,"
                + "\"bonus\":1.2,\"item_list\":[{\"id\":1,\"win_bonus\":1,\"available\":true,\"fast_item\":false,\"limit_stage\":0},"
                + "{\"id\":2,\"win_bonus\":5,\"available\":false,\"fast_item\":false,\"limit_stage\":0},"
                + "{\"id\":3,\"win_bonus\":0.3,\"available\":true,\"fast_item\":false,\"limit_stage\":0},"
                + "{\"id\":4,\"win_bonus\":0.1,\"available\":true,\"fast_item\":true,\"limit_stage\":0}]}"));
        new CashOutConfigCallback(CashOutService.getInstance(),
                ViewModelProviders.of(cash).get(CashOutViewModel.class).getCashOutConfig()).onNext(config);
        AppTestSupport.settle();

        assertEquals("1.23元", text(cash, R.id.cash_out_bonus_all));
        assertTrue(((TranTypeSeleLayout) cash.findViewById(R.id.tranType1)).isSelected());
        TranSeleLayout quick = cash.findViewById(R.id.tranQuick1);
        TranSeleLayout second = cash.findViewById(R.id.tran2);
        assertEquals("0.10元", ((TextView) quick.findViewById(R.id.tran_amount)).getText().toString());
        assertEquals("1.00元", ((TextView) second.findViewById(R.id.tran_amount)).getText().toString());
        assertEquals(View.INVISIBLE, cash.findViewById(R.id.tran3).getVisibility());
        assertTrue(quick.isSelected());

        second.performClick();
        assertTrue(second.isSelected());
        assertFalse(quick.isSelected());
    }
}
