/*
 * Builds one task row from the title and content attributes of the LotteryTaskItem styleable and
 * wraps a LotteryTaskBtnView for its claim button. setIsGot stores the level and lottery count for
 * the getters and binds the button, turning its id-less click into a click carrying this row's id.
 */
package com.android.chengyu.rewards.base.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.chengyu.rewards.R;
import com.android.chengyu.rewards.base.listener.BtnClickListener;

public class LotteryTaskItemView extends RelativeLayout {

    public TextView titleTv;
    public TextView contentTv;
    public LotteryTaskBtnView taskBtn;

    public BtnClickListener mListener;
    public int mLevel;
    public int mLotteryTimes;

    public boolean mIsGot;

    public LotteryTaskItemView(Context context) {
        this(context, null);
    }

    public int getmLevel() {
        return mLevel;
    }

    public int getmLotteryTimes() {
        return mLotteryTimes;
    }

    public LotteryTaskItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public LotteryTaskItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both attributes are copied out as strings and the array is recycled before inflating,
        // since only the strings are used later.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.LotteryTaskItem, 0, 0);
        String title = typedArray.getString(R.styleable.LotteryTaskItem_task_item_title);
        String content = typedArray.getString(R.styleable.LotteryTaskItem_task_item_content);
        typedArray.recycle();
        LayoutInflater.from(getContext()).inflate(R.layout.lottery_task_item, this);
        taskBtn = (LotteryTaskBtnView) findViewById(R.id.task_btn);
        titleTv = (TextView) findViewById(R.id.lottery_task_name);
        contentTv = (TextView) findViewById(R.id.lottery_task_content);
        titleTv.setText(title);
        // An absent or empty content attribute hides the second line entirely instead of leaving a
        // blank line.
        if (TextUtils.isEmpty(content)) {
            contentTv.setVisibility(GONE);
        } else {

            contentTv.setVisibility(VISIBLE);
            contentTv.setText(content);
        }
    }

    public void setmLotteryTimes(int times) {
        mLotteryTimes = times;
    }

    public void setIsGot(final int level, final int lotteryTimes, boolean canGet, final BtnClickListener listener) {
        this.mListener = listener;
        this.mLevel = level;
        this.mLotteryTimes = lotteryTimes;
        // A fresh wrapper is made on each call; it reads mListener when clicked, so the listener
        // given in the latest setIsGot is the one notified.
        taskBtn.setConversion(level, canGet, new BtnClickListener() {
            @Override
            public void onBtnClick(int id) {
                if (mListener != null) {
                    mListener.onBtnClick(getId());
                }
            }

            @Override
            public void onBtnNoEnough(int id) {
            }

        });

    }
}
