/*
 * Builds a sign-in task row like LotteryTaskItemView and drives its button through
 * setLoginConversion. A single secListener, made in the constructor, turns the button's clicks
 * into clicks with this row's id for whatever listener setIsGot last stored. It also carries a
 * once-per-second countdown: a LotteryHandler message calls countDown, which lowers mInterTime,
 * redraws the button in its video mode and schedules the next tick until the count reaches zero.
 * destory cancels it.
 */
package com.android.chengyu.rewards.base.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.chengyu.rewards.R;
import com.android.chengyu.rewards.base.listener.BtnClickListener;
import com.android.chengyu.rewards.base.stat.sharePrefrences.SharedPreferencesDataManager;

import java.lang.ref.WeakReference;

public class LotteryTaskSignItemView extends RelativeLayout {
    public static final int COUNT_DOWN = 10001;
    public TextView titleTv;
    public TextView contentTv;
    public LotteryTaskBtnView taskBtn;

    public BtnClickListener mListener;
    public BtnClickListener secListener;
    public boolean mIsGot;
    public LotteryHandler mHandler = null;
    /**
     * Seconds left in the countdown; each tick subtracts one before redrawing.
     */
    public int mInterTime = 0;

    public LotteryTaskSignItemView(Context context) {
        this(context, null);
    }

    public LotteryTaskSignItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public LotteryTaskSignItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.LotteryTaskItem, 0, 0);
        String title = typedArray.getString(R.styleable.LotteryTaskItem_task_item_title);
        String content = typedArray.getString(R.styleable.LotteryTaskItem_task_item_content);
        typedArray.recycle();
        LayoutInflater.from(getContext()).inflate(R.layout.lottery_task_item, this);
        taskBtn = (LotteryTaskBtnView) findViewById(R.id.task_btn);
        titleTv = (TextView) findViewById(R.id.lottery_task_name);
        contentTv = (TextView) findViewById(R.id.lottery_task_content);
        titleTv.setText(title);
        if (TextUtils.isEmpty(content)) {
            contentTv.setVisibility(GONE);
        } else {

            contentTv.setVisibility(VISIBLE);
            contentTv.setText(content);
        }

        secListener = new BtnClickListener() {
            @Override
            public void onBtnClick(int id) {
                if (mListener != null) {
                    mListener.onBtnClick(getId());
                }
            }

            @Override
            public void onBtnNoEnough(int id) {
            }

        };

    }

    // Seconds left of the one-minute wait since the last video, or -1 when it has passed
    private int checkOneMinuteInter() {
        // Example: a stored time 20,500 ms ago leaves 39,500 ms, returned as 39; one 59,500 ms ago
        // leaves 500, returned as 0, not -1. The absolute value means a stored time in the future
        // shortens the wait the same way.
        long lastVedioTime = SharedPreferencesDataManager.getInstance().getLong("key_lottery_task_vedio_time", 0);
        long curTime = System.currentTimeMillis();
        long dur = curTime - lastVedioTime;
        long inter = 60 * 1000 - Math.abs(dur);
        if (inter > 0) {
            return (int) (inter / 1000);
        }
        return -1;
    }

    public void setIsGot(boolean isGot, BtnClickListener listener) {
        this.mListener = listener;
        // isGot is passed as canGet, so true leaves the button claimable.
        taskBtn.setLoginConversion(isGot,  secListener);
    }

    public static class LotteryHandler extends Handler {
        /**
         * Held weakly, so a pending tick does not keep a removed row alive; ticks for a collected
         * view are dropped.
         */
        public WeakReference<LotteryTaskSignItemView> weakReference;

        public LotteryHandler(LotteryTaskSignItemView lotteryView) {
            this.weakReference = new WeakReference<LotteryTaskSignItemView>(lotteryView);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == COUNT_DOWN) {
                if (weakReference != null && weakReference.get() != null) {
                    // Clears anything queued before redrawing, so at most one tick is pending
                    // after countDown reschedules.
                    removeCallbacksAndMessages(null);
                    weakReference.get().countDown();
                }
            }
        }
    }

    private void countDown() {
        mInterTime--;
        if (contentTv != null) {
            // Example: mInterTime 2 ticks to 1 and shows a one-second countdown; the next tick
            // reaches 0, stops the handler and shows the claimable button.
            if (mInterTime <= 0) {
                if (mHandler != null) {
                    mHandler.removeMessages(COUNT_DOWN);
                    mHandler = null;
                }
                taskBtn.setVedioConversion(false, mInterTime, secListener);
            } else {
                // Rescheduling depends on mHandler being set; with it null, the button is redrawn
                // once and no further tick comes.
                if (mHandler != null) {
                    mHandler.removeMessages(COUNT_DOWN);
                    mHandler.sendEmptyMessageDelayed(COUNT_DOWN, 1000);
                }
                taskBtn.setVedioConversion(false, mInterTime, secListener);
            }
        }
    }

    /**
     * Drops every queued message and the handler so no later tick redraws the row; call this when
     * the row is torn down.
     */
    public void destory() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }
}
