/*
 * Shows the user agreement prompt with two linked phrases that open the privacy policy and the
 * terms of use. Refusing only shows a toast and leaves the dialog up; confirming stores the
 * key_is_user_agree flag, notifies the optional LoadingDialogListener and closes. Neither an
 * outside touch nor the back key cancels the dialog.
 */
package app.reward.dialog;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.chengyu.rewards.R;
import com.android.chengyu.rewards.base.listener.LoadingDialogListener;
import com.android.chengyu.rewards.base.stat.sharePrefrences.SharedPreferencesDataManager;
import com.android.chengyu.rewards.base.stat.util.DisplayUtils;
import com.android.chengyu.rewards.base.util.Env;
import com.android.chengyu.rewards.base.util.MyClickSpan;
import com.android.chengyu.rewards.base.util.ToastUtils;
import com.android.chengyu.rewards.base.util.ToolUtil;

public class UserAgreeDialog extends BaseDialog implements View.OnClickListener {
    public TextView contentView;
    public LoadingDialogListener listener;

    /**
     * The listener is assigned after the base constructor has run, so it is null during view setup
     * and is read only on click.
     */
    public UserAgreeDialog(Context context, LoadingDialogListener listener) {
        this(context);
        this.listener = listener;
    }

    public UserAgreeDialog(Context context) {
        super(context);
        // Looks up dialog_all right after super(), so the content view must already be set by the
        // base constructor.
        ConstraintLayout dialogLayout = findViewById(R.id.dialog_all);
        int screenWidth = DisplayUtils.getScreenWidth(context);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) dialogLayout.getLayoutParams();
        // Width is the screen width minus two margins of dip2px(context, 26); if that conversion
        // gives 78 px, a 1080 px screen yields 924 px.
        layoutParams.width = screenWidth - DisplayUtils.dip2px(context, 26) * 2;
    }


    @Override
    public int getLayoutId() {
        return R.layout.layout_user_agree;
    }

    @Override
    public void initViews() {
        setCanceledOnTouchOutside(false);
        contentView = findViewById(R.id.content);
        Button refuseButton = findViewById(R.id.refuse);
        Button confirmButton = findViewById(R.id.confirm);
        refuseButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        setupAgreementText();
    }

    public final void closeDialog() {
        // Skips dismissal once isContextGone() reports true.
        if(!isContextGone()) {
            dismiss();
        }
    }

    public final void setupAgreementText() {
        // Phrases and spans are paired by index: the first phrase opens the privacy policy text,
        // the second the terms of use, and both are drawn in the same link color.
        String[] clickableStrings = {getContext().getString(R.string.user_agree_match1), getContext().getString(R.string.user_agree_match2)};
        ClickableSpan[] clickableSpans = {
                new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        ToolUtil.showPrivacyPolicy(getContext(), Env.INSTANCE.getPRIVACY_POLICY_TEXT());
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(0x99FF834B);
                    }
                },
                new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        ToolUtil.showPrivacyPolicy(getContext(), Env.INSTANCE.getPRIVACY_TERM_OF_USE());
                    }
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(0x99FF834B);
                    }
                }
        };
        MyClickSpan.setTextHighLightWithClick(contentView, getContext().getString(R.string.user_agree_content), clickableStrings, clickableSpans);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.refuse:
                ToastUtils.showCenterShortToast(getContext().getString(R.string.user_agree_refuse_toast));
                break;
            case R.id.confirm:
                // The consent flag is saved before the listener's finish runs, so code it triggers
                // can already read it.
                SharedPreferencesDataManager.getInstance().putBoolean("key_is_user_agree", true);
                if (listener != null) {
                    listener.finish();
                }
                closeDialog();
                break;
        }
    }

    // the back key must not close the agreement dialog
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
