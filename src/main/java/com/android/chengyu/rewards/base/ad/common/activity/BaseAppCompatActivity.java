/*
 * Empty AppCompatActivity subclass that the cash account screen in this package extends.
 */
package com.android.chengyu.rewards.base.ad.common.activity;

import androidx.appcompat.app.AppCompatActivity;

public class BaseAppCompatActivity extends AppCompatActivity {
}
