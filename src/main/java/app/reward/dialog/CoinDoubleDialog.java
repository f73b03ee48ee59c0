/*
 * Shows a bonus-coin dialog with a rotating light icon, a banner ad and a remark that gives the
 * player's coin total and its money value. The close button stays hidden until a three-second
 * countdown, run by CountdownHandler, finishes. Back is ignored, so the close button or adClose
 * are the only ways out. Closing removes the banner, passes the reward config to
 * UnityHelper.incCoinReward, notifies the listener and dismisses, but only while the context is
 * alive.
 */
package app.reward.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.chengyu.rewards.R;
import com.android.chengyu.rewards.base.ad.common.adListener.RewardAdCloseListener;
import com.android.chengyu.rewards.base.stat.sharePrefrences.SharedPreferencesDataManager;
import com.android.chengyu.rewards.base.tt.listener.TTAdCloseListener;
import com.android.chengyu.rewards.base.unity.UnityHelper;
import com.android.chengyu.rewards.base.unity.UnityTool;
import com.android.chengyu.rewards.base.user.bean.RewardConfigBean;
import com.android.chengyu.rewards.base.util.DecimalFormatUtils;

import java.lang.ref.WeakReference;

public class CoinDoubleDialog extends Dialog implements View.OnClickListener, TTAdCloseListener {

    /**
     * The handler holds the dialog through a WeakReference, so a pending tick does not keep a
     * discarded dialog reachable.
     */
    public CountdownHandler countdownHandler = new CountdownHandler(this);
    /**
     * Seconds left before the close button appears. Each message 999 removes one.
     */
    public int countdown = 3;

    public static class CountdownHandler extends Handler {
        public WeakReference<CoinDoubleDialog> dialogRef;
        public CountdownHandler(CoinDoubleDialog dialog) {
            dialogRef = new WeakReference<>(dialog);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 999 is the once-per-second tick. Other messages are ignored, and so is a
            // tick that arrives after the dialog has been collected.
            if (msg.what == 999) {
                if (dialogRef == null || dialogRef.get() == null) {
                    return;
                }
                removeMessages(999);
                countdownTick(dialogRef.get());
            }
        }
    }


    /**
     * Trace from 3: the first tick, one second after initViews, shows "2" and queues the next
     * tick. The second shows "1". The third reaches 0, drops the handler, hides the count button
     * and shows close, about three seconds after the views were built.
     */
    public final void tickCountdown() {
        countdown --;
        if (countButton != null) {
            if (countdown <= 0) {
                if (countdownHandler != null) {
                    countdownHandler.removeMessages(999);
                    // Setting the handler to null stops any later tick from rescheduling.
                    countdownHandler = null;
                }
                countButton.setVisibility(View.GONE);
                closeButton.setVisibility(View.VISIBLE);
            } else {
                if (countdownHandler != null) {
                    countdownHandler.removeMessages(999);
                    countdownHandler.sendEmptyMessageDelayed(999, 1000);
                }
                countButton.setText(String.valueOf(countdown));
            }
        }
    }

    public static void countdownTick(CoinDoubleDialog dialog) {
        dialog.tickCountdown();
    }


    public ImageView closeButton;
    public Button countButton;
    public ImageView lightIcon;
    public FrameLayout expressContainer;
    public Context context;

    public RewardConfigBean rewardConfig;
    public RewardAdCloseListener closeListener;
    public TextView remarksView;
    public TextView bottomTitle;

    /**
     * Use this constructor before show(), because initViews runs from onCreate and reads
     * rewardConfig.
     */
    public CoinDoubleDialog(Activity context, RewardConfigBean bean, RewardAdCloseListener listener) {
        this(context, R.style.PickerDialog);
        setCanceledOnTouchOutside(false);
        this.context = context;
        this.rewardConfig = bean;
        closeListener = listener;
    }

    public CoinDoubleDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Back is swallowed, so the dialog can only be left through closeDialog.
     */
    @Override
    public void onBackPressed() {

        return;
    }

    @Override
    public void onClick(View view) {

        if(view.getId() == R.id.close) {
            closeDialog();
        }
    }

    @Override
    public void adClose(boolean forceClose) {
        closeDialog();
    }

    /**
     * expressContainer is set to null after the banner is removed, so a repeated call does not
     * hide the banner again. The reward and the listener call depend only on isContextGone.
     */
    public final void closeDialog() {
        if(expressContainer != null) {
            expressContainer.removeAllViews();
            UnityTool.hideBannerAds("update_dialog_banner");
        }
        expressContainer = null;
        if(!isContextGone()) {
            UnityHelper.incCoinReward(rewardConfig);
            if(closeListener != null) {
                // The listener always receives forceClose false and 0 from this dialog.
                closeListener.adClose(false, 0);
            }
            dismiss();
        }
    }

    /**
     * Same rule as BaseDialog.isContextGone: true means the context can no longer host the
     * dialog.
     */
    public boolean isContextGone() {
        if (context == null) {
            return true;
        }
        if (context instanceof Activity) {
            if (((Activity) context).isDestroyed() || ((Activity) context).isFinishing()) {
                return true;
            }
            return false;
        } else if (context instanceof ContextThemeWrapper) {
            return false;
        }
        return true;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coin_double_dialog);
        setCanceledOnTouchOutside(false);
        initViews();
    }

    public final void startIconRotation() {
        if(lightIcon != null) {
            // The icon turns from 0 to 359 degrees around its own center, once every 3000 ms, at
            // constant speed. The repeat count is Integer.MAX_VALUE, so it never stops in
            // practice.
            RotateAnimation rotateAnim = new RotateAnimation(0f, 359f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnim.setDuration(3000);
            rotateAnim.setInterpolator(new LinearInterpolator());
            rotateAnim.setRepeatCount(Integer.MAX_VALUE);
            rotateAnim.setFillAfter(true);
            lightIcon.startAnimation(rotateAnim);
        }
    }

    public final void updateRemarks() {
        // The shown total is the stored coins plus this reward's coins. Example: 1000 stored plus
        // 200 gives 1200, and at a stored rate of 0.001 that is 1.2 before two-digit formatting.
        // If key_coin_rate is missing, the rate is 0.0 and the money is 0.
        int currentCoin = SharedPreferencesDataManager.getInstance().getNewGoldCoin() + rewardConfig.getGoldCoin();
        float newPrice = SharedPreferencesDataManager.getInstance().getFloat("key_coin_rate", 0.0f);
        float currentMoney = currentCoin * newPrice;

        String remarks = String.format(getContext().getString(R.string.coin_dialog_remark), currentCoin,DecimalFormatUtils.parseToTwoDigit(currentMoney));

        remarksView.setText(remarks);
    }

    public final void initViews() {
        lightIcon = findViewById(R.id.icon_light);
        closeButton = findViewById(R.id.close);
        countButton = findViewById(R.id.count_btn);
        closeButton.setOnClickListener(this);
        bottomTitle = findViewById(R.id.coin_double_bottom_title);
        bottomTitle.setText(String.format(getContext().getString(R.string.coin_dialog_bottom_title), rewardConfig.getGoldCoin()));
        remarksView = findViewById(R.id.coin_remarks);
        expressContainer = findViewById(R.id.express_container);
        // The close button starts hidden. The first countdown tick is queued one second out.
        closeButton.setVisibility(View.GONE);
        countdownHandler.sendEmptyMessageDelayed(999, 1000);
        startIconRotation();
        updateRemarks();

        // The banner shares the key "update_dialog_banner" with the hideBannerAds call in
        // closeDialog.
        UnityTool.showBanner("update_dialog_banner", expressContainer);
    }
}
