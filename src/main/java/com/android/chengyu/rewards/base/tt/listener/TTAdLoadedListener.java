/*
 * Callback reporting whether an ad load for a remarkId succeeded.
 */
package com.android.chengyu.rewards.base.tt.listener;

public interface TTAdLoadedListener {
    void adLoaded(String remarkId, boolean isSuccess);


}
