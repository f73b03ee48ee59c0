package com.android.chengyu.rewards.base.listener;

/**
 * Answer of the home tips dialog: true for confirm, false for cancel.
 */
public interface MainReturnListener {
    void returnMain(boolean isStop);
}
