/*
 * Holds a reward reply parsed from JSON: the amounts of gold coin, points, bonus, phone and gift
 * fragments and red packet money, plus the request ids under succ_request_id_list. Getters and
 * setters read and write the public fields directly, and getSuccRequestIdList returns the stored
 * list itself, so changes made through it alter this object.
 */
package com.android.chengyu.rewards.base.user.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RewardReturnBean {
    @SerializedName("succ_request_id_list")
    public List<Integer> succRequestIdList;
    // 赠币数
    @SerializedName("gold_coin")
    public int goldCoin;

    @SerializedName("points")
    public int points;
    @SerializedName("bonus")
    public float bonus;
    // 碎片
    @SerializedName("phone_fragment")
    public Integer phoneFragment = 0;
    @SerializedName("gift_fragment")
    public Integer giftFragment  = 0;

    @SerializedName("red_packet_money")
    public float redPacketMoney  = 0;

    public float getBonus() {
        return bonus;
    }

    public Integer getGiftFragment() {
        return giftFragment;
    }

    public int getGoldCoin() {
        return goldCoin;
    }

    public Integer getPhoneFragment() {
        return phoneFragment;
    }

    public int getPoints() {
        return points;
    }

    public float getRedPacketMoney() {
        return redPacketMoney;
    }

    public List<Integer> getSuccRequestIdList() {
        return succRequestIdList;
    }

    public void setBonus(float bonus) {
        this.bonus = bonus;
    }

    public void setGiftFragment(Integer giftFragment) {
        this.giftFragment = giftFragment;
    }

    public void setGoldCoin(int goldCoin) {
        this.goldCoin = goldCoin;
    }

    public void setPhoneFragment(Integer phoneFragment) {
        this.phoneFragment = phoneFragment;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public void setRedPacketMoney(float redPacketMoney) {
        this.redPacketMoney = redPacketMoney;
    }

    public void setSuccRequestIdList(List<Integer> succRequestIdList) {
        this.succRequestIdList = succRequestIdList;
    }
}
