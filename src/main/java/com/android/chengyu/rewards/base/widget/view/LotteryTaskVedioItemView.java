/*
 * Builds a video-reward task row like LotteryTaskItemView and drives its button through
 * setVedioConversion. setIsGot marks the button got once the saved ad-watch count reaches
 * LotteryVeiwUtil.MAX_LOTTERY_REWARD_AD_TIMES; otherwise the remaining seconds choose between a
 * countdown and a claimable button. The constructor-made secListener passes clicks on with this
 * row's id. A weakly held LotteryHandler steps mInterTime down once per second through countDown
 * until it reaches zero.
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
import com.android.chengyu.rewards.base.widget.view.lottery.LotteryVeiwUtil;

import java.lang.ref.WeakReference;

public class LotteryTaskVedioItemView extends RelativeLayout {

    /**
     * Message code for a countdown tick; only handleMessage here checks it.
     */
    public static final int COUNT_DOWN = 10001;
    public TextView titleTv;
    public TextView contentTv;
    public LotteryTaskBtnView taskBtn;

    public BtnClickListener mListener;
    public BtnClickListener secListener;
    /**
     * Null until assigned; while null, countDown cannot schedule the next tick.
     */
    public LotteryHandler mHandler = null;
    public boolean mIsGot;

    public int mInterTime = 0;

    public LotteryTaskVedioItemView(Context context) {
        this(context, null);
    }


    public LotteryTaskVedioItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public LotteryTaskVedioItemView(Context context, AttributeSet attrs, int defStyleAttr) {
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
        // A missing key reads as 0, so dur is the whole current epoch time and the result is -1.
        // If 45,000 ms have passed since the last video, 15,000 ms are left and the result is 15.
        long lastVedioTime = SharedPreferencesDataManager.getInstance().getLong("key_lottery_task_vedio_time", 0);
        long curTime = System.currentTimeMillis();
        long dur = curTime - lastVedioTime;
        long inter = 60 * 1000 - Math.abs(dur);
        if (inter > 0) {
            return (int) (inter / 1000);
        }
        return -1;
    }

    public void setIsGot(int remainSeconds, BtnClickListener listener) {
        this.mListener = listener;
        int adTimes = SharedPreferencesDataManager.getPhoneLotteryRewardAdTimes();
        // Example: with the count at the maximum, the button shows got whatever remainSeconds is.
        // Below it, remainSeconds 30 shows a countdown and 0 shows a claimable button.
        taskBtn.setVedioConversion(adTimes >= LotteryVeiwUtil.MAX_LOTTERY_REWARD_AD_TIMES,  remainSeconds, secListener);
    }

    public static class LotteryHandler extends Handler {
        public WeakReference<LotteryTaskVedioItemView> weakReference;

        public LotteryHandler(LotteryTaskVedioItemView lotteryView) {
            this.weakReference = new WeakReference<LotteryTaskVedioItemView>(lotteryView);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == COUNT_DOWN) {
                if (weakReference != null && weakReference.get() != null) {
                    // Removing everything queued first keeps a single tick chain, even if messages
                    // were sent twice.
                    removeCallbacksAndMessages(null);
                    weakReference.get().countDown();
                }
            }
        }
    }

    private void countDown() {
        mInterTime--;
        if (contentTv != null) {
            // At zero or below the handler is dropped, and passing mInterTime as remainSeconds
            // selects the claimable branch of setVedioConversion.
            if (mInterTime <= 0) {
                if (mHandler != null) {
                    mHandler.removeMessages(COUNT_DOWN);
                    mHandler = null;
                }
                taskBtn.setVedioConversion(false, mInterTime, secListener);
            } else {
                if (mHandler != null) {
                    mHandler.removeMessages(COUNT_DOWN);
                    mHandler.sendEmptyMessageDelayed(COUNT_DOWN, 1000);
                }
                // Redraws with the new count; the first argument to setVedioConversion is false
                // here, so the saved ad count is not checked on ticks.
                taskBtn.setVedioConversion(false, mInterTime, secListener);
            }
        }
    }

    /**
     * Clears queued ticks and drops the handler, so a countdown cannot redraw this row afterwards.
     */
    public void destory() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }
}
