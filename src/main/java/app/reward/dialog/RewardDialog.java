/*
 * Shows a full-screen dialog for one lucky-card reward described by a RewardConfigBean. The
 * constructor first resolves the reward kind and amount, then fills the icon and text for that
 * kind. It grants the reward through UnityHelper at that point, so the grant happens once per
 * construction, before the user presses anything; confirm only dismisses. It then starts two
 * counter-rotating light animations, pauses the effect player and plays a clip. resolveReward must
 * run before initViews, because initViews reads rewardType and rewardAmount.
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
import com.android.chengyu.rewards.base.user.bean.RewardConfigBean;
import com.android.chengyu.rewards.base.util.AppUtils;

import java.io.IOException;

public class RewardDialog extends Dialog {

    public ImageView light1;
    public ImageView light2;
    public ImageView typeIcon;
    public TextView contentText;
    public Context context;
    public RewardConfigBean rewardConfig;
    /**
     * Stays null when the config is null or when its phone, gift and physical fields are all zero
     * or less. In that case no icon or text is set and nothing is granted.
     */
    public String rewardType;
    /**
     * The base value times the config's multiple, stored as a long.
     */
    public long rewardAmount;
    public AnimationSet animationSet;

    public int getLayoutId() {
        return R.layout.dialog_reward;
    }

    public RewardDialog(Context context, RewardConfigBean rewardConfig) {
        super(context, R.style.reward_dialog);
        this.context = context;
        View rootView = createContentView(LayoutInflater.from(this.context));
        setContentView(rootView);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.rewardConfig = rewardConfig;
        resolveReward();
        initViews();
        startAnimations();
        EffectSoundPlayer.getInstance().pause();
        playSound();
    }

    /**
     * Passes the whole config to UnityHelper rather than rewardAmount. The kind match ignores
     * case, and a null rewardType matches no branch because equalsIgnoreCase(null) returns false.
     */
    public final void grantReward() {
        if (UnityHelper.LUCKY_CARD_PHONE_CHIP.equalsIgnoreCase(rewardType)) {
            UnityHelper.incPhoneChipReward(rewardConfig);
        } else if (UnityHelper.LUCKY_CARD_PACKAGE_CHIP.equalsIgnoreCase(rewardType)) {
            UnityHelper.incPackageChipReward(rewardConfig);
        } else if (UnityHelper.LUCKY_CARD_PHYSICAL_VALUE.equalsIgnoreCase(rewardType)) {
            UnityHelper.incPhysicalValue(rewardConfig);
        }
    }

    public final void resolveReward() {
        if (rewardConfig == null) return;
        // The first positive field wins, in the order phone, gift, physical. For example, phone
        // fragment 2 with multiple 3 gives the phone-chip kind and amount 6, even if the gift
        // fragment is also positive.
        if (rewardConfig.getPhoneFragment() > 0) {
            rewardType = UnityHelper.LUCKY_CARD_PHONE_CHIP;
            rewardAmount = rewardConfig.getPhoneFragment() * rewardConfig.getMultipleTimes();
        } else if (rewardConfig.getGiftFragment() > 0) {
            rewardType = UnityHelper.LUCKY_CARD_PACKAGE_CHIP;
            rewardAmount = rewardConfig.getGiftFragment() * rewardConfig.getMultipleTimes();
        } else if (rewardConfig.getPhysicalValue() > 0) {
            rewardType = UnityHelper.LUCKY_CARD_PHYSICAL_VALUE;
            rewardAmount = rewardConfig.getPhysicalValue() * rewardConfig.getMultipleTimes();
        }
    }

    public void initViews() {
        //必须点击按钮
        setCanceledOnTouchOutside(false);
        contentText = findViewById(R.id.reward_content);
        light1 = findViewById(R.id.reward_light_1);
        light2 = findViewById(R.id.reward_light_2);
        typeIcon = findViewById(R.id.reward_type_icon);

        // Each branch picks the icon and the title string for the kind and inserts the amount as
        // decimal text, for example 6 becomes "6". An unmatched kind leaves the layout's defaults.
        if (UnityHelper.LUCKY_CARD_PACKAGE_CHIP.equalsIgnoreCase(rewardType)) {
            typeIcon.setImageResource(R.drawable.reward_package_ic);
            contentText.setText(String.format(getContext().getString(R.string.reward_dialog_package_title), String.valueOf(rewardAmount)));
        } else if (UnityHelper.LUCKY_CARD_PHONE_CHIP.equalsIgnoreCase(rewardType)) {
            typeIcon.setImageResource(R.drawable.reward_phone_ic);
            contentText.setText(String.format(getContext().getString(R.string.reward_dialog_phone_title), String.valueOf(rewardAmount)));
        } else if (UnityHelper.LUCKY_CARD_PHYSICAL_VALUE.equalsIgnoreCase(rewardType)) {
            typeIcon.setImageResource(R.drawable.reward_physical_ic);
            contentText.setText(String.format(getContext().getString(R.string.reward_dialog_physical_title), String.valueOf(rewardAmount)));
        }

        //发放奖励
        grantReward();

        findViewById(R.id.confirm_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops taps that arrive too soon after the previous one, so a double tap
                // dismisses only once.
                if (AppUtils.isFastDoubleClick()) {
                    return;
                }
                onConfirmClicked(RewardDialog.this);
            }
        });
    }

    /**
     * The completion listener only releases the player, so the effect sound paused in the
     * constructor stays paused after the clip.
     */
    public final void playSound() {
        // Plays nothing when the user's game music setting is off.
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
            // Blocks the calling thread until the clip is loaded. Loading failures are caught
            // below and the player is released.
            main_mp.prepare();//同步等待
            main_mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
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

    public static void onConfirmClicked(RewardDialog dialog) {
        dialog.dismissIfAttached();
    }
}
