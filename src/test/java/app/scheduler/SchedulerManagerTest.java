/*
 * Checks that SchedulerManager keeps a separate alarm for each task key, even when two tasks share
 * one action. It schedules two anonymous ScheduledTask instances that record their key in the
 * shared fired list when onFire runs, then fires every alarm the shadow AlarmManager holds. It
 * then cancels one key and checks that only the other task's alarm remains and still fires.
 */
package app.scheduler;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Looper;

import com.android.chengyu.rewards.ChengYuApp;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class SchedulerManagerTest {

    /**
     * Shared by every task built through task(); each onFire appends its key, so the list records
     * both which tasks fired and how often.
     */
    final List<String> fired = new ArrayList<>();

    /**
     * Gives every task the same action, a one-minute interval and a trigger one second ahead, so
     * the key is the only thing that tells the two alarms apart.
     */
    ScheduledTask task(String key) {
        ScheduledTask task = new ScheduledTask() {
            @Override
            public void onFire() {
                fired.add(getTaskKey());
            }
        };
        task.setTaskKey(key);
        task.setAction("scheduler_action_obtain_net_time");
        task.setIntervalMillis(60_000);
        task.setTriggerTime(System.currentTimeMillis() + 1000);
        return task;
    }

    /** Two tasks of one action each keep their own alarm: both fire, and cancelling one leaves the other's. */
    @Test
    public void tasksOfOneActionKeepTheirOwnAlarms() {
        SchedulerManager manager = SchedulerManager.getInstance(ChengYuApp.getAppContext());
        manager.scheduleTask(task("first"));
        manager.scheduleTask(task("second"));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) ChengYuApp.getAppContext().getSystemService(Context.ALARM_SERVICE));

        // Iterates over a copy, since firing an alarm can change the live list of scheduled
        // alarms.
        for (ShadowAlarmManager.ScheduledAlarm alarm : new ArrayList<>(alarms.getScheduledAlarms())) {
            alarms.fireAlarm(alarm);
        }
        // The firing is delivered through the main looper, so it has to idle before any onFire has
        // added a key.
        shadowOf(Looper.getMainLooper()).idle();
        // Sorted because the test does not rely on the order the shadow returns its alarms in.
        fired.sort(null);
        assertEquals(List.of("first", "second"), fired);

        manager.cancelTask("first");
        // One alarm is left after cancelling first; firing it adds second again, which shows the
        // alarm belongs to the second task.
        assertEquals(1, alarms.getScheduledAlarms().size());
        alarms.fireAlarm(alarms.getScheduledAlarms().get(0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("first", "second", "second"), fired);
    }
}
