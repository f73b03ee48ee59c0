/*
 * Holds cash-out options read from JSON by Gson: flags for the alipay and wechat channels, a
 * bonus, a gold-coin count, two rate values and the list of cash-out items. The scalar fields are
 * primitives. The boxed getters therefore never return null, and the boxed setters throw
 * NullPointerException when given null.
 */
package com.android.chengyu.rewards.base.user.bean;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

public class CashOutConfigBean {

    @SerializedName("alipay_available")
    public boolean alipayAvailable ;

    @SerializedName("bonus")
    public float bonus;

    @SerializedName("gold_coin")
    public int goldCoin;

    @SerializedName("item_list")
    public List<CashOutConfigItemBean> itemList;

    @SerializedName("rate")
    public float rate;


    @SerializedName("rate_int")
    public int rateInt;


    @SerializedName("wechat_available")
    public boolean wechatAvailable;

    public Boolean getAlipayAvailable() {
        return alipayAvailable;
    }

    public Float getBonus() {
        return bonus;
    }

    public Integer getGoldCoin() {
        return goldCoin;
    }

    public List<CashOutConfigItemBean> getItemList() {
        // Sorts the stored list in place using each item's compareTo, so every call reorders the
        // field itself into ascending winBonus order. It then returns that same list object, not a
        // copy.
        Collections.sort(itemList);
        return itemList;
    }

    public Float getRate() {
        return rate;
    }

    public int getRateInt() {
        return rateInt;
    }

    public Boolean getWechatAvailable() {
        return wechatAvailable;
    }

    public void setAlipayAvailable(Boolean isAlipayAvailable) {
        this.alipayAvailable = isAlipayAvailable;
    }

    public void setBonus(Float bonus) {
        this.bonus = bonus;
    }

    public void setGoldCoin(Integer goldCoin) {
        this.goldCoin = goldCoin;
    }

    public void setItemList(List<CashOutConfigItemBean> itemList) {
        this.itemList = itemList;
    }

    public void setRate(Float rate) {
        this.rate = rate;
    }

    public void setRateInt(int rateInt) {
        this.rateInt = rateInt;
    }

    public void setWechatAvailable(Boolean isWechatAvailable) {
        this.wechatAvailable = isWechatAvailable;
    }

}
