/*
 * Tells the user that a cash-out threshold was not reached. The dialog shows a message, a confirm
 * button and a close button, and logs a show statistic. The constructor widens the dialog and sets
 * the message after BaseDialog has inflated the layout and run initViews. Confirm, close and back
 * each dismiss the dialog only while isContextGone is false.
 */
package app.reward.dialog;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.chengyu.rewards.R;
import com.android.chengyu.rewards.base.stat.StatisticsManager;
import com.android.chengyu.rewards.base.stat.util.DisplayUtils;

public class NoReachDialog extends BaseDialog {

    public String message;
    public TextView contentView;
    public Button confirmButton;

    public NoReachDialog(Context context, String message) {
        super(context);

        ConstraintLayout dialogLayout = findViewById(R.id.dialog_all);
        int screenWidth = DisplayUtils.getScreenWidth(context);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) dialogLayout.getLayoutParams();
        // Width is the screen width minus a 24dp margin on each side. Example: if dip2px turns
        // 24dp into 72 on a 1080-wide screen, the width is 1080 - 144 = 936. The cast requires the
        // layout root's parent to use FrameLayout.LayoutParams.
        params.width = screenWidth - 2 * DisplayUtils.dip2px(context, 24.0f);

        // Assigned after super() because initViews, which runs inside it, cannot see subclass
        // fields yet.
        this.message = message;
        this.contentView = findViewById(R.id.no_reach_content);
        this.contentView.setText(this.message);
        StatisticsManager.setStatWithInfo("cash_no_reach_tips_dialog_show");
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_cash_no_reach;
    }

    @Override
    public void initViews() {
        setCanceledOnTouchOutside(false);
        confirmButton = this.findViewById(R.id.no_reach_know);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isContextGone()) {
                    dismiss();
                }
            }
        });

        this.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isContextGone()) {
                    dismiss();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For back, the superclass is skipped and false is returned, so the dialog closes only
        // through the isContextGone check. Other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isContextGone()) {
                dismiss();
            }
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }
}
