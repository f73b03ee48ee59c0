package com.android.chengyu.rewards.base.ad.common.adListener;

/**
 * Reports whether an ad load for the entrance succeeded.
 */
public interface AdLoadedListener {
    void adLoaded(String entrance, boolean isSuccess);
}
