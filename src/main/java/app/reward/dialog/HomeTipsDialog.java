/*
 * Shows a two-button tip dialog and reports the choice to a MainReturnListener: confirm passes
 * true, cancel passes false, and either then dismisses. onCreate sets the layout and calls
 * bindViews, which sizes the panel and wires the buttons. Since the back key does nothing, the two
 * buttons are the only way out.
 */
package app.reward.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.chengyu.rewards.R;
import com.android.chengyu.rewards.base.listener.MainReturnListener;
import com.android.chengyu.rewards.base.stat.util.DisplayUtils;
import com.android.chengyu.rewards.base.unity.UnityTool;

public class HomeTipsDialog extends Dialog {


    public MainReturnListener returnListener;

    public HomeTipsDialog(Activity activity, MainReturnListener listener) {
        this(activity, R.style.PickerDialog);
        setCanceledOnTouchOutside(false);
        returnListener = listener;
    }

    public HomeTipsDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Empty, so the back key cannot close the dialog without a choice being reported.
     */
    @Override
    public void onBackPressed() {
    }

    public final void bindViews() {
        UnityTool.isBonusShow();
        ConstraintLayout layoutAll = findViewById(R.id.dialog_all);
        int screenWidth = DisplayUtils.getScreenWidth(getContext());
        // The cast assumes dialog_all sits in a FrameLayout. Width becomes screen width minus 39
        // dp: a 1080 px screen at 3 px per dp gives 1080 - 117 = 963 px.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layoutAll.getLayoutParams();
        params.width = screenWidth - DisplayUtils.dip2px(getContext(), 39.0f);

        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult(false);
            }
        });
        findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult(true);
            }
        });

    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_home_tips);
        setCanceledOnTouchOutside(false);

        bindViews();
    }

    /**
     * The listener is told before the dismiss; with no listener the dialog just closes.
     */
    public final void finishWithResult(boolean isStop) {
        if (returnListener != null) {
            returnListener.returnMain(isStop);
        }
        dismissDialog();
    }

    public final void dismissDialog() {
        dismiss();
    }
}
