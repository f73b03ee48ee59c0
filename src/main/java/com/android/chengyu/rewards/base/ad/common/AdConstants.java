/*
 * Holds the AdMob application id as one string constant.
 */
package com.android.chengyu.rewards.base.ad.common;

public class AdConstants {
    public static final String ADMOB_APP_ID = "YOUR_ADMOB_APP_ID";
}
