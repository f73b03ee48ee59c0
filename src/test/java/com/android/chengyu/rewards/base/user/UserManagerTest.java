/*
 * Robolectric tests of UserManager, driven mostly through UnityTool: a fresh install must register
 * and pick up the reward amounts, record uploads must empty the pending queue and save the
 * server's coin total, failed uploads must leave the records queued, and reward configs must come
 * back sorted by level. uploadsAnswer replaces UserManager.mUserService with a service whose HTTP
 * client answers record uploads itself for a given number of calls and counts them in the uploads
 * field, so a test can make uploads fail or confirm nothing. The tests that use the network call
 * AppTestSupport.settle() before the calls under test and again before asserting.
 */
package com.android.chengyu.rewards.base.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.chengyu.rewards.AppTestSupport;
import com.android.chengyu.rewards.TestBackend;
import com.android.chengyu.rewards.base.stat.retrofit.BaseRetrofit;
import com.android.chengyu.rewards.base.stat.sharePrefrences.SharedPreferencesDataManager;
import com.android.chengyu.rewards.base.unity.UnityTool;
import com.android.chengyu.rewards.base.user.bean.RewardConfigBean;
import com.android.chengyu.rewards.base.user.bean.UserRewardRecord;
import com.android.chengyu.rewards.base.user.bean.UserRewardRecords;
import com.google.gson.Gson;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;

/**
 * Registration, the reward config and the reward records, through the backend stand-in
 * (stubs/backend/backend.json holds the configured amounts).
 */
@RunWith(RobolectricTestRunner.class)
public class UserManagerTest {

    @Test
    public void newInstallRegistersAndSyncsTheRewardConfig() {
        AppTestSupport.settle();

        // The test expects registration and the reward config sync to be done by the end of the
        // first settle; each amount below is read from that synced config.
        assertTrue(UserManager.checkUserValid());
        assertEquals(2000, UnityTool.getRewardCoinByLevel(1));
        assertEquals(300, UnityTool.getCoinRewardByUpdateLevel());
        assertEquals(200, UnityTool.getCoinRewardByDialyJudge(200));
        assertEquals(0.5f, UnityTool.getRedPackageByUnityGamePassLevel(8), 0);
        assertEquals(1f, UnityTool.getNewUserRedPackageReward(), 0);
    }

    @Test
    public void fiveRewardRecordsAreConfirmedAndTheTotalsComeBack() {
        AppTestSupport.settle();
        for (int i = 1; i <= 5; i++) {
            UnityTool.getRewardCoinByLevel(i);
            // the first one doubled: the backend counts it twice
            UnityTool.notifyRewardCoinByLevel(i == 1);
        }
        AppTestSupport.settle();

        // The default is null, so this assert tells a queue saved as an empty string apart from a
        // key that was never written.
        assertEquals("", SharedPreferencesDataManager.getInstance().getString("key_user_reward_need_update_data", null));
        // Level 1 pays 2000 and its record is doubled, which accounts for 4000, so levels 2 to 5
        // must add up to the remaining 8000.
        assertEquals(12000, SharedPreferencesDataManager.getInstance().getInt("coin_count_from_server", 0));
    }

    /**
     * JUnit makes a new test instance for each test, so the count starts at zero in each one.
     */
    private final AtomicInteger uploads = new AtomicInteger();

    /** The first given number of record uploads get this answer; the later ones reach the stand-in. */
    private void uploadsAnswer(int code, String contentJson, int times) {
        Retrofit retrofit = BaseRetrofit.getLongRetrofit();
        String body = new Gson().toJson(TestBackend.answer(contentJson));
        // Because of the short-circuit, only requests whose path ends in user_reward_record
        // increment the count, and once it passes times they go on to the real backend. OkHttp's
        // Response.Builder will not build without a request, a protocol, a code and a message,
        // which is why an empty message is set.
        OkHttpClient client = ((OkHttpClient) retrofit.callFactory()).newBuilder().addInterceptor(chain ->
                !chain.request().url().encodedPath().endsWith("user_reward_record") || uploads.incrementAndGet() > times
                        ? chain.proceed(chain.request())
                        : new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(code).message("")
                        .body(ResponseBody.create(MediaType.parse("application/json"), body)).build()).build();
        // Only the service held in the static field is replaced. The rest of the Retrofit setup,
        // including its base URL and converters, is copied by newBuilder.
        UserManager.mUserService = retrofit.newBuilder().client(client).build().create(IUserService.class);
    }

    @Test
    public void recordsAddedWhileTheUploadFailsAreKept() {
        AppTestSupport.settle();
        // With Integer.MAX_VALUE the count never passes the limit, so every upload in this test
        // gets HTTP 500.
        uploadsAnswer(500, "{}", Integer.MAX_VALUE);
        for (int i = 1; i <= 5; i++) {
            UnityTool.getRewardCoinByLevel(i);
            UnityTool.notifyRewardCoinByLevel(false);
        }
        AppTestSupport.settle();

        String saved = SharedPreferencesDataManager.getInstance().getString("key_user_reward_need_update_data", "");
        // All five records must still be in the saved queue, none dropped by the failed uploads.
        assertEquals(5, new Gson().fromJson(saved, UserRewardRecords.class).getUserRewardRecordList().size());
    }

    /** A launch backlog of 120 records of which the server confirms none is not sent again at once. */
    @Test
    public void aLaunchBatchConfirmedInNothingIsNotResent() {
        AppTestSupport.settle();
        for (int i = 1; i <= 120; i++) {
            UserRewardRecord record = new UserRewardRecord();
            record.requestId = i;
            // Request ids 1 to 120 go straight into the in-memory list, as a backlog left from an
            // earlier run.
            UserManager.mRewardRecordList.add(record);
        }
        // Three faked answers are allowed, so a resend would also have been answered with an empty
        // confirmed list and counted.
        uploadsAnswer(200, "{\"succ_request_id_list\":[]}", 3);
        UserManager.addUesr();
        AppTestSupport.settle();

        // Exactly one upload means the backlog was sent once and not retried, even though the
        // server confirmed nothing.
        assertEquals(1, uploads.get());
        // None of the 120 records is removed, since no request id came back as confirmed.
        assertEquals(120, UserManager.mRewardRecordList.size());
    }

    /** Configs that share a level sort by level. */
    @Test
    public void configsSharingLevelsSortByLevel() {
        StringBuilder configs = new StringBuilder();
        for (int i = 0; i < 32; i++) {
            // i % 2 alternates the levels, so the 32 configs are 16 at level 1 and 16 at level 2,
            // interleaved.
            configs.append(i == 0 ? "" : ",").append("{\"reward_level\":").append(1 + i % 2).append(",\"gold_coin\":10,\"day_limit\":1}");
        }
        TestBackend.rewardConfig("{\"config_list\":[" + configs + "],\"scene_list\":[{\"for_scene\":\"update_level\",\"reward_level_list\":[1,2]}]}");

        List<RewardConfigBean> sorted = UserManager.getUserRewardConfig();
        // After sorting, indexes 0 to 15 must all be level 1 and 16 to 31 level 2; these two
        // asserts check the boundary between them.
        assertEquals(1, (int) sorted.get(15).getRewardLevel());
        assertEquals(2, (int) sorted.get(16).getRewardLevel());
    }
}
