package com.android.chengyu.rewards.base.listener;

/**
 * Called when a loading or agreement dialog is left.
 */
public interface LoadingDialogListener {
    void finish();
}
