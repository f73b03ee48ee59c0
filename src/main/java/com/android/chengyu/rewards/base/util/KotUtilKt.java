package com.android.chengyu.rewards.base.util;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Kotlin-style top-level helpers.
 */
public final class KotUtilKt {

    /**
     * Runs block on a background thread after delayMillis.
     */
    public static final void backgroundDelayed(long delayMillis, final Function0<Unit> block) {
        TaskManager.execAsynTaskDelay(new Runnable() {
            @Override
            public void run() {
                block.invoke();
            }
        }, delayMillis);
    }
}
