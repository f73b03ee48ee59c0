/*
 * Holds the state of one job that SchedulerManager arms as an alarm. onFire does the work, and the
 * type decides how the manager re-arms the task after each delivery. PERIOD tasks repeat every
 * intervalMillis. CLOCKING tasks fire daily near the given hour.
 */
package app.scheduler;

import android.app.PendingIntent;

public abstract class ScheduledTask {
    
    public long triggerTime = 0;
    /**
     * For a PERIOD task, zero or less means it fires once and is then removed.
     */
    public long intervalMillis = 0;
    /**
     * Used as the map key, as the intent extra and, through hashCode, as the PendingIntent request
     * code. It must not be null when scheduled.
     */
    public String taskKey;
    public String action = null;
    public PendingIntent pendingIntent;
    /**
     * Set by cancelTask and release. A delivered alarm for a cancelled task is ignored.
     */
    public boolean cancelled = false;
    /**
     * For a CLOCKING task, an hour of 0 means it is removed after its first delivery instead of
     * being re-armed.
     */
    public int hour = 0;
    public TaskType type = TaskType.PERIOD;

    public void setIntervalMillis(long intervalMillis) {
        this.intervalMillis = intervalMillis;
    }

    public void setTriggerTime(long triggerTime) {
        this.triggerTime = triggerTime;
    }

    public int getHour() {
        return hour;
    }

    public abstract void onFire();
    
    public String getAction() {
        return action;
    }

    public long getIntervalMillis() {
        return intervalMillis;
    }

    public String getTaskKey() {
        return taskKey;
    }

    public PendingIntent getPendingIntent() {
        return pendingIntent;
    }

    public long getTriggerTime() {
        return triggerTime;
    }
    
    public enum TaskType {
        PERIOD, CLOCKING
    }

    public TaskType getType() {
        return type;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public void setTaskKey(String taskKey) {
        this.taskKey = taskKey;
    }

    public void setPendingIntent(PendingIntent pendingIntent) {
        this.pendingIntent = pendingIntent;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void clearPendingIntent() {
        pendingIntent = null;
    }
}
