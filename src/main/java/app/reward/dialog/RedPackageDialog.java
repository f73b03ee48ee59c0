/*
 * Shows a full-screen red packet screen with a rotating light, a pulsing open button and a
 * three-second countdown, after which a close button replaces the counter. Construction inflates
 * the layout, binds the views, starts both animations, pauses the effect sound player and plays a
 * one-shot sound. Tapping open plays a rewarded ad through UnityTool. When the ad reports a
 * positive reward, the reward is credited and a RedPackageOpenDialog shows the multiplied amount;
 * the dialog closes either way. CountdownHandler drives the countdown through a weak reference,
 * and dismiss ends both the countdown rescheduling and the pulse loop.
 */
package app.reward.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;

import com.android.chengyu.rewards.ChengYuApp;
import com.android.chengyu.rewards.R;
import com.android.chengyu.rewards.base.ad.common.adListener.RewardAdCloseListener;
import com.android.chengyu.rewards.base.stat.StatisticsManager;
import com.android.chengyu.rewards.base.stat.sharePrefrences.SharedPreferencesDataManager;
import com.android.chengyu.rewards.base.unity.UnityHelper;
import com.android.chengyu.rewards.base.unity.UnityTool;
import com.android.chengyu.rewards.base.user.bean.RewardConfigBean;

import app.music.EffectSoundPlayer;

import java.io.IOException;
import java.lang.ref.WeakReference;

public class RedPackageDialog extends Dialog {

    public Context context;
    public RewardConfigBean rewardConfig;

    public ImageView lightImage;
    public Button countButton;
    public ImageView closeImage;
    public ImageView openImage;

    public AnimatorSet animatorSet;
    public ObjectAnimator scaleXAnimator;
    public ObjectAnimator scaleYAnimator;

    public CountdownHandler countdownHandler;

    /**
     * Decremented once per second by updateCountdown; at 0 the close button appears.
     */
    public int remainingSeconds = 3;

    public RedPackageDialog(Context context, RewardConfigBean rewardConfig) {
        super(context, R.style.reward_dialog);
        // Created before initViews because initViews posts the first countdown tick through it.
        this.countdownHandler = new CountdownHandler(this);
        this.context = context;
        this.rewardConfig = rewardConfig;
        View contentView = inflateView(LayoutInflater.from(this.context));
        this.setContentView(contentView);
        this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        onPrepare();

        // initViews must run before startRotateAnimation, which uses lightImage. It must also run
        // before dismiss, which uses the animatorSet that startScaleAnimation creates here.
        initViews();

        startRotateAnimation();

        // The effect player is paused before this dialog's own sound starts.
        EffectSoundPlayer.getInstance().pause();
        playBackgroundMusic();

        // Logs the page view tagged "2"; the open tap below logs its event with the same tag.
        StatisticsManager.setStatWithInfo("show_Hongbao_page", "2");
    }

    public final View inflateView(LayoutInflater from) {
        return from.inflate(getLayoutId(), null);
    }

    public int getLayoutId() {
        return R.layout.dialog_red_package;
    }

    public final void onPrepare() {

    }

    @Override
    public void dismiss() {
        super.dismiss();
        // With the handler nulled, updateCountdown schedules no further ticks; a tick already
        // queued still runs once but posts no successor.
        countdownHandler = null;
        // Listeners are removed before cancel because cancelling an AnimatorSet fires
        // onAnimationEnd, which would otherwise start the pulse again.
        animatorSet.removeAllListeners();
        animatorSet.cancel();
    }

