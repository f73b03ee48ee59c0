package com.android.chengyu.rewards.base.listener;

/**
 * Click callback of the lottery buttons and task rows; id is the reporting view's id, or -1.
 */
public interface BtnClickListener {
    void onBtnClick(int id);

    /**
     * The button was tapped while its condition (chips, level) is not met.
     */
    void onBtnNoEnough(int id);
}
