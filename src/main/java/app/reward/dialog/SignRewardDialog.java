/*
 * Shows a full-screen sign-in reward dialog. The caller supplies the day number, the reward kind
 * and the count. initViews writes the day line, then picks the icon, title and body text by kind;
 * an unrecognised kind leaves the layout's defaults. No reward is granted here, and confirm only
 * dismisses. The constructor also starts two counter-rotating light animations, pauses the effect
 * player and plays a clip whose completion resumes it.
 */
package app.reward.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import app.music.EffectSoundPlayer;
import com.android.chengyu.rewards.ChengYuApp;
import com.android.chengyu.rewards.R;
import com.android.chengyu.rewards.base.stat.sharePrefrences.SharedPreferencesDataManager;
import com.android.chengyu.rewards.base.unity.UnityHelper;
import com.android.chengyu.rewards.base.util.AppUtils;

import java.io.IOException;

public class SignRewardDialog extends Dialog {

    public ImageView light1;
    public ImageView light2;
    public ImageView typeIcon;
    public TextView contentText;
    public TextView titleText;
    public TextView rewardContentText;
    public Context context;
    public String rewardType;
    public int rewardCount;
    public int day;
    public AnimationSet animationSet;

    public int getLayoutId() {
        return R.layout.dialog_sign_reward;
    }

    public SignRewardDialog(Context context, int day, String rewardType, int rewardCount) {
        super(context, R.style.reward_dialog);
        this.context = context;
        this.day = day;
        this.rewardType = rewardType;
        this.rewardCount = rewardCount;
        View rootView = createContentView(LayoutInflater.from(this.context));
        setContentView(rootView);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        initViews();
        startAnimations();
        EffectSoundPlayer.getInstance().pause();
        playSound();
    }

    public void initViews() {
        //必须点击按钮
        setCanceledOnTouchOutside(false);
        contentText = findViewById(R.id.sign_content);
        titleText = findViewById(R.id.sign_reward_title);
        rewardContentText = findViewById(R.id.sign_reward_content);
        light1 = findViewById(R.id.sign_reward_light_1);
        light2 = findViewById(R.id.sign_reward_light_2);
        typeIcon = findViewById(R.id.sign_reward_type_icon);
        // The day is passed to the format as an int. The counts below are passed as text built
        // with String.valueOf.
        contentText.setText(String.format(getContext().getString(R.string.sign_reward_dialog_title), day));

        // Kind matching ignores case. Lottery times and phone chips share the same body string;
        // package chips use their own.
        if (UnityHelper.LUCKY_CARD_LOTTERY_TIMES.equalsIgnoreCase(rewardType)) {
            typeIcon.setImageResource(R.drawable.lottery_times_icon);
            titleText.setText(String.format(getContext().getString(R.string.reward_dialog_lottery_times_title), String.valueOf(rewardCount)));
            rewardContentText.setText(getContext().getString(R.string.sign_reward_dialog_content));
        } else if (UnityHelper.LUCKY_CARD_PHONE_CHIP.equalsIgnoreCase(rewardType)) {
            typeIcon.setImageResource(R.drawable.reward_phone_ic);
            titleText.setText(String.format(getContext().getString(R.string.reward_dialog_phone_title), String.valueOf(rewardCount)));
            rewardContentText.setText(getContext().getString(R.string.sign_reward_dialog_content));
        } else if (UnityHelper.LUCKY_CARD_PACKAGE_CHIP.equalsIgnoreCase(rewardType)) {
            typeIcon.setImageResource(R.drawable.reward_package_ic);
            titleText.setText(String.format(getContext().getString(R.string.reward_dialog_package_title), String.valueOf(rewardCount)));
            rewardContentText.setText(getContext().getString(R.string.sign_reward_dialog_package_content));
        }

        findViewById(R.id.sign_confirm_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops taps that arrive too soon after the previous one, so a double tap
                // dismisses only once.
                if (AppUtils.isFastDoubleClick()) {
                    return;
                }
                onConfirmClicked(SignRewardDialog.this);
            }
        });
    }

    public final void playSound() {
        // With game music off this returns before any listener is set, so the effect player paused
        // in the constructor stays paused.
        if (!SharedPreferencesDataManager.getUserGameMusicStatus()) {
            return;
        }
        MediaPlayer main_mp = new MediaPlayer();
        main_mp.reset();
        main_mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
        Uri bgSoundUri = Uri.parse("android.resource://" + ChengYuApp.getAppContext().getPackageName() + "/" + R.raw.clo05);
        //MediaPlayer设置音频流数据源 (path可以是本地路径,也可以是网络路径)
        try {
            main_mp.setDataSource(ChengYuApp.getAppContext(), bgSoundUri);
            main_mp.prepare();//同步等待
            main_mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Resumes the effect player only when the clip finishes playing. If loading
                    // fails, the catch block only releases the player.
                    EffectSoundPlayer.getInstance().play();
                    mp.release();
                }
            });
            main_mp.start();
        } catch (IOException e) { //防止出现异常导致崩溃和闪退
            e.printStackTrace();
            main_mp.release();
        }
    }

    public final void startAnimations() {
        // light1 turns clockwise from 0 to 359 degrees about its own centre every 3000 ms at
        // constant speed. Its repeat count of Integer.MAX_VALUE makes it run for as long as the
        // dialog is open.
        Animation am1 = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        am1.setDuration(3000);
        am1.setInterpolator(new LinearInterpolator());
        am1.setRepeatCount(Integer.MAX_VALUE);
        am1.setFillAfter(true);
        light1.setAnimation(am1);

        // light2 runs the same sweep in reverse, so the two lights turn in opposite directions.
        Animation am2 = new RotateAnimation(359, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        am2.setDuration(3000);
        am2.setInterpolator(new LinearInterpolator());
        am2.setRepeatCount(Integer.MAX_VALUE);
        am2.setFillAfter(true);
        light2.setAnimation(am2);

        // Both rotations are also grouped into a set with infinite repeat, and the set itself is
        // started. The visible spin comes from the animations attached to each light above.
        animationSet = new AnimationSet(true);
        animationSet.addAnimation(am1);
        animationSet.addAnimation(am2);
        animationSet.setFillAfter(true);
        animationSet.setRepeatMode(Animation.RESTART);
        animationSet.setRepeatCount(-1); // 无限重复
        animationSet.setDuration(3000);
        animationSet.start();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back dismisses directly and returns false, which reports the key as not handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    public final View createContentView(LayoutInflater inflater) {
        return inflater.inflate(getLayoutId(), null);
    }

    /**
     * Dismisses only while the dialog is showing and its context wraps an Activity; in any other
     * case it does nothing. When that activity is finishing or destroyed, the dismiss still runs,
     * but any exception it throws is swallowed.
     */
    public final void dismissIfAttached() {
        if (isShowing()) {
            ContextWrapper contextWrapper = (ContextWrapper) getContext();
            Context baseContext = contextWrapper.getBaseContext();
            if (baseContext instanceof Activity) {
                Activity activity = (Activity) baseContext;
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    dismiss();
                } else {
                    try {
                        dismiss();
                    } catch (Exception ignored) {
                    }
                }
            }
        }
    }

    public static void onConfirmClicked(SignRewardDialog dialog) {
        dialog.dismissIfAttached();
    }
}
