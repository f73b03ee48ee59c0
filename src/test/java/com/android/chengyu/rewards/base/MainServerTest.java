package com.android.chengyu.rewards.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Looper;

import com.android.chengyu.rewards.AppTestSupport;
import com.android.chengyu.rewards.ChengYuApp;
import com.android.chengyu.rewards.TestBackend;
import com.android.chengyu.rewards.base.stat.StatisticsManager;
import com.android.chengyu.rewards.base.stat.retrofit.BaseRetrofit;
import com.android.chengyu.rewards.base.unity.UnityTool;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class MainServerTest {

    /** The tasks MainServer schedules do their work when their alarms fire: the net time is stored, the install days are sent. */
    @Test
    public void itsAlarmsStoreTheNetTimeAndSendTheInstallDays() throws Exception {
        AppTestSupport.settle();
        Robolectric.buildService(MainServer.class).create().startCommand(0, 1);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) ChengYuApp.getAppContext().getSystemService(Context.ALARM_SERVICE));
        for (int i = 0; i < 100 && alarms.getScheduledAlarms().size() < 2; i++) {
            Thread.sleep(50);
        }
        assertEquals(2, alarms.getScheduledAlarms().size());

        List<String> stats = Collections.synchronizedList(new ArrayList<>());
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            stats.add(new String(exchange.getRequestBody().readAllBytes()));
            byte[] body = "{\"success\":true}".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String statUrl = System.getProperty("chengyu.statistics_url");
        System.setProperty("chengyu.statistics_url", "http://127.0.0.1:" + server.getAddress().getPort());
        BaseRetrofit.statisticsRetrofit = null;
        StatisticsManager.mInstance = null;
        long noon = Instant.parse("2030-01-01T12:00:00Z").toEpochMilli();
        try {
            TestBackend.netTime(noon, () -> {
                for (ShadowAlarmManager.ScheduledAlarm alarm : new ArrayList<>(alarms.getScheduledAlarms())) {
                    alarms.fireAlarm(alarm);
                }
                shadowOf(Looper.getMainLooper()).idle();
            });
            assertEquals(noon, UnityTool.getNetTimeStamp(), 5000);
            assertTrue(stats.toString(), stats.stream().anyMatch(s -> s.contains("\"event\":\"install_days\"")));
        } finally {
            System.setProperty("chengyu.statistics_url", statUrl);
            BaseRetrofit.statisticsRetrofit = null;
            StatisticsManager.mInstance = null;
            server.stop(0);
        }
    }
}
