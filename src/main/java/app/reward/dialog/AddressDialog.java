/*
 * Collects a name, phone number and postal address for a physical reward and submits them through
 * the activity-scoped CashOutViewModel. The constructor inflates the layout and stretches the
 * window to full screen. initViews then picks the title and a numeric reward type from the reward
 * kind and looks up the view model. Confirm calls submitAddress, which sends an AddressBean and
 * watches the view model's address result. A true result stores a per-kind flag in shared
 * preferences, shows a toast and dismisses.
 */
package app.reward.dialog;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.cashout.viewmodel.CashOutViewModel;

import com.android.chengyu.rewards.R;
import com.android.chengyu.rewards.base.stat.sharePrefrences.SharedPreferencesDataManager;
import com.android.chengyu.rewards.base.unity.UnityHelper;
import com.android.chengyu.rewards.base.user.bean.AddressBean;
import com.android.chengyu.rewards.base.util.ToastUtils;

public class AddressDialog extends Dialog  {

    public EditText nameEdit;
    public EditText phoneEdit;
    public EditText addressEdit;
    public CashOutViewModel viewModel;

    public TextView contentView;
    public AppCompatActivity activity;
    /**
     * Sent inside AddressBean: 1 for the phone chip kind, 2 for the package chip kind, and 0 for
     * any other kind, including null.
     */
    public int rewardType = 0;
    public String rewardKind;

    public AddressDialog(AppCompatActivity activity, String kind) {
        super(activity, R.style.reward_dialog);
        this.activity = activity;
        this.rewardKind = kind;
        // The activity is assigned first because the inflater is built from it.
        setContentView(inflateContentView(LayoutInflater.from(this.activity)));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        onInit();
        initViews();
    }

    public int getLayoutId() {
        return R.layout.dialog_address;
    }

    public final void onInit() {

    }

    public void initViews() {
        setCanceledOnTouchOutside(false);
        this.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitAddress();
            }
        });

        contentView = this.findViewById(R.id.reward_content);
        // equalsIgnoreCase is called on the constant, so a null rewardKind reaches the else branch
        // and gets an empty title and type 0.
        if(UnityHelper.LUCKY_CARD_PHONE_CHIP.equalsIgnoreCase(rewardKind)) {
            contentView.setText(getContext().getString(R.string.address_phone_title));
            rewardType = 1;
        } else  if(UnityHelper.LUCKY_CARD_PACKAGE_CHIP.equalsIgnoreCase(rewardKind)) {
            contentView.setText(getContext().getString(R.string.address_package_title));
            rewardType = 2;
        } else {
            contentView.setText("");
        }

        nameEdit = this.findViewById(R.id.name_et);
        phoneEdit = this.findViewById(R.id.phone_et);
        addressEdit = this.findViewById(R.id.address_et);
        // The view model is scoped to the activity, so this dialog shares one CashOutViewModel
        // instance with everything else in that activity that asks for it.
        viewModel = ViewModelProviders.of(activity).get(CashOutViewModel.class);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back dismisses at once and skips the superclass handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    public final View inflateContentView(LayoutInflater from) {
        return from.inflate(getLayoutId(), null);
    }


    public final void submitAddress() {
        // Each field is trimmed, so input made only of whitespace counts as empty.
        String name =  nameEdit.getText().toString().trim();
        String phone = phoneEdit.getText().toString().trim();
        String addressString = addressEdit.getText().toString().trim();

        // If any field is empty, the method returns without sending anything and without telling
        // the user.
        if(TextUtils.isEmpty(name) || TextUtils.isEmpty(phone)|| TextUtils.isEmpty(addressString)) {
            return;
        }

        AddressBean bean = new AddressBean(rewardType, name, phone,addressString);
        if(viewModel == null) {
            return;
        }
        viewModel.updateAddress(bean);

        // The observer is bound to the activity's lifecycle, not to the dialog. A value the
        // LiveData already holds is delivered as soon as the activity is active.
        viewModel.getAddressResult().observe(activity, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean result) {
                // A false result leaves the dialog open, so the user can edit the fields and
                // confirm again.
                if(result) {
                    if(UnityHelper.LUCKY_CARD_PHONE_CHIP.equalsIgnoreCase(rewardKind)) {
                        SharedPreferencesDataManager.getInstance().putBoolean("key_p40_reward_has_got", true);
                    } else if(UnityHelper.LUCKY_CARD_PACKAGE_CHIP.equalsIgnoreCase(rewardKind)) {
                        SharedPreferencesDataManager.getInstance().putBoolean("key_package_reward_has_got", true);
                    }

                    ToastUtils.showCenterLongToast(getContext().getString(R.string.history_cash_apply_succ));
                    dismissSafely();
                }

            }
        });
    }

    /**
     * Does nothing while the dialog is hidden. Otherwise it unwraps getContext() one level and
     * dismisses only when the base context is an Activity. For a finishing or destroyed activity,
     * the dismiss call is wrapped in a try block and any exception is dropped.
     */
    public final void dismissSafely() {
        if (!isShowing()) {
            return;
        }

        Context baseContext = ((ContextWrapper) getContext()).getBaseContext();
        if (baseContext instanceof Activity) {
            Activity activity = (Activity) baseContext;
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                dismiss();
            } else {
                try {
                    dismiss();
                } catch (Exception e) {
                }
            }
        }

    }

}
