package app.tasks;

import android.content.Context;

import app.scheduler.ScheduledTask;

import com.android.chengyu.rewards.base.stat.StatisticsManager;
import com.android.chengyu.rewards.base.stat.bean.StatEvent;
import com.android.chengyu.rewards.base.stat.util.StatAppUtil;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Periodic task that reports the install days again while the app keeps running, as each
 * launch does.
 */
public final class UploadStatInfoTask extends ScheduledTask {

    public static final String TASK_KEY = "task_key_upload_stat_info";
    public static final long INTERVAL_MILLIS = 24 * 60 * 60 * 1000L;

    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final long getStartTime() {
            return System.currentTimeMillis() + INTERVAL_MILLIS;
        }

        public final long getIntervalMillis() {
            return INTERVAL_MILLIS;
        }
    }

    /**
     * The task key is what SchedulerManager finds the task by when its alarm fires.
     */
    public UploadStatInfoTask(Context context) {
        setTaskKey(TASK_KEY);
    }

    /**
     * Runs on the main thread; the stat request is enqueued, not sent here.
     */
    @Override
    public void onFire() {
        StatisticsManager.setStatWithInfo(StatEvent.INSTALL_DAYS, null, null, "" + StatAppUtil.getInstallDays());
    }
}
