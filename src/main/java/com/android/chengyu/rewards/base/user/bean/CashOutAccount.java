/*
 * Holds the payout details for one cash-out request: account, name, bonus amount, config id and
 * cash-out type. Gson maps it to JSON using the keys in the SerializedName annotations. The config
 * id is kept as a primitive long but is passed in and out as Long, so the constructor and the
 * setter both unbox it.
 */
package com.android.chengyu.rewards.base.user.bean;

import com.google.gson.annotations.SerializedName;

public class CashOutAccount {

    @SerializedName("alipay_account")
    public String alipayAccount;
    @SerializedName("alipay_name")
    public String alipayName;
    @SerializedName("bonus")
    public Float  bonus;
    @SerializedName("cash_out_config_id")
    public long cashOutConfigId;
    @SerializedName("cash_out_type")
    public Integer cashOutType;

    /**
     * cashOutConfigId is unboxed into the primitive field, so passing null throws
     * NullPointerException. The other arguments may be null.
     */
    public CashOutAccount(Long cashOutConfigId, Float bonus, Integer cashOutType, String alipay_account, String alipay_name) {
        this.cashOutConfigId = cashOutConfigId;
        this.bonus = bonus;
        this.cashOutType = cashOutType;
        this.alipayAccount = alipay_account;
        this.alipayName = alipay_name;
    }

    public String getAlipayAccount() {
        return this.alipayAccount;
    }

    public String getAlipayName() {
        return this.alipayName;
    }

    public Float getBonus() {
        return this.bonus;
    }

    public Long getCashOutConfigId() {
        // Boxes the primitive on each call, so the result is never null.
        return Long.valueOf(this.cashOutConfigId);
    }

    public Integer getCashOutType() {
        return this.cashOutType;
    }

    public void setAlipayAccount(String alipay_account) {
        this.alipayAccount = alipay_account;
    }

    public void setAlipayName(String alipay_name) {
        this.alipayName = alipay_name;
    }

    public void setBonus(Float bonus) {
        this.bonus = bonus;
    }

    /**
     * Unboxes the argument, so a null throws NullPointerException.
     */
    public void setCashOutConfigId(Long cashOutConfigId) {
        this.cashOutConfigId = cashOutConfigId.longValue();
    }

    public void setCashOutType(Integer cashOutType) {
        this.cashOutType = cashOutType;
    }
}
