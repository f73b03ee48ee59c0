/*
 * Keeps scene names as static strings and maps a pass-level number to the name of its 50-level
 * band.
 */
package com.android.chengyu.rewards.base.user.bean;

import com.android.chengyu.rewards.base.util.LogUtil;

public class RewardSceneConst {
    // 首页更新庄园等级
    public static String MainUpdateHouse = "update_house_level";
    // 首页更新等级
    public static String MainUpdatePerson = "update_official_level";
    // 过关
    public static String PassLevel02 = "pass_level_02";
    // 新用户
    public static String NewUser = "new_user";
    // 每日签到
    public static String SignIn = "sign_in";
    // 任务领奖
    public static String Task = "task";
    // 大转盘领奖 < 60s
    public static String LotteryWheelLess60 = "lottery_wheel_60_less";
    // 大转盘领奖 >= 60s
    public static String LotteryWheelGreater60 = "lottery_wheel_60_greater";
    // 每日判断
    public static String DailyJudge = "daily_judge";
    // 花费金币
    public static String CostGoldCoin = "cost_gold_coin";

    // 过关
    public static String PassLevelRedPacket02 = "pass_level_red_packet_02";

    public static String PassLevelRedPacket = "pass_level_red_packet";

    // 升级场景
    public static String UpdateLevel = "update_level";

    // 按每50关一段返回场景名，如 pass_level_1_50
    public static String getPassLevelScene(int level) {
        // Levels below 1 or above 500 give an empty scene name.
        if (level < 1 || level > 500) {
            return "";
        }
        // pass counts full bands and a nonzero rmd adds one for a partial band: level 50 gives
        // pass 1, rmd 0 and pass_level_1_50; level 51 gives pass 2 and pass_level_51_100; level
        // 500 gives pass_level_451_500.
        int pass = level / 50;
        int rmd = level % 50;
        if (rmd > 0) {
            ++pass;
        }
        // The band runs from (pass - 1) * 50 + 1 to pass * 50, joined by underscores after the
        // pass_level_ prefix.
        String curSceneStr = "pass_level_" + ((pass - 1) * 50 + 1) + "_" + pass * 50;
        LogUtil.e("RewardSceneConst","scene:" + curSceneStr);
        return curSceneStr;
    }
}
