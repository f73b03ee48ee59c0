/*
 * Shows a reward dialog for a diamond amount, with a button that plays a rewarded ad and a close
 * button that appears only after a three-second countdown. onCreate binds the views; binding
 * starts the countdown handler, builds the colored title and starts two endless animations.
 * onCreate then asks UnityTool for an express ad tool and renders any ad it yields into
 * expressContainer. Every exit runs destroyAndDismiss, which releases the tool and stops the
 * pulse, and the back key does nothing. Results go to closeListener: false and 0 from the close
 * button, or whatever the rewarded ad reports from the double button.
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
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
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
import com.android.chengyu.rewards.base.ad.common.adListener.AdCloseListener;
import com.android.chengyu.rewards.base.ad.common.adListener.ExpressAdLoadedListener;
import com.android.chengyu.rewards.base.ad.common.adListener.RewardAdCloseListener;
import com.android.chengyu.rewards.base.stat.StatisticsManager;
import com.android.chengyu.rewards.base.tt.listener.TTAdCloseListener;
import com.android.chengyu.rewards.base.tt.tool.TTExpressTool;
import com.android.chengyu.rewards.base.unity.UnityTool;
import com.android.chengyu.rewards.base.util.LogUtil;
import com.android.chengyu.rewards.base.util.TaskManager;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.lang.ref.WeakReference;
import java.util.List;

public class DiamondRewardDialog extends Dialog implements View.OnClickListener, TTAdCloseListener {
    public Button countButton;
    public FrameLayout expressContainer;
    /**
     * Receives the outcome: adClose(false, 0) from the close button, or the rewarded ad's own
     * isClick and custom data from the double button.
     */
    public RewardAdCloseListener closeListener;
    public String amount;
    public Activity activity;
    public Context context;
    /**
     * Ticks left before the close button appears; each CountdownHandler message decrements it, and
     * at zero the count button is swapped for the close button.
     */
    public int countdown = 3;
    /**
     * Created with the dialog and set to null once the countdown reaches zero, so no tick can be
     * rescheduled after that.
     */
    public CountdownHandler handler = new CountdownHandler(this);
    public TextView titleText;
    public ImageView closeButton;
    public ImageView doubleIcon;
    public ObjectAnimator scaleXAnimator;
    public ObjectAnimator scaleYAnimator;
    public AnimatorSet animatorSet;
    /**
     * Set either directly by getExpressAd or later from the load callback; destroyed when the
     * close button is tapped.
     */
    public TTNativeExpressAd expressAd;
    public ImageView lightIcon;
    public TTExpressTool expressTool;
    /**
     * Latches on the first onDownloadActive, so the active-download log is written once per dialog
     * however many progress callbacks arrive.
     */
    public boolean isDownload = false;

    /**
     * Fixes the PickerDialog theme and keeps the activity twice: as activity for the ad calls and
     * as context for isContextGone.
     */
    public DiamondRewardDialog(Activity activity, String amount, RewardAdCloseListener closeListener) {
        this(activity, R.style.PickerDialog);
        setCanceledOnTouchOutside(false);
        this.amount = amount;
        this.activity = activity;
        this.context = activity;
        this.closeListener = closeListener;
    }

    public DiamondRewardDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Close: release the ad, report no click and zero custom data, then tear the dialog
            // down.
            case R.id.close:
                if (expressAd != null) {
                    expressAd.destroy();
                }
                if (closeListener != null) {
                    closeListener.adClose(false, 0);
                }
                destroyAndDismiss();
                break;
            // Double button: record the click statistic and show a rewarded ad; the dialog stays
            // open until that ad closes.
            case R.id.coin_double_iv:
                StatisticsManager.setStatWithInfo("fu_dialog_reward_ad_btn_click");
                UnityTool.showRewardAD("reward_type_double_speed", new RewardAdCloseListener() {
                    @Override
                    public void adClose(boolean isClick, int customCallBackData) {
                        if (closeListener != null) {
                            closeListener.adClose(isClick, customCallBackData);
                        }
                        destroyAndDismiss();
                    }
                });
                break;
        }
    }

    /**
     * With this empty, the dialog ends only through the close button, the rewarded ad's close
     * callback or adClose(boolean).
     */
    @Override
    public void onBackPressed() {
        // 防止通过物理键关闭
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.diamond_get_dialog);
        setCanceledOnTouchOutside(false);
        // Must follow setContentView, because binding looks up views and starts the countdown and
        // both animations.
        bindViews();
        // Ad loading is handed to TaskManager with a zero delay instead of running inline in
        // onCreate.
        TaskManager.execTaskOnUIThreadDelay(new Runnable() {
            @Override
            public void run() {
                expressTool = UnityTool.getExpressTool(activity, "express_type");
                // A null tool means no express ad is requested and the container stays empty.
                if (expressTool != null) {
                    expressAd = expressTool.getExpressAd(activity, "express_type", new ExpressAdLoadedListener() {
                        @Override
                        public void adLoaded(TTNativeExpressAd ad, boolean isRenderSuccess) {
                            // A null ad from the loader is ignored.
                            if (ad != null) {
                                expressAd = ad;
                                renderExpressAd(ad);
                            }

                        }
                    }, new AdCloseListener() {
                        @Override
                        public void adClose(boolean isComplete) {

                        }
                    });
                }

                // Renders an ad that getExpressAd returned directly, as distinct from one that
                // arrives later through adLoaded.
                if (expressAd != null) {
                    renderExpressAd(expressAd);
                }
            }
        }, 0);

    }

    /**
     * Releases the express tool first and ends the pulse, whose listener would restart it. Dismiss
     * is skipped when isContextGone reports the activity as finishing or destroyed.
     */
    public final void destroyAndDismiss() {
        if (expressTool != null) {
            expressTool.onDestroy();
        }
        animatorSet.removeAllListeners();
        animatorSet.cancel();
        if (!isContextGone()) {
            dismiss();
        }
    }

    /**
     * Close callback from the ad tool; it tears down without calling closeListener.
     */
    @Override
    public void adClose(boolean isClick) {
        destroyAndDismiss();
    }

    /**
     * Holds the dialog weakly, so a delayed message still queued does not keep a dismissed dialog
     * reachable.
     */
    public static class CountdownHandler extends android.os.Handler {
        public WeakReference<DiamondRewardDialog> dialogRef;

        public CountdownHandler(DiamondRewardDialog dialog) {
            this.dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message code 999 drives the countdown, and only while the dialog can still be
            // reached.
            if (msg.what == 999 && dialogRef != null && dialogRef.get() != null) {
                // Drops any other queued tick first, so at most one delayed message is pending
                // after onCountdownTick reschedules.
                removeCallbacksAndMessages(null);
                dialogRef.get().onCountdownTick();
            }
        }
    }

    /**
     * Trace from countdown 3, with the first message sent 1000 ms after bindViews: the first two
     * ticks give 2 and 1, each shown on the button and rescheduled a second later. The third tick
     * reaches 0 and shows the close button instead, about three seconds after binding.
     */
    public final void onCountdownTick() {
        countdown--;
        if (countButton != null) {
            // At zero the handler is drained and dropped, so the countdown cannot resume.
            if (countdown <= 0) {
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                    handler = null;
                }
                countButton.setVisibility(View.GONE);
                closeButton.setVisibility(View.VISIBLE);
                return;
            }
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                // Uses the same 999 code that handleMessage checks for.
                handler.sendEmptyMessageDelayed(999, 1000);
            }
            countButton.setText(String.valueOf(countdown));
        }
    }


    /**
     * Renders the ad, and only when rendering succeeds puts its view into expressContainer.
     * Dislike handling is always attached; download callbacks are attached only for download-type
     * ads.
     */
    public final void renderExpressAd(TTNativeExpressAd ad) {
        if (ad == null) {
            return;
        }
        // Any exception from rendering or wiring listeners is caught and dropped, leaving the
        // container as it was.
        try {
            ad.render();
            ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {
                    LogUtil.e("tt_express", "广告被点击");
                }

                @Override
                public void onAdShow(View view, int type) {
                    LogUtil.e("tt_express", "广告展示");
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                    LogUtil.e("tt_express", msg + " code:" + code);
                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    LogUtil.e("tt_express", "渲染成功");
                    // Clears the container first, so a repeated render leaves a single ad view.
                    expressContainer.removeAllViews();
                    expressContainer.addView(view);
                }
            });
            //dislike设置
            setupDislike(ad, false);
            // Ads that are not download-type stop here, without a download listener.
            if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                return;
            }
            ad.setDownloadListener(new TTAppDownloadListener() {
                @Override
                public void onIdle() {
                    LogUtil.e("tt_express", "点击开始下载");
                }

                @Override
                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                    if (!isDownload) {
                        isDownload = true;
                        LogUtil.e("tt_express", "下载中，点击暂停");
                    }
                }

                @Override
                public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                    LogUtil.e("tt_express", "下载暂停，点击继续");

                }

                @Override
                public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                    LogUtil.e("tt_express", "下载失败，点击重新下载");

                }

                @Override
                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                    LogUtil.e("tt_express", "点击安装");

                }

                @Override
                public void onInstalled(String fileName, String appName) {
                    LogUtil.e("tt_express", "安装完成，点击图片打开");

                }
            });
        } catch (Exception e) {

        }
    }


    /**
     * 设置广告的不喜欢处理, 自定义时使用DislikeDialog
     */
    public final void setupDislike(TTNativeExpressAd ad, boolean isCustomDislike) {
        // With the custom flag, the ad gets a DislikeDialog built from its filter words, or
        // nothing at all when it has none; picking a word empties expressContainer.
        if (isCustomDislike) {
            List<FilterWord> words = ad.getFilterWords();
            if (words == null || words.isEmpty()) {
                return;
            }

            DislikeDialog dislikeDialog = new DislikeDialog(activity, words);
            dislikeDialog.setListener(new DislikeDialog.FilterWordListener() {
                @Override
                public void onFilterWordSelected(FilterWord filterWord) {
                    //用户选择不喜欢原因后,移除广告展示
                    LogUtil.e("tt_express", "点击 " + filterWord.getName());
                    expressContainer.removeAllViews();
                }
            });
            ad.setDislikeDialog(dislikeDialog);
            return;
        }

        // Otherwise the SDK's own dislike UI is used, with a callback that only logs the chosen
        // reason or the cancel.
        ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                LogUtil.e("tt_express", "点击 " + value);
            }

            @Override
            public void onCancel() {
                LogUtil.e("tt_express", "点击取消 ");
            }
        });


    }

    /**
     * Formats diamond_title with "+" plus amount and colors that substring. For amount "50",
     * amountS is "+50"; if the formatted title were "Get +50", start would be 4 and end 7.
     */
    public final void updateTitle() {
        String amountS = "+" + amount;
        String title = String.format(getContext().getResources().getString(R.string.diamond_title),amountS);
        int start = title.indexOf(amountS);
        int end = start + amountS.length();
        SpannableString spannableString = new SpannableString(title);
        if (!TextUtils.isEmpty(amountS)) {
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF363C")), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        titleText.setText(spannableString);
    }

    /**
     * Wires both image buttons to onClick, hides close until the countdown ends, queues the first
     * tick and starts both animations.
     */
    public final void bindViews() {
        titleText = findViewById(R.id.coin_double_title);
        lightIcon = findViewById(R.id.icon_light);
        closeButton = findViewById(R.id.close);
        countButton = findViewById(R.id.count_btn);


        doubleIcon = findViewById(R.id.coin_double_iv);
        doubleIcon.setVisibility(View.VISIBLE);
        doubleIcon.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        closeButton.setVisibility(View.GONE);

        expressContainer = findViewById(R.id.express_container);
        // First tick arrives one second after binding.
        handler.sendEmptyMessageDelayed(999, 1000);

        updateTitle();
        startScaleAnimation();
        startRotation();
    }

    /**
     * Scales doubleIcon from 0.95 to 1.05 over 500 ms and back once, so one run lasts 1000 ms; the
     * end listener restarts the set for an endless pulse.
     */
    public final void startScaleAnimation() {

        scaleXAnimator = ObjectAnimator.ofFloat(doubleIcon, "scaleX", 0.95f, 1.05f);
        scaleXAnimator.setRepeatMode(ValueAnimator.REVERSE);
        scaleXAnimator.setDuration(500);
        scaleXAnimator.setRepeatCount(1);

        scaleYAnimator = ObjectAnimator.ofFloat(doubleIcon, "scaleY", 0.95f, 1.05f);
        scaleYAnimator.setRepeatMode(ValueAnimator.REVERSE);
        scaleYAnimator.setDuration(500);
        scaleYAnimator.setRepeatCount(1);

        animatorSet = new AnimatorSet();
        animatorSet.play(scaleXAnimator).with(scaleYAnimator);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Restarting here is what makes the pulse loop until destroyAndDismiss strips this
                // listener.
                animatorSet.start();
            }
        });

        animatorSet.start();

    }

    /**
     * Returns true when context is null or is a destroyed or finishing Activity. It returns false
     * for a live Activity or any other ContextThemeWrapper, and true for every other Context type.
     */
    public boolean isContextGone() {
        boolean isActivityDead = true;
        if (context != null) {
            if (context instanceof Activity) {
                isActivityDead = ((Activity) context).isDestroyed() ||
                        ((Activity) context).isFinishing();
            } else if (context instanceof ContextThemeWrapper) {
                isActivityDead = false;
            }
        }
        return isActivityDead;
    }

    /**
     * Spins lightIcon from 0 to 359 degrees about its center every 3000 ms at constant speed,
     * repeated Integer.MAX_VALUE times; a missing view skips this.
     */
    public final void startRotation() {
        if (lightIcon != null) {
            RotateAnimation rotateAnimation = new RotateAnimation(
                    0f, 359f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(3000); //3s
            rotateAnimation.setInterpolator(new LinearInterpolator());
            rotateAnimation.setRepeatCount(Integer.MAX_VALUE);
            rotateAnimation.setFillAfter(true);
            lightIcon.startAnimation(rotateAnimation);
        }
    }
}
