/*
 * Keys for intent extras. CashAccountActivity reads its parcelable config item under
 * CASH_OUT_BEAN.
 */
package com.android.chengyu.rewards.base.ad.common.activity;

public class BundleConst {
    public final static String CASH_OUT_BEAN = "cash_out_bean";
    public final static String CASH_OUT_AMOUNT_ID = "cash_out_amount_id";
}
