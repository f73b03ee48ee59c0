package com.android.chengyu.rewards.base.ad.common.activity;

import android.app.Activity;

/**
 * Adds no behaviour beyond Activity. SplashActivity extends it.
 */
public class BaseActivity extends Activity {
}
