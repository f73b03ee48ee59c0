/*
 * Holds a user's id, mobile id, token, gold coin count and bonus as read from JSON, with plain
 * getters and setters over the public fields.
 */
package com.android.chengyu.rewards.base.user.bean;

import com.google.gson.annotations.SerializedName;

public class RewardUserBean {
    @SerializedName("user_id")
    public long userId;
    @SerializedName("mobile_id")
    public String mobileId;
    @SerializedName("user_token")
    public String userToken;
    // 用户赠币数
    @SerializedName("gold_coin")
    public Integer goldCoin;
    @SerializedName("bonus")
    public float bonus;

    public float getBonus() {
        return bonus;
    }

    public Integer getGoldCoin() {
        return goldCoin;
    }

    public String getMobileId() {
        return mobileId;
    }

    /**
     * userId is a primitive long, so this boxes it into a Long that is never null; an absent
     * user_id reads as 0.
     */
    public Long getUserId() {
        return userId;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setBonus(float bonus) {
        this.bonus = bonus;
    }

    public void setGoldCoin(Integer goldCoin) {
        this.goldCoin = goldCoin;
    }

    public void setMobileId(String mobileId) {
        this.mobileId = mobileId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }
}
