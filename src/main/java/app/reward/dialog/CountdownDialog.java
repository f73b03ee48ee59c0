/*
 * Shows a full-screen thank-you dialog whose close icon appears only after a three-step countdown,
 * while the confirm button can dismiss it at any time. initViews wires both buttons to
 * dismissSafely and posts the first message (what 999) one second out to a static
 * CountdownHandler. Each delivery calls tick, which decrements countdown, updates count_btn and
 * reposts until zero. The countdownHandler field is shared state: tick and dismiss null it to stop
 * further rescheduling.
 */
package app.reward.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.chengyu.rewards.R;

import java.lang.ref.WeakReference;

public class CountdownDialog extends Dialog {

    public ConstraintLayout confirmButton;
    public ImageView closeButton;
    public Context context;

    /**
     * The countdown and countdownHandler field initializers run after super() and before this
     * body, so initViews can already post to the handler here.
     */
    public CountdownDialog(Context context) {
        super(context, R.style.reward_dialog);
        this.context = context;
        setContentView(inflateView(LayoutInflater.from(this.context)));
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        initViews();

    }


    public int getLayoutId() {
        return R.layout.dialog_thanks;
    }

    public void initViews() {
        setCanceledOnTouchOutside(false);
        confirmButton = findViewById(R.id.confirm_btn);
        closeButton = findViewById(R.id.close);


        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissSafely();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissSafely();
            }
        });
        count_btn = findViewById(R.id.count_btn);
        // First tick comes after 1000 ms; starting from 3, the button shows 2 at about 1 s and 1
        // at 2 s, and at 3 s it is hidden and the close icon is shown.
        countdownHandler.sendEmptyMessageDelayed(999, 1000);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Nulling the handler makes tick stop reposting if a queued message still arrives after
        // dismissal.
        countdownHandler = null;
    }

    public int countdown = 3;
    public Button count_btn;


    public final void tick() {
        countdown--;
        if (closeButton == null) return;
       if(countdown <= 0) {
            if (countdownHandler != null) {
                countdownHandler.removeMessages(999);
                countdownHandler = null;
            }
            count_btn.setVisibility(View.GONE);
            closeButton.setVisibility(View.VISIBLE);
        } else {
            if (countdownHandler != null) {
                // Removing pending 999 messages before reposting keeps at most one tick queued.
                countdownHandler.removeMessages(999);
                countdownHandler.sendEmptyMessageDelayed(999, 1 * 1000L);
            }
            count_btn.setText(String.valueOf(countdown));
        }
    }

    /**
     * Holds the dialog only through a WeakReference, so queued messages do not keep it reachable;
     * a cleared reference makes the message a no-op.
     */
    public static class CountdownHandler extends Handler {
        public WeakReference<CountdownDialog> dialogRef;

        public CountdownHandler(CountdownDialog dialog) {
            dialogRef = new WeakReference<CountdownDialog>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 999) {
                if (dialogRef == null || dialogRef.get() == null) {
                    return;
                }
                removeMessages(999);
                CountdownDialog dialog = dialogRef.get();
                dialog.tick();
            }
        }
    }

    public CountdownHandler countdownHandler = new CountdownHandler(this);

    public final View inflateView(LayoutInflater layoutInfater) {
        return layoutInfater.inflate(getLayoutId(), null);
    }


    public final void dismissSafely() {
        if (isShowing()) {
            // Dismisses only when the dialog's context unwraps to an Activity; for a finishing or
            // destroyed one, exceptions from dismiss are swallowed.
            Context context = ((ContextWrapper) getContext()).getBaseContext();
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (activity.isFinishing() || activity.isDestroyed()) {
                    try {
                        dismiss();
                    } catch (Exception e) {

                    }
                } else {
                    dismiss();
                }
            }
        }

    }
}
