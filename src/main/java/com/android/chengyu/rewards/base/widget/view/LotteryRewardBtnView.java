/*
 * Shows a reward claim button in one of three states, choosing the button and label drawables and
 * the click action from two flags. Clicks go to the stored listener with this view's id, so a
 * caller holding several of these views can tell which one was pressed.
 */
package com.android.chengyu.rewards.base.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.android.chengyu.rewards.R;
import com.android.chengyu.rewards.base.listener.BtnClickListener;

public class LotteryRewardBtnView extends RelativeLayout {

    public View btn;
    public View content;
    /**
     * Read at click time, so the handlers reach the listener from the latest setConversion call.
     */
    public BtnClickListener mListener;

    public LotteryRewardBtnView(Context context) {
        this(context, null);
    }


    public LotteryRewardBtnView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public LotteryRewardBtnView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.btn_reward, this);
        btn = findViewById(R.id.btn);
        content = findViewById(R.id.btn_content);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b ) {
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * isGot wins over canGet: when both are true the button shows as already converted and ignores
     * clicks.
     */
    public void setConversion(boolean isGot,boolean canGet, BtnClickListener listener){
        this.mListener=listener;
        if(isGot){
            btn.setBackgroundResource(R.drawable.lottery_btn_got);
            btn.setOnClickListener(null);
            content.setBackgroundResource(R.drawable.content_has_convert_text);
        }else if(canGet){
            btn.setBackgroundResource(R.drawable.lottery_btn_unget);
            btn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mListener!=null){
                        mListener.onBtnClick(getId());
                    }
                }
            });
            content.setBackgroundResource(R.drawable.content_address_text);
        }else{
            btn.setBackgroundResource(R.drawable.lottery_btn_got);
            btn.setOnClickListener(null);
            content.setBackgroundResource(R.drawable.content_address_text);
            // Neither got nor claimable: the button still takes clicks, but reports them through
            // onBtnNoEnough rather than onBtnClick.
            btn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mListener!=null){
                        mListener.onBtnNoEnough(getId());
                    }
                }
            });


        }
    }


}
