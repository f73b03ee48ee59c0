/*
 * Draws a horizontal progress bar whose foreground child is sized to a fraction of this view's own
 * width, with a caption below it. setFgPercent stores the fraction and chip type and redraws.
 * onLayout redraws again whenever the measured width changes. Before the first layout mWidth is
 * zero, so the computed width is zero and the bar stays hidden until then.
 */
package com.android.chengyu.rewards.base.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.chengyu.rewards.R;
import com.android.chengyu.rewards.base.stat.util.DisplayUtils;
import com.android.chengyu.rewards.base.unity.UnityHelper;

public class LotteryPbView extends RelativeLayout {
    public View fg;
    public TextView tv;
    /**
     * Smallest visible bar, 8dp in pixels, so a tiny nonzero fraction still shows.
     */
    public int minWidth;
    /**
     * Gap kept when the bar is full: 2dp on each side, 4dp in total.
     */
    public int margin;
    public int mWidth=0;
    public float mPercent = 0;
    public String mType;
    public LotteryPbView(Context context) {
        this(context, null);
    }


    public LotteryPbView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public LotteryPbView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.task_pb_view, this);
        fg = findViewById(R.id.pb_fg);
        tv = (TextView) findViewById(R.id.tv);
        minWidth = DisplayUtils.dip2px(getContext(), 8);
        margin = 2 * DisplayUtils.dip2px(getContext(), 2);
    }
    private void setPercent(){
        if(fg!=null){
            ViewGroup.LayoutParams params = fg.getLayoutParams();
            // Example: 0.25 of 400px gives 100px; 0.01 of 400px gives 4, raised to minWidth; 1.0
            // gives 400, cut to 400 minus margin.
            int w = (int)(mPercent*mWidth);
            if(w==0){
                fg.setVisibility(GONE);
            }else if(w<minWidth){
                fg.setVisibility(VISIBLE);
                w = minWidth;
            }else if(w>=mWidth){
                fg.setVisibility(VISIBLE);
                w = mWidth-margin;
            }else{
                fg.setVisibility(VISIBLE);
            }
            params.width=w;
            fg.setLayoutParams(params);
        }
        if(UnityHelper.LUCKY_CARD_PHONE_CHIP.equalsIgnoreCase(mType)){
            tv.setText(String.format(getContext().getString(R.string.phone_percent_content),Math.round(mPercent*100)));
        }else if(UnityHelper.LUCKY_CARD_PACKAGE_CHIP.equalsIgnoreCase(mType)){
            // The package chip caption shows twice the fraction, so 0.3 reads as 60.
            tv.setText(String.format(getContext().getString(R.string.package_percent_content),Math.round(mPercent*200)));
        }else{
            // Other types truncate instead of rounding: 0.999 shows 99, not 100.
            tv.setText(String.format(getContext().getString(R.string.phone_percent_content),(int)(mPercent*100)));
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b ) {
        super.onLayout(changed, l, t, r, b);
        int width=r-l;
        // setLayoutParams in setPercent requests another layout, so redrawing only on a width
        // change keeps that from repeating on every pass.
        if(mWidth!=width){
            mWidth=width;
            setPercent();
        }
    }

    public void setFgPercent(String type,float percent){
        this.mPercent=percent;
        this.mType =type;
        setPercent();
    }
}
