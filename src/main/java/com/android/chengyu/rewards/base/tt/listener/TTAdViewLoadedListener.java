/*
 * Callback handing over a rendered ad view, flagged by hasData.
 */
package com.android.chengyu.rewards.base.tt.listener;

import android.view.View;

public interface TTAdViewLoadedListener {
    void adViewLoaded(boolean hasData, View view);
}
