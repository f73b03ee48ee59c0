/*
 * Callback interface for an ad closing, with one flag, hasShow, telling whether it was shown.
 */
package com.android.chengyu.rewards.base.ad.common.adListener;

public interface AdCloseListener {
    void adClose(boolean hasShow);
}
