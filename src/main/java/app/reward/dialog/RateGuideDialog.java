/*
 * Shows a fixed-size five-star rating prompt and records in shared preferences how many times it
 * has been shown and when. A tap fills the stars up to the tapped one, and 500 ms later the dialog
 * acts on the rating. One to three stars swap this dialog for RateFeedbackDialog. Four or five
 * stars clear key_rate_should_show, report finish(true) to the listener and open the store page.
 * The delayed work runs on a GuideHandler created in initViews, the same place the star listeners
 * are attached.
 */
package app.reward.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.chengyu.rewards.R;
import com.android.chengyu.rewards.base.listener.RateDialogListener;
import com.android.chengyu.rewards.base.stat.StatisticsManager;
import com.android.chengyu.rewards.base.stat.sharePrefrences.SharedPreferencesDataManager;
import com.android.chengyu.rewards.base.stat.util.DisplayUtils;
import com.android.chengyu.rewards.base.stat.util.PackageUtil;
import com.android.chengyu.rewards.base.util.ToastUtils;

import java.lang.ref.WeakReference;

/**
 * 好评引导的弹框
 */
public class RateGuideDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Posts the delayed star-tap actions; while it is null, both openFeedbackDialog and goToStore
     * do nothing.
     */
    public GuideHandler guideHandler;
    /**
     * Optional. For low ratings it is handed on to RateFeedbackDialog, which then reports the
     * finish.
     */
    public RateDialogListener listener;

    public ImageView star1;
    public ImageView star2;
    public ImageView star3;
    public ImageView star4;
    public ImageView star5;

    public RateGuideDialog(Context context) {
        super(context);
    }

    public RateGuideDialog(Context context, RateDialogListener listener) {
        this(context);
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_rate_guide;
    }

    @Override
    public void initViews() {
        setCanceledOnTouchOutside(false);
        ConstraintLayout dialogLayout = findViewById(R.id.dialog_all);
        DisplayUtils.getScreenWidth(context);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) dialogLayout.getLayoutParams();
        // Fixed size of 252 x 176 dp converted to pixels, unlike the feedback dialog, whose width
        // follows the screen.
        layoutParams.width = DisplayUtils.dip2px(context, 252);
        layoutParams.height = DisplayUtils.dip2px(context, 176);

        star1 = findViewById(R.id.rate_confirm_start1);
        star2 = findViewById(R.id.rate_confirm_start2);
        star3 = findViewById(R.id.rate_confirm_start3);
        star4 = findViewById(R.id.rate_confirm_start4);
        star5 = findViewById(R.id.rate_confirm_start5);

        star1.setOnClickListener(this);
        star2.setOnClickListener(this);
        star3.setOnClickListener(this);
        star4.setOnClickListener(this);
        star5.setOnClickListener(this);

        guideHandler = new GuideHandler(this);

        // The show counter is read and written back plus one each time initViews runs, e.g. 2
        // becomes 3. The time of this showing is stored in epoch milliseconds.
        int showTimes = SharedPreferencesDataManager.getInstance().getInt("key_rate_show_times", 0);
        SharedPreferencesDataManager.getInstance().putInt("key_rate_show_times", showTimes + 1);

        SharedPreferencesDataManager.getInstance().putLong("key_rate_pre_show_time", System.currentTimeMillis());

        StatisticsManager.setStatWithInfo("rate_dialog_show");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Ratings of 1 to 3 lead to the in-app feedback form; 4 and 5 lead to the store.
            case R.id.rate_confirm_start1:
                highlightStars(1);
                openFeedbackDialog();
                break;
            case R.id.rate_confirm_start2:
                highlightStars(2);
                openFeedbackDialog();
                break;
            case R.id.rate_confirm_start3:
                highlightStars(3);
                openFeedbackDialog();
                break;
            case R.id.rate_confirm_start4:
                highlightStars(4);
                goToStore();
                break;
            case R.id.rate_confirm_start5:
                highlightStars(5);
                goToStore();
                break;
        }
    }

    public final void openFeedbackDialog() {
        StatisticsManager.setStatWithInfo("rate_low_click");
        if (guideHandler != null) {
            // After 500 ms this dialog is dismissed and replaced by a feedback dialog built on the
            // same context and listener.
            guideHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                    new RateFeedbackDialog(getContext(), listener).show();
                }
            }, 500);
        }
    }

    public final void goToStore() {
        StatisticsManager.setStatWithInfo("rate_high_show");
        if (guideHandler == null) {
            return;
        }
        // The flag is cleared before the delay, so it is stored even if the delayed action never
        // runs.
        SharedPreferencesDataManager.getInstance().putBoolean("key_rate_should_show", false);
        guideHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.finish(true);
                }
                dismiss();
                // Tries the market URI first and the web store page second; the toast is shown
                // when the call returns true.
                if (PackageUtil.goToMarketOrBrowser(context, "market://details?id=com.android.chengyu.rewards",
                        "https://play.google.com/store/apps/details?id=com.android.chengyu.rewards")) {
                    ToastUtils.showBottomShortToast(R.string.no_googlemarket_tip);
                }
            }
        }, 500);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Unlike RateFeedbackDialog, Back here dismisses without an isContextGone check and
            // logs no statistic.
            if (listener != null) {
                listener.finish(true);
            }
            dismiss();
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Only turns stars on, never back off. For example, position 3 sets stars one to three to the
     * selected image and leaves four and five unchanged. Values of 0 or less change nothing.
     */
    public final void highlightStars(int position) {
        if (position > 0) {
            star1.setImageResource(R.drawable.rate_guide_star_select);
        }
        if (position > 1) {
            star2.setImageResource(R.drawable.rate_guide_star_select);
        }
        if (position > 2) {
            star3.setImageResource(R.drawable.rate_guide_star_select);
        }
        if (position > 3) {
            star4.setImageResource(R.drawable.rate_guide_star_select);
        }
        if (position > 4) {
            star5.setImageResource(R.drawable.rate_guide_star_select);
        }
    }

    public static class GuideHandler extends Handler {

        /**
         * Held weakly, so a queued message does not keep the dialog reachable.
         */
        public WeakReference<RateGuideDialog> dialogRef;

        public GuideHandler(RateGuideDialog dialog) {
            dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1:
                    if (dialogRef != null) {
                        dialogRef.get();
                    }
                    break;
                case 2:
                    if (dialogRef != null) {
                        dialogRef.get();
                    }
                    break;
            }
        }
    }
}
