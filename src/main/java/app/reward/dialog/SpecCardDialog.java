/*
 * Presents a full-screen silver or gold membership card that offers a rewarded ad. The constructor
 * builds the views, starts the scale and rotating-light animations, pauses the effect player,
 * plays a sound, logs a show event and reveals the decline text after two seconds. Both the
 * decline text and the ad's close callback go through onAdClose, which forwards the result to the
 * caller's RewardAdCloseListener before dismissing. goldVip picks the card image, the statistics
 * value and the ad unit name.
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
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.music.EffectSoundPlayer;

import com.android.chengyu.rewards.ChengYuApp;
import com.android.chengyu.rewards.R;
import com.android.chengyu.rewards.base.ad.common.adListener.RewardAdCloseListener;
import com.android.chengyu.rewards.base.stat.StatisticsManager;
import com.android.chengyu.rewards.base.stat.sharePrefrences.SharedPreferencesDataManager;
import com.android.chengyu.rewards.base.unity.UnityTool;
import com.android.chengyu.rewards.base.util.TaskManager;

import java.io.IOException;

public class SpecCardDialog extends Dialog {
    public TextView noThankText;
    public ImageView cardBg;
    public ImageView rewardBg;
    public ImageView light;
    public ConstraintLayout cardAll;
    public boolean goldVip = false;
    public RewardAdCloseListener closeListener;
    public Context context;

    public SpecCardDialog(Context context, boolean isGoldVip, RewardAdCloseListener closeAdListener) {
        super(context, R.style.reward_dialog);
        this.context = context;
        this.goldVip = isGoldVip;
        this.closeListener = closeAdListener;
        setContentView(inflateView(LayoutInflater.from(context)));
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        init();
        initViews();
        startAnimations();
        // The shared effect player is paused before the card's own sound starts; nothing in this
        // class resumes it.
        EffectSoundPlayer.getInstance().pause();
        playRewardSound();

        // Statistics value is "2" for gold and "1" for silver; the same mapping is reused when the
        // reward image is tapped.
        String vipType = isGoldVip ? "2" : "1";
        StatisticsManager.setStatWithInfo("show_vip", vipType);
        // Made visible 2000 ms after construction on the UI thread; until then the only control
        // wired in this class is the reward image, and outside touches do not cancel the dialog.
        TaskManager.execTaskOnUIThreadDelay(new Runnable() {
            @Override
            public void run() {
                noThankText.setVisibility(View.VISIBLE);
            }
        }, 2 * 1000L);

    }

    public final void init() {

    }

    public int getLayoutId() {
        return R.layout.dialog_spec_card;
    }


    public void initViews() {
        setCanceledOnTouchOutside(false);
        cardAll = findViewById(R.id.card_all);
        cardBg = findViewById(R.id.card_bg);
        rewardBg = findViewById(R.id.reward_bg);
        light = findViewById(R.id.light);
        noThankText = findViewById(R.id.no_thank);

        noThankText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining reports an unfinished ad as (false, 0) to the listener.
                onAdClose(false, 0);
            }
        });
        rewardBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String vipType = goldVip ? "2" : "1";
                StatisticsManager.setStatWithInfo("click_vip_video", vipType);
                String unitSign = goldVip ? "goldVip_get" : "silverVip_get";
                // The ad unit name follows goldVip; whatever completion flag and count the ad
                // reports are passed to onAdClose unchanged.
                UnityTool.showRewardAD(unitSign, new RewardAdCloseListener() {
                    @Override
                    public void adClose(boolean completed, int empty) {
                        onAdClose(completed, empty);
                    }
                });

            }
        });
        if (goldVip) {
            cardBg.setImageResource(R.drawable.spec_card_gold);
        } else {
            cardBg.setImageResource(R.drawable.spec_card_sliver);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Skips playback when the saved music setting is off. Each call creates its own MediaPlayer,
     * prepares it synchronously and releases it either on completion or when loading throws
     * IOException.
     */
    public final void playRewardSound() {
        if (!SharedPreferencesDataManager.getUserGameMusicStatus()) {
            return;
        }
        MediaPlayer player = new MediaPlayer();
        player.reset();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // raw sound resource played when the card shows
        Uri path = Uri.parse("android.resource://" + ChengYuApp.getAppContext().getPackageName() + "/" + R.raw.spec_card_sound);
        try {
            player.setDataSource(ChengYuApp.getAppContext(), path);
            player.prepare();
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
            player.start();

        } catch (IOException e) {
            e.printStackTrace();
            player.release();
        }
    }

    public final void startAnimations() {
        // Grows the card from 80% to full size around its center over 500 ms; fillAfter keeps the
        // final scale.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.8f, 1.0f, 0.8f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(500);
        scaleAnimation.setInterpolator(new LinearInterpolator());
        scaleAnimation.setFillAfter(true);
        cardAll.setAnimation(scaleAnimation);
        scaleAnimation.start();

        // Spins the light one full turn every 3 s at constant speed; a repeat count of
        // Integer.MAX_VALUE keeps it turning while shown.
        Animation lightAnimation = new RotateAnimation(0, 359f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        lightAnimation.setDuration(3 * 1000);
        lightAnimation.setInterpolator(new LinearInterpolator());
        lightAnimation.setRepeatCount(Integer.MAX_VALUE);
        lightAnimation.setFillAfter(true);
        light.setAnimation(lightAnimation);
        lightAnimation.start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false without calling super skips Dialog's own back-key handling, so back does
        // not close the card.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    public final View inflateView(LayoutInflater layoutInfater) {
        return layoutInfater.inflate(getLayoutId(), null);
    }


    public final void dismissSafely() {
        if (isShowing()) {
            // getContext() is unwrapped to its base context; dismissal happens only when that is
            // an Activity, and exceptions are ignored if it is finishing or destroyed.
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


    /**
     * The listener is notified before dismissal, so it runs while the dialog is still showing.
     */
    public final void onAdClose(boolean isEnd, int number) {
        if (closeListener != null) {
            closeListener.adClose(isEnd, number);
        }
        dismissSafely();
    }

}
