/*
 * Callback fired when an ad closes, saying whether it was shown.
 */
package com.android.chengyu.rewards.base.tt.listener;

public interface TTAdCloseListener {
    void adClose(boolean hasShow);
}
