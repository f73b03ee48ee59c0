/*
 * Holds one reward record with the amounts and flags of a tier, as made by
 * RewardConfigBean.convertToRewardRecord, which fills all ten fields and sets needDouble from the
 * tier's doubleCan. Its getters and setters read and write the public fields, and its serialized
 * names match the tier's except need_double.
 */
package com.android.chengyu.rewards.base.user.bean;

import com.google.gson.annotations.SerializedName;

public class UserRewardRecord {
    @SerializedName("reward_level")
    public Integer rewardLevel;
    @SerializedName("bonus")
    public float bonus;
    /**
     * goldCoin, requestId and points have no initializer, so on a record built with new they stay
     * null until set, while the fragments and red packet money start at 0.
     */
    @SerializedName("gold_coin")
    public Integer goldCoin;
    @SerializedName("phone_fragment")
    public Integer phoneFragment = 0;
    @SerializedName("gift_fragment")
    public Integer giftFragment = 0;
    @SerializedName("red_packet_money")
    public float redPacketMoney = 0;
    /**
     * Defaults to false, the same value a tier without double_can passes on.
     */
    @SerializedName("need_double")
    public boolean needDouble;
    /**
     * Copied from the tier unchanged; this class does no multiplying itself.
     */
    @SerializedName("multiple_times")
    public int multipleTimes;

    @SerializedName("request_id")
    public Integer requestId;
    @SerializedName("points")
    public Integer points;

    public float getBonus() {
        return bonus;
    }

    public Integer getGiftFragment() {
        return giftFragment;
    }

    public Integer getGoldCoin() {
        return goldCoin;
    }

    public int getMultipleTimes() {
        return multipleTimes;
    }

    public Integer getPhoneFragment() {
        return phoneFragment;
    }

    public Integer getPoints() {
        return points;
    }

    public float getRedPacketMoney() {
        return redPacketMoney;
    }

    public Integer getRequestId() {
        return requestId;
    }

    public Integer getRewardLevel() {
        return rewardLevel;
    }

    public boolean isNeedDouble() {
        return needDouble;
    }

    public void setBonus(float bonus) {
        this.bonus = bonus;
    }

    public void setGiftFragment(Integer giftFragment) {
        this.giftFragment = giftFragment;
    }

    public void setGoldCoin(Integer goldCoin) {
        this.goldCoin = goldCoin;
    }

    public void setMultipleTimes(int multipleTimes) {
        this.multipleTimes = multipleTimes;
    }

    public void setNeedDouble(boolean needDouble) {
        this.needDouble = needDouble;
    }

    public void setPhoneFragment(Integer phoneFragment) {
        this.phoneFragment = phoneFragment;
    }

    public void setPoints(Integer points) {
        this.points = points;
    }

    public void setRedPacketMoney(float redPacketMoney) {
        this.redPacketMoney = redPacketMoney;
    }

    public void setRequestId(Integer requestId) {
        this.requestId = requestId;
    }

    public void setRewardLevel(Integer rewardLevel) {
        this.rewardLevel = rewardLevel;
    }
}
