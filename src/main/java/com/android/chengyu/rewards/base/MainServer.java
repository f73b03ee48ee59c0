/*
 * Background service that, on its first start, waits about one second and then registers two
 * repeating tasks with the SchedulerManager singleton: stat upload and network time fetch. The
 * isStarted flag makes later start requests do nothing, so the tasks are not registered twice. The
 * scheduler is obtained in onCreate and destroyed in onDestroy. Both schedule methods check it for
 * null and skip silently once it has been cleared. The Companion release path ends in
 * onDelayedWork, whose body is empty.
 */
package com.android.chengyu.rewards.base;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import app.scheduler.ScheduledTask;
import app.scheduler.SchedulerManager;
import app.tasks.ObtainNetTimeTask;
import app.tasks.UploadStatInfoTask;

import com.android.chengyu.rewards.base.util.KotUtilKt;
import com.android.chengyu.rewards.base.util.LogUtil;

import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class MainServer extends Service {
    public SchedulerManager scheduler;
    public boolean isStarted;
    public static String logTag = "MainServer";

    public static final Companion companion = new Companion(null);
    /**
     * Compile-time false, so the onDestroy log line is skipped.
     */
    public static final boolean DEBUG = false;

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final void notifyStopped(MainServer serverInstance) {
            onDelayedWork(serverInstance);
        }

        public final void release() {
            notifyStopped(null);
        }

        public static final void release(Companion companion) {
            companion.release();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind returns a new LocalBinder, which exposes no methods.
        return new LocalBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.d(logTag, "onCreate");
        scheduler = SchedulerManager.getInstance(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // DEBUG is a compile-time false constant, so this log call never runs.
        if (DEBUG) {
            LogUtil.d(logTag, "onDestroy");
        }

        Companion.release(companion);
        // The shared scheduler is torn down only when this service obtained it. Clearing the field
        // turns any later schedule call into a no-op.
        if (scheduler != null) {
            SchedulerManager.destroyInstance();
            scheduler = null;
        }

    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        // Android's default onStartCommand forwards to onStart, so each start request lands here.
        // The flag lets only the first request schedule tasks.
        if (!isStarted) {
            isStarted = true;
            startDelayedTasks();
        }

    }

    public final void startDelayedTasks() {
        // Both tasks are registered together after a 1000 ms delay on a background path. The
        // lambda returns Unit to satisfy the Kotlin function type.
        KotUtilKt.backgroundDelayed(1000L, () -> {
            MainServer.triggerStatStatInfo(MainServer.this);
            MainServer.triggerObtainNetTime(MainServer.this);
            return Unit.INSTANCE;
        });
    }

    public final void scheduleStatInfo() {
        LogUtil.d(logTag, "statStatInfo");
        ScheduledTask task = new UploadStatInfoTask(this);
        task.setTriggerTime(UploadStatInfoTask.Companion.getStartTime());
        long intervalMillis = UploadStatInfoTask.Companion.getIntervalMillis();
        // This assignment replaces the getStartTime value set just above. The first upload
        // therefore fires one interval after scheduling, for example one minute later if the
        // interval is 60000 ms, and then repeats every interval.
        task.setTriggerTime(System.currentTimeMillis() + intervalMillis);
        task.setIntervalMillis(intervalMillis);
        task.setAction("scheduler_action_upload_stat_info");
        SchedulerManager manager = scheduler;
        if (manager != null) {
            manager.scheduleTask(task);
        }

    }

    public final void scheduleObtainNetTime() {
        LogUtil.d(logTag, "obtainNetTime");
        ScheduledTask task = new ObtainNetTimeTask(this);
        task.setTriggerTime(ObtainNetTimeTask.Companion.getStartTime());
        long intervalMillis = ObtainNetTimeTask.Companion.getIntervalMillis();
        // The first fetch is fixed at 3000 ms after scheduling, whatever the interval. Counting
        // the 1000 ms delay in startDelayedTasks, that is about 4 seconds after the service
        // starts, after which it repeats every interval.
        task.setTriggerTime(System.currentTimeMillis() + 3000);
        task.setIntervalMillis(intervalMillis);
        task.setAction("scheduler_action_obtain_net_time");
        SchedulerManager manager = scheduler;
        if (manager != null) {
            manager.scheduleTask(task);
        }

    }

    public static final void onDelayedWork(MainServer server) {
    }

    public static final void triggerStatStatInfo(MainServer instance) {
        instance.scheduleStatInfo();
    }

    public static final void triggerObtainNetTime(MainServer instance) {
        instance.scheduleObtainNetTime();
    }

    public final class LocalBinder extends Binder {
    }
}
