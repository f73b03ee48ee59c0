/*
 * Holds the money result that MessengerHandler parses with Gson, which fills code, localCurrency
 * and dollars by field name, all kept as strings.
 */
package com.android.chengyu.rewards.base.unity;

public class CashBean {
    public String code;
    public String localCurrency;
    public String dollars;

    public String getCode() {
        return code;
    }

    public String getLocalCurrency() {
        return localCurrency;
    }

    public String getDollars() {
        return dollars;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setLocalCurrency(String localCurrency) {
        this.localCurrency = localCurrency;
    }

    public void setDollars(String dollars) {
        this.dollars = dollars;
    }
}
