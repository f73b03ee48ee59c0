/*
 * Holds one reward tier read from JSON: its level, amounts of bonus, gold coin, fragments, red
 * packet money, physical value and points, plus a day limit, request id, double flag, multiple and
 * stage. Tiers sort ascending by reward level through compareTo, which
 * UserRewardConfigBean.getConfigList relies on when it sorts its list. convertToRewardRecord turns
 * a tier into a UserRewardRecord, and the copy constructor gives a separate tier that can be
 * changed without touching the source.
 */
package com.android.chengyu.rewards.base.user.bean;

import com.google.gson.annotations.SerializedName;

public class RewardConfigBean implements Comparable<RewardConfigBean>{
    @SerializedName("reward_level")
    public Integer rewardLevel;
    @SerializedName("bonus")
    public float bonus = 0;
    @SerializedName("gold_coin")
    public Integer goldCoin= 0;
    @SerializedName("phone_fragment")
    public Integer phoneFragment = 0;
    @SerializedName("gift_fragment")
    public Integer giftFragment = 0;
    @SerializedName("red_packet_money")
    public float redPacketMoney = 0;
    @SerializedName("physical_value")
    public int physicalValue = 0;
    @SerializedName("day_limit")
    public Integer dayLimit= 0;
    @SerializedName("request_id")
    public Integer requestId= 0;
    @SerializedName("points")
    public Integer points= 0;

    // 是否可以双倍领取
    @SerializedName("double_can")
    public boolean doubleCan;
    @SerializedName("multiple_times")
    public int multipleTimes;
    /**
     * stage is set only by JSON: neither constructor copies it and it has no setter.
     */
    @SerializedName("stage")
    public int stage;

    /**
     * Only the six given values are set; fragments, red packet money, physical value,
     * multipleTimes, stage and doubleCan keep their defaults of 0 or false.
     */
    public RewardConfigBean(Integer rewardLevel, float bonus, Integer goldCoin, Integer dayLimit, Integer requestId,
            Integer points) {
        this.rewardLevel = rewardLevel;
        this.bonus = bonus;
        this.goldCoin = goldCoin;
        this.dayLimit = dayLimit;
        this.requestId = requestId;
        this.points = points;
    }

    @Override
    public String toString() {
        return "RewardConfigBean{" +
                "rewardLevel=" + rewardLevel +
                ", bonus=" + bonus +
                ", goldCoin=" + goldCoin +
                ", phoneFragment=" + phoneFragment +
                ", giftFragment=" + giftFragment +
                ", redPacketMoney=" + redPacketMoney +
                ", physicalValue=" + physicalValue +
                ", dayLimit=" + dayLimit +
                ", requestId=" + requestId +
                ", points=" + points +
                ", doubleCan=" + doubleCan +
                ", multipleTimes=" + multipleTimes +
                ", stage=" + stage +
                '}';
    }

    /**
     * Copies ten fields into a new record, with doubleCan becoming needDouble; dayLimit,
     * physicalValue and stage are not carried over, and a null boxed field such as goldCoin stays
     * null in the record.
     */
    public UserRewardRecord convertToRewardRecord() {
        UserRewardRecord userRewardRecord = new UserRewardRecord();
        userRewardRecord.setBonus(bonus);
        userRewardRecord.setGoldCoin(goldCoin);
        userRewardRecord.setRequestId(requestId);
        userRewardRecord.setRewardLevel(rewardLevel);
        userRewardRecord.setPoints(points);
        userRewardRecord.setNeedDouble(doubleCan);
        userRewardRecord.setMultipleTimes(multipleTimes);
        userRewardRecord.setRedPacketMoney(redPacketMoney);
        userRewardRecord.setPhoneFragment(phoneFragment);
        userRewardRecord.setGiftFragment(giftFragment);
        return userRewardRecord;
    }

    /**
     * Builds a tier that carries only a physical value and a multiple, marked by request id -1;
     * rewardLevel stays null, so such a tier must not be ordered with compareTo.
     */
    public RewardConfigBean(int physicalValue, int multipleTimes) {
        this.requestId = -1;
        this.physicalValue = physicalValue;
        this.multipleTimes = multipleTimes;
    }

    // 复制奖励配置（不含 doubleCan 和 stage）
    public RewardConfigBean(RewardConfigBean rewardConfigBean) {
        this.rewardLevel = rewardConfigBean.getRewardLevel();
        this.bonus = rewardConfigBean.getBonus();
        this.goldCoin = rewardConfigBean.getGoldCoin();
        this.dayLimit = rewardConfigBean.getDayLimit();
        this.requestId = rewardConfigBean.getRequestId();
        this.points = rewardConfigBean.points;
        this.phoneFragment = rewardConfigBean.getPhoneFragment();
        this.giftFragment = rewardConfigBean.getGiftFragment();
        this.redPacketMoney = rewardConfigBean.getRedPacketMoney();
        this.physicalValue = rewardConfigBean.getPhysicalValue();
        this.multipleTimes = rewardConfigBean.getMultipleTimes();
    }

    public float getBonus() {
        return bonus;
    }

    public Integer getDayLimit() {
        return dayLimit;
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

    public int getPhysicalValue() {
        return physicalValue;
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

    public boolean isDoubleCan() {
        return doubleCan;
    }

    public void setBonus(float bonus) {
        this.bonus = bonus;
    }

    public void setDayLimit(Integer dayLimit) {
        this.dayLimit = dayLimit;
    }

    public void setDoubleCan(boolean doubleCan) {
        this.doubleCan = doubleCan;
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

    public void setPhoneFragment(Integer phoneFragment) {
        this.phoneFragment = phoneFragment;
    }

    /**
     * Takes an Integer but stores it in an int, so passing null throws NullPointerException on
     * unboxing.
     */
    public void setPhysicalValue(Integer physicalValue) {
        this.physicalValue = physicalValue;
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

    public int getStage() {
        return stage;
    }

    /**
     * Equal levels give 0. Levels 3 against 5 give -1; 5 against 3 give 1.
     */
    @Override
    public int compareTo(RewardConfigBean o) {
        // Integer.compare unboxes both levels, so a null rewardLevel on either side throws
        // NullPointerException; Collections.sort calls this to order config lists ascending.
        return Integer.compare(rewardLevel, o.rewardLevel);
    }
}
