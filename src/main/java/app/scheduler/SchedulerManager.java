/*
 * Process-wide scheduler that keeps a map of tasks by key, arms each one as an RTC_WAKEUP
 * broadcast alarm and receives those broadcasts with a runtime receiver. scheduleTask stores the
 * task and sets its alarm. The receiver looks the key up, calls onFire and then re-arms or removes
 * the task according to its type. cancelTask and release both mark tasks cancelled and cancel
 * their alarms. The map is locked on itself wherever it is read or changed.
 */
package app.scheduler;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.android.chengyu.rewards.base.util.LogUtil;

import java.util.Calendar;
import java.util.HashMap;

public class SchedulerManager {

    public static SchedulerManager instance = null;

    public Context context;
    public AlarmManager alarmManager;
    public HashMap<String, ScheduledTask> tasks;
    public BroadcastReceiver receiver;

    /**
     * The context is used only when the instance is first created. Later calls get that instance
     * back until destroyInstance releases it.
     */
    public static synchronized SchedulerManager getInstance(Context context) {
        if (instance == null) {
            instance = new SchedulerManager(context);
        }
        return instance;
    }

    public static synchronized void destroyInstance() {
        if (instance != null) {
            instance.release();
            instance = null;
        }
    }

    /**
     * With a null context every field stays null, so the scheduling and cancelling methods return
     * early and nothing is registered.
     */
    public SchedulerManager(Context context) {
        if (context != null) {
            this.context = context;
            alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            tasks = new HashMap<>();

            registerReceiver(context);
        }
    }

    public final void registerReceiver(Context context) {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if ("scheduler_action_obtain_net_time".equals(action) || "scheduler_action_upload_stat_info".equals(action)) {
                    String taskKey = intent.getStringExtra("key_scheduler_task");
                    if (TextUtils.isEmpty(taskKey)) return;

                    // Lookup is done under the same map lock that scheduleTask, cancelTask and
                    // release use.
                    if (null == getTasks()) return;

                    ScheduledTask task;
                    synchronized (getTasks()) {
                        task = getTasks().get(taskKey);
                    }

                    if (task == null) return;

                    // Skips an alarm that was already on its way when the task was cancelled.
                    if (task.isCancelled()) return;

                    LogUtil.d("SchedulerManager", "onReceive()---taskKey：" + taskKey + " action: " + action);

                    // The next PERIOD trigger is measured from the delivery time, not from the
                    // planned time. Example: a 3600000 ms task delivered at 10:00:20 is next set
                    // for 11:00:20.
                    if (task.getType() == ScheduledTask.TaskType.PERIOD) {
                        task.onFire();
                        if (task.getIntervalMillis() > 0) {
                            task.setTriggerTime(
                                    System.currentTimeMillis() + task.getIntervalMillis());
                            scheduleTask(task);
                        } else {
                            removeTask(task);
                        }
                    } else if (task.getType() == ScheduledTask.TaskType.CLOCKING) {
                        // Example with hour 8: a delivery at 08:02 fires and re-arms for tomorrow
                        // at 08:00:00. A delivery at 08:07 skips onFire but still re-arms. The
                        // first trigger time has to be set by whoever schedules the task.
                        Calendar cal = Calendar.getInstance();
                        int settingHour = task.getHour();
                        int currentHour = cal.get(Calendar.HOUR_OF_DAY);
                        int min = cal.get(Calendar.MINUTE);

                        // fire only within the first five minutes of the configured hour
                        if (currentHour == settingHour && min < 5) {
                            task.onFire();
                        }

                        if (settingHour > 0) {
                            cal.add(Calendar.DAY_OF_MONTH, 1);
                            cal.set(Calendar.HOUR_OF_DAY, settingHour);
                            cal.set(Calendar.MINUTE, 0);
                            cal.set(Calendar.SECOND, 0);
                            task.setTriggerTime(cal.getTimeInMillis());
                            scheduleTask(task);
                        } else {
                            removeTask(task);
                        }
                    }
                }
            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction("scheduler_action_obtain_net_time");
        filter.addAction("scheduler_action_upload_stat_info");

        // Only senders holding this signature permission, the app's own alarms, reach the receiver.
        context.registerReceiver(receiver, filter, context.getPackageName() + ".permission.SCHEDULER", null);
    }

    /**
     * Tasks without an action are ignored. Scheduling a key that is already present replaces the
     * stored task and updates its PendingIntent, because the request code and intent match.
     */
    public void scheduleTask(ScheduledTask task) {
        if (null == context || null == alarmManager) {
            return;
        }

        if (null == task || TextUtils.isEmpty(task.getAction())) {
            return;
        }
        if (null == getTasks()) {
            return;
        }

        synchronized (getTasks()) {
            getTasks().put(task.getTaskKey(), task);
        }

        Intent intent = new Intent(task.getAction());
        intent.putExtra("key_scheduler_task", task.getTaskKey());

        // Extras are not part of intent matching, so the request code comes from the task key:
        // tasks that share an action keep their own PendingIntent and alarm.
        PendingIntent pendingIntent =
                PendingIntent.getBroadcast(context, task.getTaskKey().hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Kept on the task so cancelTask and release can cancel this same alarm.
        task.setPendingIntent(pendingIntent);

        long triggerAtMillis = task.getTriggerTime();

        try {
            // AlarmManager.set may be delayed by the system, which affects the five-minute
            // CLOCKING window. If a SecurityException is caught, the task stays in the map without
            // an alarm.
            alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent);
        } catch (SecurityException exception) {
            LogUtil.d("SchedulerManager", "SecurityException");
        }
        LogUtil.d("SchedulerManager", "executeTask()---taskKey：" + task.getTaskKey());
    }

    /**
     * An empty or unknown key does nothing. The task is taken out of the map before its alarm is
     * cancelled.
     */
    public void cancelTask(String taskKey) {
        if (TextUtils.isEmpty(taskKey)) return;
        if (null == getTasks()) {
            return;
        }
        ScheduledTask task;
        synchronized (getTasks()) {
            task = getTasks().remove(taskKey);
        }
        if (task != null) {
            task.setCancelled(true);
            PendingIntent pendingIntent = task.getPendingIntent();
            if (pendingIntent != null && alarmManager != null) {
                alarmManager.cancel(pendingIntent);
            }
            task.clearPendingIntent();
        }
    }

    public void removeTask(ScheduledTask task) {
        if (task != null) {
            cancelTask(task.getTaskKey());
        }
    }

    /**
     * After release the context and alarmManager are null, so scheduleTask returns early on this
     * instance. destroyInstance then drops the instance so getInstance builds a new one.
     */
    public final void release() {
        if (context != null && receiver != null) {
            context.unregisterReceiver(receiver);
        }
        receiver = null;

        if (getTasks() != null) {
            synchronized (getTasks()) {
                for (String key : getTasks().keySet()) {
                    ScheduledTask task = getTasks().get(key);
                    if (task != null) {
                        task.setCancelled(true);
                        PendingIntent pendingIntent = task.getPendingIntent();
                        if (pendingIntent != null && alarmManager != null) {
                            alarmManager.cancel(pendingIntent);
                        }
                        task.clearPendingIntent();
                    }
                }

                getTasks().clear();
            }
        }

        alarmManager = null;
        context = null;
    }

    private HashMap<String, ScheduledTask> getTasks() {
        return tasks;
    }
}
