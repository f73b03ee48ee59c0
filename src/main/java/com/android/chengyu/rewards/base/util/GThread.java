/*
 * Thread subclass that names each instance with a process-wide creation counter, runs at maximum
 * priority and counts how many are currently running. CREATED only grows, giving names such as
 * ScreenThread-1, ScreenThread-2. ALIVE rises when run starts and falls in finally, so it stays
 * correct even when the task throws.
 */
package com.android.chengyu.rewards.base.util;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 自定义的thread
 */
public class GThread extends Thread {
    public static final String TAG = "ScreenThread";
    public static final boolean DEBUG = false;
    public static final String DEFAULT_THREAD_NAME = "ScreenThread";

    public static final AtomicInteger CREATED = new AtomicInteger();
    public static final AtomicInteger ALIVE = new AtomicInteger();

    public GThread(Runnable r) {
        this(r, DEFAULT_THREAD_NAME);
    }

    public GThread(Runnable r, String name) {
        super(r, name + "-" + CREATED.incrementAndGet());

        // 设置为最高优先级
        setPriority(Thread.MAX_PRIORITY);
    }

    @Override
    public void run() {
        LogUtil.w(TAG, "Created " + getName());

        try {
            ALIVE.incrementAndGet();
            super.run();
        } finally {
            ALIVE.decrementAndGet();
            LogUtil.w(TAG, "Exiting " + getName());
        }
    }
}
