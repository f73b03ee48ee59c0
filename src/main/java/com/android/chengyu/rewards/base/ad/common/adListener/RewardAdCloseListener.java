package com.android.chengyu.rewards.base.ad.common.adListener;

/**
 * Callback for a reward video closing. shown is false when nothing was shown; rewarded is 1 when
 * the reward was verified, else 0. Receivers reward only when shown and rewarded > 0.
 */
public interface RewardAdCloseListener {
    void adClose(boolean shown, int rewarded);
}
