/*
 * Renders a task button whose background, label and optional countdown text are set by one of
 * three setters, each for a different kind of task. Every setter stores the listener and rebinds
 * or clears btn's click handler, so the last call decides how a click behaves. Claimable buttons
 * report clicks as onBtnClick(-1) and ignore a second tap in quick succession.
 */
package com.android.chengyu.rewards.base.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.chengyu.rewards.R;
import com.android.chengyu.rewards.base.listener.BtnClickListener;
import com.android.chengyu.rewards.base.stat.sharePrefrences.SharedPreferencesDataManager;
import com.android.chengyu.rewards.base.util.AppUtils;
import com.android.chengyu.rewards.base.widget.view.lottery.LotteryVeiwUtil;

public class LotteryTaskBtnView extends RelativeLayout {
    public View btn;
    public View content;
    public TextView time;
    /**
     * Shared by all three setters; the click handlers read it when tapped, not when bound.
     */
    public BtnClickListener mListener;

    public LotteryTaskBtnView(Context context) {
        this(context, null);
    }


    public LotteryTaskBtnView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public LotteryTaskBtnView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.btn_task, this);
        btn = findViewById(R.id.btn);
        content = findViewById(R.id.btn_content);
        time = (TextView) findViewById(R.id.time);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b ) {
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * The stored per-level flag decides first. canGet only matters while that flag is unset, and
     * time is hidden in every case.
     */
    public void setConversion(final int level, boolean canGet, BtnClickListener listener){
        this.mListener=listener;
        time.setVisibility(GONE);
        if(SharedPreferencesDataManager.isLevelTaskRewardGot(level)){
            btn.setBackgroundResource(R.drawable.task_btn_got);
            btn.setOnClickListener(null);
            content.setBackgroundResource(R.drawable.content_has_got_text);

        }else if(canGet){
            btn.setBackgroundResource(R.drawable.task_btn_unget);
            btn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A second tap within the fast double-click window does nothing, so one claim
                    // fires per quick burst of taps.
                    if (!AppUtils.isFastDoubleClick()){
                        if(mListener!=null){
                            // The level is recorded as claimed before the listener runs, and only
                            // when a listener exists; with none, the button still switches to the
                            // got look below without saving.
                            SharedPreferencesDataManager.setMergeTaskRewardGot(level);
                            mListener.onBtnClick(-1);
                        }
                        // Switching to the got state and dropping the handler makes the button
                        // single-use until a setter is called again.
                        btn.setBackgroundResource(R.drawable.task_btn_got);
                        content.setBackgroundResource(R.drawable.content_has_got_text);
                        btn.setOnClickListener(null);
                    }
                }
            });
            content.setBackgroundResource(R.drawable.content_got_text);
        }else{
            btn.setBackgroundResource(R.drawable.task_btn_got);
            btn.setOnClickListener(null);
            content.setBackgroundResource(R.drawable.content_got_text);
        }
    }

    /**
     * Works like setConversion but saves nothing; when canGet is false the label reads as already
     * got rather than claimable.
     */
    public void setLoginConversion(boolean canGet, BtnClickListener listener){
        this.mListener=listener;
        time.setVisibility(GONE);
        if(canGet){
            btn.setBackgroundResource(R.drawable.task_btn_unget);
            btn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!AppUtils.isFastDoubleClick()){
                        if(mListener!=null){
                            mListener.onBtnClick(-1);
                        }
                        btn.setBackgroundResource(R.drawable.task_btn_got);
                        content.setBackgroundResource(R.drawable.content_has_got_text);
                        btn.setOnClickListener(null);
                    }
                }
            });
            content.setBackgroundResource(R.drawable.content_got_text);
        }else{
            btn.setBackgroundResource(R.drawable.task_btn_got);
            btn.setOnClickListener(null);
            content.setBackgroundResource(R.drawable.content_has_got_text);
        }
    }

    /**
     * Only this setter changes content visibility. isGot shows the got label; a remaining time
     * above zero hides the label and shows the countdown text; zero or less makes the button
     * claimable.
     */
    public void setVedioConversion(boolean isGot,final int remainSeconds,BtnClickListener listener){
        this.mListener=listener;
        if(isGot){
            time.setVisibility(GONE);
            btn.setBackgroundResource(R.drawable.task_btn_got);
            btn.setOnClickListener(null);
            content.setVisibility(VISIBLE);
            content.setBackgroundResource(R.drawable.content_has_got_text);
        }else if(remainSeconds<=0){
            time.setVisibility(GONE);
            btn.setBackgroundResource(R.drawable.task_btn_unget);
            btn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!AppUtils.isFastDoubleClick()){
                        // Only the background changes on click. The handler stays bound, so the
                        // button can fire again after the debounce window until the next call
                        // rebinds it.
                        btn.setBackgroundResource(R.drawable.task_btn_got);
                        if(mListener!=null){
                            mListener.onBtnClick(-1);
                        }
                    }
                }
            });
            content.setVisibility(VISIBLE);
            content.setBackgroundResource(R.drawable.content_got_text);

        }else{
            // Still cooling down: show the remaining time instead of the label
            time.setVisibility(VISIBLE);
            // The view does not tick this down itself; the item views below call this setter again
            // on each tick with the new count.
            time.setText(LotteryVeiwUtil.getCountDownContent(remainSeconds));
            btn.setBackgroundResource(R.drawable.task_btn_got);
            btn.setOnClickListener(null);
            content.setVisibility(GONE);
        }

    }
}
