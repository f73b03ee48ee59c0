/*
 * Checks the retry limit by counting the tasks waiting in TaskManager's shared scheduled pool
 * before and after a report. The cast below needs that pool to be a ScheduledThreadPoolExecutor.
 */
package app.attribution;

import static org.junit.Assert.assertEquals;

import com.android.chengyu.rewards.AppTestSupport;
import com.android.chengyu.rewards.base.buyChannel.bean.BuyChannelIdentityBean;
import com.android.chengyu.rewards.base.util.TaskManager;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BuyChannelReporterTest {

    /** Once an upload has been retried the most times, its next failure schedules no more tries. */
    @Test
    public void aFailedUploadPastTheLimitIsNotRetried() {
        AppTestSupport.settle();
        // A retry would show up here as one more delayed task.
        BlockingQueue<Runnable> scheduled = ((ScheduledThreadPoolExecutor) TaskManager.sExecutor).getQueue();
        int before = scheduled.size();
        // Setting the counter to the limit means the reporter has already used its last allowed
        // try.
        BuyChannelReporter.retryCount = BuyChannelReporter.maxRetryCount;

        // This upload fails, so the retry path is the only thing that could add to the queue.
        BuyChannelReporter.reportBuyChannel("mobile", new BuyChannelIdentityBean("5f2b8c1a9d3e4f60", "", null, ""));
        // An unchanged size means that no delayed retry was scheduled.
        assertEquals(before, scheduled.size());
    }
}
