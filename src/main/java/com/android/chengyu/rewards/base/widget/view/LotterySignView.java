/*
 * Shows one day of a sign-in row: an icon picked by comparing the day with the current day, and
 * the day number formatted into a caption.
 */
package com.android.chengyu.rewards.base.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.chengyu.rewards.R;

public class LotterySignView extends RelativeLayout {
    public ImageView signIc;
    public TextView dayTv;

    public LotterySignView(Context context) {
        this(context, null);
    }


    public LotterySignView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public LotterySignView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.lottery_sign_item, this);
        signIc=(ImageView)findViewById(R.id.sign_ic);
        dayTv=(TextView)findViewById(R.id.sign_day);
    }
   /**
    * With currentDay 3, days 1 and 2 get sign_later_ic, day 3 gets sign_today_ic, and day 4 onward
    * gets sign_before_ic.
    */
   public void setDay(int day,int currentDay){
        if(day==currentDay){
            signIc.setImageResource(R.drawable.sign_today_ic);
        }else if(day<currentDay){
            signIc.setImageResource(R.drawable.sign_later_ic);
        }else{
            signIc.setImageResource(R.drawable.sign_before_ic);
        }
       // day fills the placeholder of the sign_day string resource.
       dayTv.setText(String.format(getContext().getString(R.string.sign_day),day));
   }

}
