/*
 * Five string constants that name ad sources (splash, reward, banner, express and inter), each
 * with a tt_ prefix.
 */
package com.android.chengyu.rewards.base.ad.common;

public class AdSource {
    public static final String TT_SPLASH = "tt_splash";
    public static final String TT_REWARD = "tt_reward";
    public static final String TT_BANNER = "tt_banner";
    public static final String TT_EXPRESS = "tt_express";
    public static final String TT_INTER = "tt_inter";
}
