/*
 * Shows a cash-out screen: it loads a cash-out configuration through CashOutViewModel, saves the
 * server bonus and coin counts to shared preferences, splits the available items into fast and
 * common lists, and binds them to two fixed groups of selectable layouts. A loading dialog covers
 * the screen until a configuration arrives. onStart reloads when UserManager reports all records
 * empty, and an UpdateRecord event for the record table reloads while the activity is started.
 * Taps on a layout come back through onSeleClick, which records the chosen item and unchecks the
 * others. The cash-out button then compares the balance with the chosen amount before opening
 * CashAccountActivity with that item.
 */
package com.android.chengyu.rewards.base.ad.common.activity;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.cashout.viewmodel.CashOutViewModel;
import app.reward.dialog.LoadingDialog;
import app.reward.dialog.NoReachDialog;

import app.update.UpdateRecord;
import app.reward.base.common.module.ui.listener.OnSeleClickListener;

import com.android.chengyu.rewards.ChengYuApp;
import com.android.chengyu.rewards.R;
import com.android.chengyu.rewards.base.stat.StatisticsManager;
import com.android.chengyu.rewards.base.stat.sharePrefrences.SharedPreferencesDataManager;
import com.android.chengyu.rewards.base.user.UserManager;
import com.android.chengyu.rewards.base.user.bean.CashOutConfigBean;
import com.android.chengyu.rewards.base.user.bean.CashOutConfigItemBean;
import com.android.chengyu.rewards.base.util.AppUtils;
import com.android.chengyu.rewards.base.util.DecimalFormatUtils;
import com.android.chengyu.rewards.base.util.LogUtil;
import com.android.chengyu.rewards.base.util.TaskManager;
import com.android.chengyu.rewards.base.widget.view.TranSeleLayout;
import com.android.chengyu.rewards.base.widget.view.TranTypeSeleLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;

public class CashOutActivity extends BaseAppCompatActivity implements OnSeleClickListener, View.OnClickListener {

    public TextView cashOutBonusAll;
    public TextView cashOutCoinBonus;
    public Button btnCashOutHistory;
    public TranTypeSeleLayout tranType1;
    public TranTypeSeleLayout tranType2;
    public TranSeleLayout tranQuick1;
    public TranSeleLayout tranQuick2;
    public TranSeleLayout tran1;
    public TranSeleLayout tran2;
    public TranSeleLayout tran3;
    public TranSeleLayout tran4;
    public TranSeleLayout tran5;
    public TranSeleLayout tran6;
    public Button cashOutBtn;

