package com.android.chengyu.rewards;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.android.chengyu.rewards.base.stat.retrofit.BaseRetrofit;
import com.android.chengyu.rewards.base.util.TaskManager;

import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowDialog;

import okhttp3.OkHttpClient;

public final class AppTestSupport {

    /**
     * Lets the work the app started in the background (its HTTP calls, TaskManager's tasks) finish
     * and runs on the main thread what they post there, until nothing is left running.
     */
    public static void settle() {
        for (int quiet = 0; quiet < 3; ) {
            shadowOf(Looper.getMainLooper()).idle();
            quiet = busy() ? 0 : quiet + 1;
            pause();
        }
    }

    /**
     * Waits, without running the main looper, until the app's background work is done: between
     * two tests Robolectric drops SharedPreferences writes still queued, and a write from a call
     * still running would then never end (TestChengYuApp.afterTest).
     */
    public static void awaitBackground() {
        for (int quiet = 0, round = 0; quiet < 3 && round < 500; round++) {
            quiet = busy() ? 0 : quiet + 1;
            pause();
        }
    }

    private static void pause() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Runs the main looper's tasks one at a time until a dialog of the type shows. No idling after
     * that: Robolectric steps a dialog's endless light rotation frame by frame, each frame moving
     * the clock and posting the next, so idle() would never end.
     */
    public static Dialog shown(Class<? extends Dialog> type) {
        runUntil(() -> type.isInstance(ShadowDialog.getLatestDialog()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(type.isInstance(dialog) && dialog.isShowing());
        return dialog;
    }

    /** Runs the main looper's tasks one at a time until done holds, for pages that never idle. */
    public static void runUntil(BooleanSupplier done) {
        for (int i = 0; i < 100000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }

    private static boolean busy() {
        return running(BaseRetrofit.client)
                || (BaseRetrofit.sLongRetrofit != null && running((OkHttpClient) BaseRetrofit.sLongRetrofit.callFactory()))
                || ((ThreadPoolExecutor) TaskManager.sExecutor).getActiveCount() > 0;
    }

    private static boolean running(OkHttpClient client) {
        return client != null && client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount() > 0;
    }
}
