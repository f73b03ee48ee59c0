/*
 * Follows MainServer from its start to its alarms. The test polls for the service start the app
 * requests, builds and starts the service with that intent, and waits for two alarms. It then
 * fires both while TestBackend answers the time URL with a fixed noon, and checks the stored net
 * time and an install_days event.
 */
package com.android.chengyu.rewards.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import backend.BackendStandIn;

import com.android.chengyu.rewards.AppTestSupport;
import com.android.chengyu.rewards.ChengYuApp;
import com.android.chengyu.rewards.TestBackend;
import com.android.chengyu.rewards.base.unity.UnityTool;
import com.google.gson.JsonPrimitive;

import java.time.Instant;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class MainServerTest {

    /**
     * AppStarter starts MainServer after launch; the tasks it schedules do their work when their
     * alarms fire: the net time is stored, the install days are sent.
     */
    @Test
    public void itsAlarmsStoreTheNetTimeAndSendTheInstallDays() throws Exception {
        // Polls up to 100 times at 50 ms, about five seconds, because the start request arrives
        // some time after launch; if it never comes, start stays null and the assertion below
        // throws.
        Intent start = null;
        for (int i = 0; i < 100 && start == null; i++) {
            Thread.sleep(50);
            start = shadowOf(ChengYuApp.getInstance()).getNextStartedService();
        }
        assertEquals(MainServer.class.getName(), start.getComponent().getClassName());
        // startCommand(0, 1) starts the service with no flags and start id 1.
        Robolectric.buildService(MainServer.class, start).create().startCommand(0, 1);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) ChengYuApp.getAppContext().getSystemService(Context.ALARM_SERVICE));
        // Uses the same five-second bound, since the alarms appear some time after startCommand;
        // fewer than two after the wait fails the next assertion.
        for (int i = 0; i < 100 && alarms.getScheduledAlarms().size() < 2; i++) {
            Thread.sleep(50);
        }
        assertEquals(2, alarms.getScheduledAlarms().size());

        AppTestSupport.settle();
        // Events from start-up are cleared, so the install_days event must come from the fired
        // alarms.
        BackendStandIn.events.clear();
        long noon = Instant.parse("2030-01-01T12:00:00Z").toEpochMilli();
        // The alarms fire inside the runnable, so the time URL still points at the local port
        // while their work runs.
        TestBackend.netTime(noon, () -> {
            for (ShadowAlarmManager.ScheduledAlarm alarm : new ArrayList<>(alarms.getScheduledAlarms())) {
                alarms.fireAlarm(alarm);
            }
            shadowOf(Looper.getMainLooper()).idle();
        });
        // Allows 5000 ms on either side of the served noon.
        assertEquals(noon, UnityTool.getNetTimeStamp(), 5000);
        assertTrue(BackendStandIn.events.stream().anyMatch(event -> new JsonPrimitive("install_days").equals(event.get("event"))));
    }
}
