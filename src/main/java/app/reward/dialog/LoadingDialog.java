/*
 * A loading dialog on BaseDialog that reports a back-key press to an optional
 * LoadingDialogListener and then closes itself.
 */
package app.reward.dialog;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.ProgressBar;

import com.android.chengyu.rewards.R;
import com.android.chengyu.rewards.base.listener.LoadingDialogListener;

/**
 * Loading dialog whose layout comes from getLayoutId.
 */
public class LoadingDialog extends BaseDialog {

    public LoadingDialogListener listener;

    public LoadingDialog(Context context) {
        super(context);
    }

    public LoadingDialog(Context context, LoadingDialogListener listener) {
        this(context);
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_loading;
    }

    @Override
    public void initViews() {
        // Outside taps cannot close it; it closes on the back key or when the caller dismisses it.
        setCanceledOnTouchOutside(false);
        ProgressBar progressBar = findViewById(R.id.progressBar);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back calls listener.finish, dismisses and returns true to consume the key; other keys
        // get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (listener != null) {
                listener.finish();
            }
            dismiss();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
