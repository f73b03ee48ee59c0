/*
 * Checks KotUtilKt.backgroundDelayed. The block must not have run when the call returns, must run
 * within five seconds, no sooner than 200 ms after the call, and on a thread other than the
 * test's. The latch lets the test wait for the block, and the one-slot array carries the running
 * thread out of the lambda.
 */
package com.android.chengyu.rewards.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KotUtilKtTest {

    @Test
    public void backgroundDelayedRunsTheBlockLaterOnAnotherThread() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        Thread[] ran = new Thread[1];
        long start = System.nanoTime();
        KotUtilKt.backgroundDelayed(200, () -> {
            ran[0] = Thread.currentThread();
            done.countDown();
            // The block is a Kotlin function returning Unit, so the Java lambda has to return
            // Unit.INSTANCE.
            return Unit.INSTANCE;
        });
        assertEquals(1, done.getCount());
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // nanoTime measures elapsed time and is unaffected by changes to the wall clock.
        assertTrue(System.nanoTime() - start >= TimeUnit.MILLISECONDS.toNanos(200));
        assertNotSame(Thread.currentThread(), ran[0]);
    }
}