    /**
     * -1 means no layout has been tapped; initAllViewByNet resets it on every rebuild and
     * onSeleClick sets it.
     */
    public int seleIndex = -1;
    public LoadingDialog dialog;
    /**
     * Item handed to CashAccountActivity; while it is null the cash-out button does nothing, and
     * initTranFast preselects the first fast item.
     */
    public CashOutConfigItemBean seleBean = null;
    public float seleAmount = 0;
    /**
     * Null until a configuration arrives; onResume uses null to decide whether to show the loading
     * dialog, and onStart clears it before reloading.
     */
    public CashOutConfigBean mCashOutConfigBean;
    public ArrayList<CashOutConfigItemBean> fastItems = new ArrayList<>();
    public ArrayList<CashOutConfigItemBean> commonItems = new ArrayList<>();
    /**
     * Built once in initView with two slots, so only the first two fast items can be shown.
     */
    public TranSeleLayout[] transFast;
    /**
     * Six slots; common items past the sixth are not shown.
     */
    public TranSeleLayout[] trans;
    /**
     * Coin balance converted to money by initTopView, compared against seleAmount on cash-out.
     */
    public float mBonusAll = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_out);
        // Wrapped in a WeakReference so the stored reference does not by itself keep this activity
        // alive.
        ChengYuApp.setLastActivity(new WeakReference<Activity>(this));
        initView();
        StatisticsManager.setStatWithInfo("cash_out_page_show");
    }

    private void initView() {
        cashOutBonusAll = findViewById(R.id.cash_out_bonus_all);
        btnCashOutHistory = findViewById(R.id.btn_cash_out_history);
        btnCashOutHistory.setOnClickListener(this);
        cashOutCoinBonus = findViewById(R.id.cash_out_coin_bonus);
        tranType1 = findViewById(R.id.tranType1);
        tranType2 = findViewById(R.id.tranType2);
        tranQuick1 = findViewById(R.id.tranQuick1);
        tranQuick2 = findViewById(R.id.tranQuick2);
        transFast = new TranSeleLayout[]{tranQuick1, tranQuick2};

        tran1 = findViewById(R.id.tran1);
        tran2 = findViewById(R.id.tran2);
        tran3 = findViewById(R.id.tran3);
        tran4 = findViewById(R.id.tran4);
        tran5 = findViewById(R.id.tran5);
        tran6 = findViewById(R.id.tran6);
        trans = new TranSeleLayout[]{tran1, tran2, tran3, tran4, tran5, tran6};
        cashOutBtn = findViewById(R.id.cash_out_btn);
        cashOutBtn.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes a loading dialog that may still be showing if no configuration ever arrived.
        dismissDialog();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered here and unregistered in onStop, so UpdateRecord events reach this screen
        // only while it is started.
        EventBus.getDefault().register(this);
        if (UserManager.isAllRecordsEmpty()) {
            mCashOutConfigBean = null;
            initData();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.e("cqw", "onResume");
        // The dialog is dismissed later by the observer on a null result or by the delayed task in
        // initAllViewByNet.
        if (mCashOutConfigBean == null) {
            showLoadingDialog();
        }
    }

    private void showLoadingDialog() {
        // Created once and reused, so repeated resumes do not stack dialogs.
        if (dialog == null) {
            dialog = new LoadingDialog(this, null);
        }
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void initData() {
        LogUtil.e("cqw", "initData");
        // ViewModelProviders returns the same view model for this activity on each call, so
        // removing existing observers before observing again keeps reloads from piling up
        // duplicate callbacks.
        CashOutViewModel cashOutViewModel = ViewModelProviders.of(this).get(CashOutViewModel.class);
        cashOutViewModel.loadCashOutConfig();
        cashOutViewModel.getCashOutConfig().removeObservers(this);
        cashOutViewModel.getCashOutConfig().observe(this, new Observer<CashOutConfigBean>() {
            @Override
            public void onChanged(CashOutConfigBean cashOutConfigBean) {
                // A null result leaves the previous lists, views and mCashOutConfigBean untouched
                // and only drops the loading dialog.
                if (cashOutConfigBean == null) {
                    dismissDialog();
                    return;
                }
                mCashOutConfigBean = cashOutConfigBean;
                // Must run before initAllViewByNet, which binds views from fastItems and
                // commonItems.
                extraData(mCashOutConfigBean);
                initAllViewByNet();
            }
        });
    }

    private void extraData(CashOutConfigBean cashOutConfigBean) {
        handleMoney(cashOutConfigBean);
        // Cleared first so a reload replaces the lists instead of appending to them.
        fastItems.clear();
        commonItems.clear();
        for (CashOutConfigItemBean item : cashOutConfigBean.getItemList()) {
            // Unavailable items are dropped from both lists.
            if (item.getAvailable()) {
                if (item.getFastItem()) {
                    fastItems.add(item);
                } else {
                    commonItems.add(item);
                }
            }
        }
    }

    private void handleMoney(CashOutConfigBean cashOutConfigBean) {
        if (cashOutConfigBean == null) {
            return;
        }
        // Server counts are stored on every load; the local counts are overwritten only when this
        // pending-update value is empty, otherwise they keep their current values.
        String needUpdateData = SharedPreferencesDataManager.getInstance().getString("key_user_reward_need_update_data", "");
        float bonus = cashOutConfigBean.getBonus();
        SharedPreferencesDataManager.getInstance().putFloat("current_count_from_server", bonus);
        int gold = cashOutConfigBean.getGoldCoin();
        SharedPreferencesDataManager.getInstance().putInt("coin_count_from_server", gold);
        if (TextUtils.isEmpty(needUpdateData)) {//如果不需要更新，那么本地的直接以当前的为准
            SharedPreferencesDataManager.getInstance().putFloat("current_count_from_local", cashOutConfigBean.getBonus());
            SharedPreferencesDataManager.getInstance().putInt("coin_count_from_local", cashOutConfigBean.getGoldCoin());
        }
    }

    private void initAllViewByNet() {
        // A rebuild discards any earlier tap; seleBean is then set by initTranFast.
        seleIndex = -1;
        StatisticsManager.setStatWithInfo("cash_out_page_net_succ_init_view");
        initTopView();
        initType();
        initTran();
        initTranFast();
        // The dialog is closed on the UI thread 500 ms after the views are bound.
        TaskManager.execTaskOnUIThreadDelay(new Runnable() {
            @Override
            public void run() {
                dismissDialog();
            }
        },500);
    }

    private void initType() {
        tranType1.check(true);
        tranType2.check(false);
    }

    private void initTopView() {
        if(mCashOutConfigBean == null){
            return;
        }
        // Rate is coins per unit of money; a value of zero or below falls back to 10000, which
        // also avoids dividing by zero.
        int rate = mCashOutConfigBean.getRateInt();
        if (rate <= 0) {
            rate = 10000;
        }
        int goldCoin = mCashOutConfigBean.getGoldCoin();
        // Float division, e.g. 25678 coins at rate 10000 gives 2.5678 before formatting.
        float bonusAll = goldCoin * 1.0f / rate;
        mBonusAll = DecimalFormatUtils.twoPositiveDigitFloor(bonusAll);
        cashOutBonusAll.setText(String.format(getString(R.string.bonus_text), DecimalFormatUtils.parseToTwoDigitFloor(bonusAll)));
        cashOutCoinBonus.setText(String.format(getString(R.string.coin_trans_bonus), goldCoin, DecimalFormatUtils.parseToTwoDigitFloor(bonusAll)));
    }


    /**
     * Common item i goes to trans[i] with index i, all unchecked; slots without an item get index
     * -1 and a null item.
     */
    private void initTran() {
        if (commonItems == null || commonItems.size() < 0) {
            return;
        }
        for (int i = 0; i < trans.length; i++) {
            if (i < commonItems.size()) {
                CashOutConfigItemBean item = commonItems.get(i);
                trans[i].check(i, false, item, this);
            } else {
                trans[i].check(-1, false, null, this);
            }
        }
    }

    /**
     * Fast layouts take indices after the common ones, and the first fast item is checked and
     * becomes the preselected seleBean; with no fast items, seleBean keeps its earlier value.
     */
    private void initTranFast() {
        if (fastItems == null || fastItems.size() < 0) {
            return;
        }
        boolean hasSele = false;
        for (int i = 0; i < transFast.length; i++) {
            if (i < fastItems.size()) {
                CashOutConfigItemBean fastItem = fastItems.get(i);
                // Start index is min(commonItems.size(), trans.length): 4 common items give fast
                // indices 4 and 5, 9 common items give 6 and 7, matching the indices initTran
                // handed out.
                int index = (trans.length > commonItems.size()) ? commonItems.size() : trans.length;
                boolean first = false;
                if (!hasSele) {
                    first = true;
                    hasSele = true;
                    seleBean = fastItem;
                    seleAmount = fastItem.getWinBonus();
                }
                transFast[i].check(index + i, first, fastItem, this);
            } else {
                transFast[i].check(-1, false, null, this);
            }
        }
    }

    /**
     * Unchecks every bound layout whose index differs from the tapped one; the tapped layout is
     * not touched here.
     */
    private void changeTransSele(int seleIndex, int limitStage) {
        if (commonItems == null || commonItems.size() < 0) {
            return;
        }
        // Loops stop at the number of bound slots, so layouts holding index -1 are skipped.
        for (int i = 0; i < commonItems.size() && i < trans.length; i++) {
            if (seleIndex != trans[i].getIndex()) {
                trans[i].check(false);
            }
        }
        for (int i = 0; i < fastItems.size() && i < transFast.length; i++) {
            if (seleIndex != transFast[i].getIndex()) {
                transFast[i].check(false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cash_out_btn:
                // Nothing happens, and no statistic is logged, until an item is selected.
                if (seleBean == null) {
                    return;
                }
                StatisticsManager.setStatWithInfo("cash_out_btn_click");
                // With 2.56 available and a 3.0 item selected, the not-enough dialog appears and
                // no page opens.
                if(mBonusAll<seleAmount){
                    NoReachDialog noReachDialog = new NoReachDialog(CashOutActivity.this,getString(R.string.no_reach_for_money));
                    noReachDialog.show();
                    return;
                }
                // Rapid repeat taps are ignored so the account page is not opened twice.
                if (!AppUtils.isFastDoubleClick()) {
                    goToCashAccountActivity();
                }
                break;
            case R.id.btn_cash_out_history:
                goToHistoryPage();
                break;
        }
    }

    private void goToHistoryPage() {
        Intent intent = new Intent(CashOutActivity.this, CashOutHistoryActivity.class);
        startActivity(intent);
    }

    private void goToCashAccountActivity() {
        Intent intent = new Intent(CashOutActivity.this, CashAccountActivity.class);
        Bundle bundle = new Bundle();
        // The chosen item travels as a Parcelable under "cash_out_bean".
        bundle.putParcelable("cash_out_bean", seleBean);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Delivered on the main thread because initData attaches lifecycle observers; only events
     * whose data matches UpdateRecord.TABLE_NAME, ignoring case, reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateRecord recordEvent) {
        if (UpdateRecord.TABLE_NAME.equalsIgnoreCase(recordEvent.getData())) {
            LogUtil.e("cqw", "onMessageEvent");
            initData();
        }
    }

    @Override
    public void onSeleClick(int index, CashOutConfigItemBean item) {
        // index is the tapped layout's own index, so changeTransSele can match it against every
        // slot.
        this.seleIndex = index;
        this.seleBean = item;
        seleAmount = item.getWinBonus();
        changeTransSele(seleIndex, seleBean.getLimitStage());
    }

}
