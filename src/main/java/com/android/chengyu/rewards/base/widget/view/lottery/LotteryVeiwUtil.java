/*
 * Picks the text for the lottery button from the stored remaining draw count, and formats
 * countdown and reminder text. getLotteryContent asks getType for a state and maps that state to a
 * string resource. When draws remain, it fills in the count read from
 * SharedPreferencesDataManager.
 */
package com.android.chengyu.rewards.base.widget.view.lottery;

import android.content.Context;

import com.android.chengyu.rewards.R;
import com.android.chengyu.rewards.base.stat.sharePrefrences.SharedPreferencesDataManager;

/**
 * 功能描述： 抽成换视图的工具类
 */
public class LotteryVeiwUtil {

    /**
     * 可以看视频 换成广告获取次数
     */
    public static int TYPE_VEDIO = 1;

    /**
     * 当前次数为0
     */
    public static int TYPE_TIMES_EMPTY = 2;


    /**
     * 可以抽成
     */
    public static int TYPE_CAN_LOTTERY = 3;
    public static int MAX_LOTTERY_REWARD_AD_TIMES = 20;
    /**
     * 倒计时
     */
    public static int TYPE_COUNT_DOWN = 4;

    /**
     * countTimer is used only by the countdown branch. With a stored count of 3, getType gives
     * TYPE_CAN_LOTTERY, and the remainder string is formatted with 3.
     */
    public static String getLotteryContent(Context context,int countTimer) {
        int type = getType(countTimer);
        if (TYPE_VEDIO == type) {
            return context.getString(R.string.lottery_vedio);
        } else if (TYPE_TIMES_EMPTY == type) {
            return context.getString(R.string.lottery_times_empty);
        } else if (TYPE_COUNT_DOWN == type) {
            return getCountDownContent(countTimer);
        }
        int times = SharedPreferencesDataManager.getPhoneLotteryTimes();
        return String.format(context.getString(R.string.lottery_times_remainder), times);
    }

    /**
     * The minutes part is fixed, so the value shows as raw seconds, padded with a zero below 10: 7
     * gives 00:07, 42 gives 00:42, and 75 gives 00:75.
     */
    public static String getCountDownContent(int countTimer) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("00:");

        if (countTimer < 10) {
            stringBuilder.append("0");
        }
        stringBuilder.append(countTimer);
        return stringBuilder.toString();


    }

    public static String getReminderTimeDemo(Context context,int rewardTimes) {
        // Five or more uses the _10 demo text, and 4 or fewer uses the plain one.
        if (rewardTimes > 4) {
            return context.getString(R.string.lottery_times_remainder_demo_10);
        } else {
            return context.getString(R.string.lottery_times_remainder_demo);
        }
    }

    /**
     * Only the stored draw count decides the result: above zero gives TYPE_CAN_LOTTERY, and zero
     * or below gives TYPE_TIMES_EMPTY.
     */
    public static int getType(int countTimer) {
        int times = SharedPreferencesDataManager.getPhoneLotteryTimes();
        SharedPreferencesDataManager.getPhoneLotteryRewardAdTimes();

        if (times > 0) {
            return TYPE_CAN_LOTTERY;

        } else {
            return TYPE_TIMES_EMPTY;
        }

    }
}
