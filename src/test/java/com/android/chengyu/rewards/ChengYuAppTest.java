/*
 * Checks what ChengYuApp's start leaves behind: a stored oaid, statistics events that arrive in
 * BackendStandIn.events carrying the stored mobile id, an operation type that stays with its own
 * event, and a net timestamp. The tests call AppTestSupport.settle before and after acting, so
 * start-up calls finish and their posted results run before the assertions.
 */
package com.android.chengyu.rewards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.text.TextUtils;

import com.android.chengyu.rewards.base.stat.StatisticsManager;
import com.android.chengyu.rewards.base.stat.sharePrefrences.SharedPreferencesDataManager;
import com.android.chengyu.rewards.base.unity.UnityTool;

import backend.BackendStandIn;

import com.google.gson.JsonPrimitive;

import java.time.Instant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start's device id, statistics and net time, through the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class ChengYuAppTest {

    @Test
    public void startStoresTheDeviceOaid() {
        assertFalse(TextUtils.isEmpty(SharedPreferencesDataManager.getInstance().getString("key_user_oaid", null)));
    }

    @Test
    public void aStatisticsEventReachesTheBackend() {
        AppTestSupport.settle();
        UnityTool.statEvent("idiom_share", "content", "7");
        AppTestSupport.settle();

        // Events are compared as Gson JsonPrimitives, so the stored id must match as a JSON
        // string; a missing key yields an empty string here.
        JsonPrimitive mobileId = new JsonPrimitive(SharedPreferencesDataManager.getInstance().getString("key_mobile_id", ""));
        assertTrue(BackendStandIn.events.stream().anyMatch(event -> new JsonPrimitive("idiom_share").equals(event.get("event"))
                && new JsonPrimitive("content").equals(event.get("remark")) && mobileId.equals(event.get("mobile_id"))));
    }

    /** An event's operation type goes with that event alone. */
    @Test
    public void anOperationTypeGoesWithItsOwnEventOnly() {
        AppTestSupport.settle();
        StatisticsManager.setStatWithInfoByType("typed_event", 2);
        StatisticsManager.setStatWithInfo("plain_event");
        AppTestSupport.settle();

        assertTrue(BackendStandIn.events.stream().anyMatch(event -> new JsonPrimitive("typed_event").equals(event.get("event"))
                && new JsonPrimitive(2).equals(event.get("operation_type"))));
        // orElseThrow fails the test if plain_event never arrived; a null from get means the key
        // is absent from that event.
        assertNull(BackendStandIn.events.stream().filter(event -> new JsonPrimitive("plain_event").equals(event.get("event")))
                .findFirst().orElseThrow().get("operation_type"));
    }

    /** The start stores the time of the backend's Date header (whole seconds). */
    @Test
    public void startStoresTheNetTime() {
        AppTestSupport.settle();

        // The default of -1 makes a missing key fail, since -1 % 1000 is -1, not 0.
        long netTime = SharedPreferencesDataManager.getInstance().getLong(SharedPreferencesDataManager.KEY_NET_TIMESTAMP, -1);
        // An HTTP Date header carries only whole seconds, so a time parsed from it is a multiple
        // of 1000 ms.
        assertEquals(0, netTime % 1000);
        // The stored time must lie within 60000 ms of the test machine's clock.
        assertEquals(Instant.now().toEpochMilli(), netTime, 60_000);
    }
}
