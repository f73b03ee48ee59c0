package com.android.chengyu.rewards.base.listener;

/**
 * Called once the rate flow ends; shown is false when the rate dialog was not shown at all.
 */
public interface RateDialogListener {
    void finish(boolean shown);
}
