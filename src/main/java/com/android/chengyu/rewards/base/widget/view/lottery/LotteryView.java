package com.android.chengyu.rewards.base.widget.view.lottery;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.chengyu.rewards.R;
import com.android.chengyu.rewards.base.stat.sharePrefrences.SharedPreferencesDataManager;

/**
 * The wheel inside CustomLotteryView: eight slots round a start button, numbered clockwise from
 * the top left as LotteryViewHelper.getIndex counts them. A tap on start with draws left asks the
 * listener to draw (showCardDialog), which then calls startLotteryAnni. The highlight runs a few
 * rounds and stops on the drawn slot, and the listener shows the result (showRewardDialog).
 */
public class LotteryView extends LinearLayout {

    public interface ActionListener {
        //没有抽奖次数
        void todayNoChance();

        //看视频获取次数
        void vedio();

        //开始抽奖：先抽出奖励，再显示特权卡弹框或直接转动
        void showCardDialog();

        //转动结束，显示奖励
        void showRewardDialog();
    }

    public static final int SLOT_COUNT = 8;
    //整圈数
    public static final int ROUNDS = 4;
    public static final long SPIN_DURATION = 4000;

    public TextView[] mSlots;
    public Button mStartBtn;
    public ActionListener mActionListener;
    public ValueAnimator mAnimator;
    public int mCurrentIndex = 0;
    public int mCountDown = 0;
    public boolean isRunning = false;

    public LotteryView(Context context) {
        this(context, null);
    }

    public LotteryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LotteryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.lottery_wheel, this);
        mSlots = new TextView[]{
                (TextView) findViewById(R.id.slot_0), (TextView) findViewById(R.id.slot_1),
                (TextView) findViewById(R.id.slot_2), (TextView) findViewById(R.id.slot_3),
                (TextView) findViewById(R.id.slot_4), (TextView) findViewById(R.id.slot_5),
                (TextView) findViewById(R.id.slot_6), (TextView) findViewById(R.id.slot_7)};
        mStartBtn = (Button) findViewById(R.id.lottery_start);
        mStartBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onStartClick();
            }
        });
    }

    public void setActionListener(ActionListener listener) {
        this.mActionListener = listener;
    }

    /**
     * Taps while the wheel turns are ignored. The label's type decides: draws left start a draw.
     */
    private void onStartClick() {
        if (isRunning || mActionListener == null) {
            return;
        }
        int type = LotteryVeiwUtil.getType(mCountDown);
        if (type == LotteryVeiwUtil.TYPE_CAN_LOTTERY) {
            mActionListener.showCardDialog();
        } else if (type == LotteryVeiwUtil.TYPE_VEDIO) {
            mActionListener.vedio();
        } else {
            mActionListener.todayNoChance();
        }
    }

    /**
     * Re-reads the draws left into the start button's label.
     */
    public void refreshLotteryTime(int countDown) {
        this.mCountDown = countDown;
        mStartBtn.setText(LotteryVeiwUtil.getLotteryContent(getContext(), countDown));
    }

    /**
     * Uses up one draw and turns to the slot of the reward drawn in LotteryViewHelper, so the
     * draw must have happened first.
     */
    public void startLotteryAnni() {
        if (isRunning) {
            return;
        }
        isRunning = true;
        SharedPreferencesDataManager.decPhoneLotteryTimes();
        refreshLotteryTime(mCountDown);
        final int start = mCurrentIndex;
        int target = LotteryViewHelper.getIndex();
        int steps = ROUNDS * SLOT_COUNT + (target - start + SLOT_COUNT) % SLOT_COUNT;
        mAnimator = ValueAnimator.ofInt(0, steps);
        mAnimator.setDuration(SPIN_DURATION);
        // 先快后慢
        mAnimator.setInterpolator(new DecelerateInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                highlight((start + (int) animation.getAnimatedValue()) % SLOT_COUNT);
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mAnimator = null;
                isRunning = false;
                refreshLotteryTime(mCountDown);
                if (mActionListener != null) {
                    mActionListener.showRewardDialog();
                }
            }
        });
        mAnimator.start();
    }

    private void highlight(int index) {
        mCurrentIndex = index;
        for (int i = 0; i < mSlots.length; i++) {
            mSlots[i].setSelected(i == index);
        }
    }

    /**
     * The label is read here rather than when inflated: the activity runs the daily reset after
     * setContentView.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        refreshLotteryTime(mCountDown);
    }

    /**
     * A spin still running stops without reporting, so no dialog opens on a window that is gone.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mAnimator != null) {
            mAnimator.removeAllListeners();
            mAnimator.removeAllUpdateListeners();
            mAnimator.cancel();
            mAnimator = null;
        }
        isRunning = false;
    }
}
