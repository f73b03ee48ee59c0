package app.tasks;

import android.content.Context;

import app.scheduler.ScheduledTask;

import com.android.chengyu.rewards.base.util.ToolUtil;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Periodic task that refreshes the stored network time.
 */
public final class ObtainNetTimeTask extends ScheduledTask {

    public static final String TASK_KEY = "task_key_obtain_net_time";
    public static final long INTERVAL_MILLIS = 60 * 60 * 1000L;

    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final long getStartTime() {
            return System.currentTimeMillis();
        }

        public final long getIntervalMillis() {
            return INTERVAL_MILLIS;
        }
    }

    /**
     * The task key is what SchedulerManager finds the task by when its alarm fires.
     */
    public ObtainNetTimeTask(Context context) {
        setTaskKey(TASK_KEY);
    }

    /**
     * Runs on the main thread; getNetTime does its request on a background thread.
     */
    @Override
    public void onFire() {
        ToolUtil.getNetTime();
    }
}