    public final void dismissIfShowing() {
        if (isShowing()) {
            // The dialog context wraps the one it was built with; its base is checked for an
            // Activity, and nothing is dismissed when it is not one.
            ContextWrapper contextWrapper = (ContextWrapper) getContext();
            Context baseContext = contextWrapper.getBaseContext();
            if (baseContext instanceof Activity) {
                Activity activity = (Activity) baseContext;
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    dismiss();
                } else {
                    // When the Activity is finishing or destroyed, dismiss is still attempted and
                    // any exception it throws is discarded.
                    try {
                        dismiss();
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    public void initViews() {
        setCanceledOnTouchOutside(false);
        lightImage = findViewById(R.id.light);
        closeImage = findViewById(R.id.close);
        closeImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismissIfShowing();
            }
        });

        countButton = findViewById(R.id.count_btn);
        // The first tick comes one second after setup. With remainingSeconds at 3, the ticks show
        // 2, then 1, then reveal the close button at about three seconds.
        countdownHandler.sendEmptyMessageDelayed(CountdownHandler.MSG_WHAT_COUNT_DOWN, 1000);

        openImage = findViewById(R.id.open);
        openImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                StatisticsManager.setStatWithInfo("show_Hongbao_video", "2");
                UnityTool.showRewardAD("open_Hongbao_lottery", new RewardAdCloseListener() {
                    @Override
                    public void adClose(boolean jiangli, int rewardNum) {
                        // The reward dialog appears only for a granted reward with a positive
                        // count; otherwise this dialog just closes.
                        if (jiangli && rewardNum > 0) {

                            UnityHelper.incRedPackageReward(rewardConfig);

                            // The amount shown is the packet money times the multiple, e.g. 5 and
                            // 2 give 10, together with the new red packet count from preferences.
                            new RedPackageOpenDialog(context, rewardConfig.getRedPacketMoney() * rewardConfig.getMultipleTimes(), SharedPreferencesDataManager.getInstance().getNewRedPackageCount()).show();
                        }
                        dismissIfShowing();
                    }
                });
            }
        });

        startScaleAnimation();

    }

    public final void updateCountdown() {
        remainingSeconds--;

        if (closeImage != null) {

            // At 0 or below the countdown ends: queued ticks are removed, the handler is dropped,
            // and the counter is swapped for the close button.
            if (remainingSeconds <= 0) {
                if (countdownHandler != null) {
                    countdownHandler.removeMessages(CountdownHandler.MSG_WHAT_COUNT_DOWN);
                    countdownHandler = null;
                }
                countButton.setVisibility(View.GONE);
                closeImage.setVisibility(View.VISIBLE);
            } else {
                if (countdownHandler != null) {
                    // Removing before re-posting keeps at most one pending tick.
                    countdownHandler.removeMessages(CountdownHandler.MSG_WHAT_COUNT_DOWN);
                    countdownHandler.sendEmptyMessageDelayed(CountdownHandler.MSG_WHAT_COUNT_DOWN, 1000);
                }
                countButton.setText(String.valueOf(remainingSeconds));
            }
        }
    }

    public final void startScaleAnimation() {

        // Each axis scales from 0.95 to 1.05 in 500 ms and back once, so one run of the set takes
        // 1000 ms.
        scaleXAnimator = ObjectAnimator.ofFloat(openImage,
                "scaleX", 0.95f, 1.05f);
        scaleXAnimator.setRepeatMode(ValueAnimator.REVERSE);
        scaleXAnimator.setDuration(500);
        scaleXAnimator.setRepeatCount(1);

        scaleYAnimator = ObjectAnimator.ofFloat(openImage,
                "scaleY", 0.95f, 1.05f);
        scaleYAnimator.setRepeatMode(ValueAnimator.REVERSE);
        scaleYAnimator.setDuration(500);
        scaleYAnimator.setRepeatCount(1);

        animatorSet = new AnimatorSet();
        animatorSet.play(scaleXAnimator).with(scaleYAnimator);
        // Restarting the set from its end listener makes the pulse loop until dismiss removes this
        // listener.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animatorSet.start();
            }
        });
        animatorSet.start();
    }

    public final void startRotateAnimation() {

        // Makes a full turn around the view's centre every 3000 ms at constant speed, repeated
        // Integer.MAX_VALUE times; fill-after keeps the last angle.
        Animation anim = new RotateAnimation(0, 359, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(3000);
        anim.setInterpolator(new LinearInterpolator());
        anim.setRepeatCount(Integer.MAX_VALUE);
        anim.setFillAfter(true);
        lightImage.setAnimation(anim);
        anim.start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back calls dismiss directly, bypassing the Activity checks in dismissIfShowing.
            dismiss();
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    public final void playBackgroundMusic() {

        // Plays nothing when the user's game music setting is off.
        if (!SharedPreferencesDataManager.getUserGameMusicStatus()) {
            return;
        }

        MediaPlayer mp = new MediaPlayer();
        mp.reset();
        mp.setAudioStreamType(AudioManager.STREAM_MUSIC);

        // The raw resource is addressed by an android.resource URI built from the package name and
        // resource id.
        Uri uri = Uri.parse("android.resource://" + ChengYuApp.getAppContext().getPackageName() + "/" + R.raw.effect_sound);

        try {

            mp.setDataSource(ChengYuApp.getAppContext(), uri);
            // prepare is synchronous, so the sound loads on the calling thread before start.
            mp.prepare();
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    // After one play the player releases itself; on a load error the catch block
                    // releases it instead.
                    mp.release();
                }
            });
            mp.start();

        } catch (IOException e1) {
            e1.printStackTrace();
            mp.release();
        }
    }

    public static class CountdownHandler extends Handler {

        /**
         * Message code for a countdown tick.
         */
        public static final int MSG_WHAT_COUNT_DOWN = 999;

        public WeakReference<RedPackageDialog> dialogRef;

        public CountdownHandler(RedPackageDialog dialog) {
            dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case MSG_WHAT_COUNT_DOWN:
                    // Returns when the dialog has been collected. Otherwise it clears queued ticks
                    // before calling updateCountdown, which may post the next one.
                    if (dialogRef == null || dialogRef.get() == null) return;
                    removeMessages(MSG_WHAT_COUNT_DOWN);
                    dialogRef.get().updateCountdown();
                    break;
                default:
                    break;
            }
        }
    }
}
