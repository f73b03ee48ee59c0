package com.android.chengyu.rewards;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.chengyu.rewards.base.stat.retrofit.BaseRetrofit;
import com.android.chengyu.rewards.base.util.TaskManager;

import java.util.concurrent.ThreadPoolExecutor;

import okhttp3.OkHttpClient;

/**
 * Lets the work the app started in the background (its HTTP calls, TaskManager's tasks) finish
 * and runs on the main thread what they post there, until nothing is left running.
 */
public final class AppTestSupport {

    public static void settle() {
        for (int quiet = 0; quiet < 3; ) {
            shadowOf(Looper.getMainLooper()).idle();
            quiet = busy() ? 0 : quiet + 1;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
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
