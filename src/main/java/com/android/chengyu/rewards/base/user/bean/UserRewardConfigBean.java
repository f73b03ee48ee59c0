/*
 * Holds the reward configuration read from JSON: a rate in float and int form, a red packet
 * cash-out limit, the reward tiers and the scenes. getConfigList orders the tiers by reward level
 * through RewardConfigBean.compareTo before returning them.
 */
package com.android.chengyu.rewards.base.user.bean;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

public class UserRewardConfigBean {
    @SerializedName("rate")
    public float rate;
    @SerializedName("rate_int")
    public int rateInt;
    @SerializedName("red_packet_cash_out_limit")
    public float redPacketCashOutLimit;
    @SerializedName("config_list")
    public List<RewardConfigBean> configList;
    @SerializedName("scene_list")
    public List<RewardScene> sceneList;

    public List<RewardConfigBean> getConfigList() {
        // 配置排序
        Collections.sort(configList);
        return configList;
    }

    public float getRate() {
        return rate;
    }

    public int getRateInt() {
        return rateInt;
    }

    public float getRedPacketCashOutLimit() {
        return redPacketCashOutLimit;
    }

    public List<RewardScene> getSceneList() {
        return sceneList;
    }

    public void setConfigList(List<RewardConfigBean> configList) {
        this.configList = configList;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    public void setRateInt(int rateInt) {
        this.rateInt = rateInt;
    }

    public void setRedPacketCashOutLimit(float redPacketCashOutLimit) {
        this.redPacketCashOutLimit = redPacketCashOutLimit;
    }

    public void setSceneList(List<RewardScene> sceneList) {
        this.sceneList = sceneList;
    }

    @Override
    public String toString() {
        // RewardScene has no toString of its own, so each scene prints as its class name and hash.
        return "UserRewardConfigBean{" +
                "rate=" + rate +
                ", rateInt=" + rateInt +
                ", redPacketCashOutLimit=" + redPacketCashOutLimit +
                ", configList=" + configList +
                ", sceneList=" + sceneList +
                '}';
    }
}
