/*
 * Shows a full-screen dialog for an opened red package. It has three lines of text: a title that
 * enlarges the reward amount, a line that colours the stored package count, and a remark that
 * shows a gap value read from shared preferences. The constructor builds the views, pauses the
 * effect player, plays a one-shot clip when game music is on and records a statistics event. A
 * handler ticks once a second and counts down from three. At zero it hides the countdown button
 * and shows the close button. The close button or the confirm background dismisses the dialog.
 */
package app.reward.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.music.EffectSoundPlayer;
import com.android.chengyu.rewards.ChengYuApp;
import com.android.chengyu.rewards.R;
import com.android.chengyu.rewards.base.stat.StatisticsManager;
import com.android.chengyu.rewards.base.stat.sharePrefrences.SharedPreferencesDataManager;

import java.io.IOException;
import java.lang.ref.WeakReference;

public class RedPackageOpenDialog extends Dialog {

    public ImageView closeButton;
    public TextView bonusText;
    public TextView surplusText;
    public TextView gapText;
    public Button countButton;
    public Context context;
    /**
     * Seconds left before the close button appears. Each tick subtracts one, so from 3 the values
     * are 2, 1, then 0, and the swap happens on the third tick, about three seconds after
     * construction.
     */
    public int countdown = 3;
    /**
     * The field initializer runs before the constructor body, so the handler already exists when
     * initViews posts the first tick. It is set to null on dismiss or when the countdown ends,
     * which stops any rescheduling.
     */
    public DismissHandler handler = new DismissHandler(this);
    public float rewardAmount;

    /**
     * Holds the dialog only weakly, so a queued tick does not keep a dismissed dialog reachable. A
     * cleared reference turns the message into a no-op.
     */
    public static class DismissHandler extends Handler {
        public WeakReference<RedPackageOpenDialog> dialogRef;

        public DismissHandler(RedPackageOpenDialog dialog) {
            dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 999) {
                if (dialogRef == null || dialogRef.get() == null) return;
                // Clears any other queued tick, so at most one is pending before tickCountdown
                // posts the next.
                removeMessages(999);
                onTick(dialogRef.get());
            }
        }

    }

    public int getLayoutId() {
        return R.layout.dialog_red_package_open;
    }

    public RedPackageOpenDialog(Context context, float rewardAmount, float gap) {
        super(context, R.style.reward_dialog);
        this.context = context;
        this.rewardAmount = rewardAmount;
        // The content view must be set before initViews, because its findViewById calls search
        // this inflated tree.
        View rootView = createContentView(LayoutInflater.from(this.context));
        setContentView(rootView);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        prepare();
        initViews();
        // The effect player is paused before the clip starts. Nothing in this class resumes it.
        EffectSoundPlayer.getInstance().pause();
        playSound();
        StatisticsManager.setStatWithInfo("show_Hongbao_get", "2");
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // A tick may already be queued on the old handler object. When it fires, tickCountdown
        // still decrements the count, but it finds the field null and does not post another tick.
        handler = null;
    }

    public static void onCloseClicked(RedPackageOpenDialog dialog) {
        dialog.dismissIfAttached();
    }

    public static void onTick(RedPackageOpenDialog dialog) {
        dialog.tickCountdown();
    }

    public final void prepare() {

    }

    public void initViews() {
        //必须点击按钮
        setCanceledOnTouchOutside(false);
        closeButton = findViewById(R.id.close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCloseClicked(RedPackageOpenDialog.this);
            }
        });
        //倒计时关闭
        countButton = findViewById(R.id.count_btn);
        // The first tick fires one second after construction. Every later tick is posted by
        // tickCountdown.
        handler.sendEmptyMessageDelayed(999, 1000);

        //title bonus
        bonusText = findViewById(R.id.reward_bonus);
        bindBonusText();
        surplusText = findViewById(R.id.reward_surplus);
        bindSurplusText();
        gapText = findViewById(R.id.reward_gap);
        float gap = SharedPreferencesDataManager.getRedPackageGap();
        // The preference value goes in as its float text, for example 1.5f becomes "1.5".
        gapText.setText(String.format(getContext().getString(R.string.red_package_open_remark), String.valueOf(gap)));

        findViewById(R.id.confirm_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCloseClicked(RedPackageOpenDialog.this);
            }
        });
    }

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
            // Blocks the calling thread until the clip is loaded.
            main_mp.prepare();//同步等待
            main_mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // The player is freed here when playback ends, or in the catch block when
                    // loading fails.
                    mp.release();
                }
            });
            main_mp.start();
        } catch (IOException e) { //防止出现异常导致崩溃和闪退
            e.printStackTrace();
            main_mp.release();
        }
    }

    /**
     * Colours the tail of the surplus line gold, from index match.length() to the end of the
     * formatted content. The matcher string is therefore treated as the fixed leading part of the
     * content. The count is inserted as float text, for example 2.0f becomes "2.0".
     */
    public final void bindSurplusText() {
        float count = SharedPreferencesDataManager.getInstance().getNewRedPackageCount();
        String content = String.format(getContext().getResources().getString(R.string.red_package_open_content), String.valueOf(count));
        String match = getContext().getResources().getString(R.string.red_package_open_content_matcher);
        SpannableString ss = new SpannableString(content);
        if (!TextUtils.isEmpty(content)) {
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#DB9C4A")), match.length(), content.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        surplusText.setText(ss);
    }


    public final void bindBonusText() {
        // Both the full title and the part to enlarge are formatted with the same amount, for
        // example 0.5f becomes "0.5". The style span then covers the first occurrence of that part
        // within the title.
        String matcher = String.format(getContext().getResources().getString(R.string.red_package_open_title_match), String.valueOf(rewardAmount));
        String title = String.format(getContext().getResources().getString(R.string.red_package_open_title), String.valueOf(rewardAmount));
        int index = title.indexOf(matcher);
        int length = matcher.length();
        SpannableString ss = new SpannableString(title);
        if (!TextUtils.isEmpty(matcher)) {
            ss.setSpan(new TextAppearanceSpan(context, R.style.red_package_title_style), index, index + length, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        bonusText.setText(ss);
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


    public final void tickCountdown() {
        countdown = countdown - 1;
        // The decrement above happens even when the views are not yet bound.
        if (closeButton == null) return;
        if (countdown <= 0) {
            if (handler != null) {
                // Ends the countdown by dropping any queued tick and the handler itself, so
                // nothing reschedules.
                handler.removeMessages(999);
                handler = null;
            }
            countButton.setVisibility(View.GONE);
            closeButton.setVisibility(View.VISIBLE);
        } else {
            if (handler != null) {
                handler.removeMessages(999);
                handler.sendEmptyMessageDelayed(999, 1000);
            }
            countButton.setText(String.valueOf(countdown));
        }
    }

    /**
     * Dismisses only while the dialog is showing and its context wraps an Activity; in any other
     * case it does nothing. When that activity is finishing or destroyed, the dismiss still runs,
     * but any exception it throws is swallowed.
     */
    public final void dismissIfAttached() {
        if (isShowing()) {
            // Because the dialog is built with a theme, the platform wraps the passed context, so
            // the base context here is the one given to the constructor.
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

}
