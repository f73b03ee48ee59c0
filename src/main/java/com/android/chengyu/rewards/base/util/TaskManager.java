/*
 * The main-thread methods need ChengYuApp.mainHandler to exist already. Background tasks share one
 * scheduled pool, so a delayed task waits in the pool's queue rather than holding a thread.
 */
package com.android.chengyu.rewards.base.util;

import com.android.chengyu.rewards.ChengYuApp;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Runs tasks on the main thread (through ChengYuApp.mainHandler) or on a shared pool of
 * background threads.
 */
public class TaskManager {

    /**
     * Four core threads serve both immediate and delayed work, and tests inspect this pool's
     * queue.
     */
    public static final ScheduledExecutorService sExecutor = Executors.newScheduledThreadPool(4, new GThreadFactory());

    public static void execTaskOnUIThread(Runnable task) {
        ChengYuApp.mainHandler.post(task);
    }

    public static void execTaskOnUIThreadDelay(Runnable task, long delayMillis) {
        ChengYuApp.mainHandler.postDelayed(task, delayMillis);
    }

    public static void execAsyncTask(Runnable task) {
        sExecutor.execute(task);
    }

    public static void execAsynTaskDelay(Runnable task, long delayMillis) {
        // This returns at once, and the task stays in the pool's queue until the delay has passed.
        sExecutor.schedule(task, delayMillis, TimeUnit.MILLISECONDS);
    }
}
