/*
 * Screen where the user enters a name and an account to withdraw the bonus of a config item passed
 * in the launching intent. initView reads that item, shows its bonus to two decimal places and
 * starts the view model's scheduled loop. A button click validates both fields, builds a
 * CashOutAccount and submits it through the view model, then watches the result to show a toast
 * and close. ViewModelProviders.of(this) returns the same instance on each call within this
 * activity, so initView and submitAccount share one view model.
 */
package com.android.chengyu.rewards.base.ad.common.activity;

import androidx.lifecycle.ViewModelProviders;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.cashout.viewmodel.CashOutViewModel;

import com.android.chengyu.rewards.R;
import com.android.chengyu.rewards.base.stat.StatisticsManager;
import com.android.chengyu.rewards.base.user.bean.CashOutAccount;
import com.android.chengyu.rewards.base.user.bean.CashOutConfigItemBean;
import com.android.chengyu.rewards.base.util.DecimalFormatUtils;
import com.android.chengyu.rewards.base.util.ToastUtils;

public class CashAccountActivity extends BaseAppCompatActivity implements View.OnClickListener {
    public Button cashOutBtn;
    public EditText cashOutName;
    public EditText cashOutAccount;
    /**
     * Set in initView and read again by submitAccount for the item id and bonus.
     */
    public CashOutConfigItemBean mBean;
    public TextView cashOutBonus;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_account);
        initView();
        StatisticsManager.setStatWithInfo("show_zhifubao");
    }

    private void initView() {
        // The activity must be started with a CASH_OUT_BEAN extra. Without extras or without that
        // item, the calls that follow throw a NullPointerException.
        Bundle bundle = getIntent().getExtras();
        mBean = bundle.getParcelable(BundleConst.CASH_OUT_BEAN);
        cashOutBonus = (TextView) findViewById(R.id.cash_out_amount);
        cashOutBonus.setText(String.format(getString(R.string.bonus_text),
                DecimalFormatUtils.parseToTwoDigit(mBean.getWinBonus().floatValue())));
        cashOutName = findViewById(R.id.cash_out_name);
        cashOutAccount = findViewById(R.id.cash_out_account);
        cashOutBtn = findViewById(R.id.cash_out_btn);
        cashOutBtn.setOnClickListener(this);
        CashOutViewModel cashOutViewModel = ViewModelProviders.of(this).get(CashOutViewModel.class);
        cashOutViewModel.initScheduledLoop();

    }

    private void submitAccount() {
        String name = cashOutName.getText().toString().trim();
        String account = cashOutAccount.getText().toString().trim();
        // Input is trimmed first, so whitespace-only fields count as empty. In that case the click
        // does nothing and shows no message.
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(account)) {
            // This event is recorded as soon as the input passes the check, before the submission
            // result is known.
            StatisticsManager.setStatWithInfo("click_success_cashout");
            CashOutAccount cashOutAccount = new CashOutAccount(mBean.getId(),
                    mBean.getWinBonus(), 0,
                    account, name);
            CashOutViewModel cashOutViewModel = ViewModelProviders.of(this).get(CashOutViewModel.class);
            cashOutViewModel.submitCashOut(cashOutAccount);
            // The observer of an earlier click is replaced. The screen closes only on a true
            // result.
            cashOutViewModel.getCashOutResult().removeObservers(this);
            // LiveData hands its latest value to a newly added observer, so a result that was
            // posted before this call is still delivered.
            cashOutViewModel.getCashOutResult().observe(this, result -> {
                if (result) {
                    ToastUtils.showCenterLongToast(getString(R.string.history_cash_apply_succ));
                    finish();
                }
            });
            StatisticsManager.setStatWithInfo("ali_cash_account_btn_click");
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cash_out_btn) {
            submitAccount();
        }
    }

}
