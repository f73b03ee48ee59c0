/*
 * Reports the device's install attribution to the stat service, retries failed uploads with
 * growing delays, and then confirms the attribution with event codes. initBuyChannel resets the
 * shared static counter and start time, builds an identity bean from device ids, and passes it to
 * reportBuyChannelIfNeeded. That method either sends pending confirmations or uploads. A failed or
 * empty upload goes back through scheduleUpload, which counts the attempt and delays it by
 * getRetryDelay. A successful upload with a media source records the elapsed time and sends
 * confirmation event 0. A confirmed event 0 can chain event 6.
 */
package app.attribution;

import android.content.Context;
import android.text.TextUtils;

import com.android.chengyu.rewards.base.buyChannel.bean.BuyChannelIdentityBean;
import com.android.chengyu.rewards.base.buyChannel.bean.UserAttributionBean;
import com.android.chengyu.rewards.base.stat.StatisticsManager;
import com.android.chengyu.rewards.base.stat.bean.ResponseDTO;
import com.android.chengyu.rewards.base.stat.sharePrefrences.SharedPreferencesDataManager;
import com.android.chengyu.rewards.base.stat.util.Machine;
import com.android.chengyu.rewards.base.stat.util.ResponseUtil;
import com.android.chengyu.rewards.base.stat.util.StatAppUtil;
import com.android.chengyu.rewards.base.util.LogUtil;
import com.android.chengyu.rewards.base.util.TaskManager;

import app.cashout.MobileParamUtil;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BuyChannelReporter {

    /**
     * Counts delayed retries. scheduleUpload raises it before each one, and only initBuyChannel
     * resets it to 0.
     */
    public static int retryCount = 0;
    /**
     * Starting from 0, scheduleUpload schedules retries for counts 1 through 10, so at most 10
     * delayed attempts follow the first upload.
     */
    public static int maxRetryCount = 10;
    /**
     * Set by initBuyChannel. If that never ran, it stays 0 and computeElapsedMillis returns the
     * full current epoch time.
     */
    public static long startTimeMillis = 0;

    /**
     * Retry entry used by the upload callbacks. It delays the attempt through scheduleUpload
     * instead of uploading at once.
     */
    public static void reportBuyChannel(String mediaSource, BuyChannelIdentityBean iDBean) {
        scheduleUpload(mediaSource, iDBean);
    }

    /**
     * Uploads immediately without the retry limit or the "shot_ms" gate. Delayed retries arrive
     * here.
     */
    public static void reportBuyChannelNow(String mediaSource, BuyChannelIdentityBean iDBean) {
        uploadBuyChannel(mediaSource, iDBean);
    }

    public static void reportBuyChannelIfNeeded(String mediaSource, BuyChannelIdentityBean iDBean) {

        // A stored "shot_ms" value means no upload happens here. Only confirmations still missing
        // are sent: event 0 if not yet confirmed, otherwise event 6 once second-day retention
        // holds and is not yet recorded. With both flags set, nothing is sent.
        if (!TextUtils.isEmpty(SharedPreferencesDataManager.getInstance().getString("shot_ms", ""))) {

            boolean confirmBuyChannel = SharedPreferencesDataManager.getInstance().getBoolean("key_buy_channel_confirm", false);
            boolean confirmSecRetention = SharedPreferencesDataManager.getInstance().getBoolean("key_buy_channel_retention", false);
            if (!confirmBuyChannel) {
                confirmBuyChannel(iDBean, 0);
            } else if (StatAppUtil.isSecRetention() && !confirmSecRetention) {
                confirmBuyChannel(iDBean, 6);
            }
            return;
        }
        // Retries scheduled from the upload callbacks do not pass through here; scheduleUpload
        // checks the same limit for them.
        if (retryCount > maxRetryCount) {
            return;
        }
        uploadBuyChannel(mediaSource, iDBean);
    }

    public static void uploadBuyChannel(final String mediaSource, final BuyChannelIdentityBean iDBean) {
        // The same bean instance is reused across retries, so the OAID is read again before every
        // attempt.
        iDBean.setOaid(Machine.getOaid());
        StatisticsManager.getmStatService().userBuyChannel(mediaSource, iDBean).enqueue(new Callback<ResponseDTO>() {
            @Override
            public void onResponse(Call<ResponseDTO> call, Response<ResponseDTO> response) {
                // Any non-200 status is treated as a failure and schedules a delayed retry.
                if (response.code() != 200) {
                    reportBuyChannel(mediaSource, iDBean);
                    return;
                }
                ResponseDTO responseDTO = response.body();
                if (responseDTO.isSuccess()) {
                    LogUtil.e("cqw", " userBuyChannel isSuccess");
                    UserAttributionBean attributionBean = ResponseUtil.getUserBuyChannel(responseDTO);
                    // A successful response without a media source still counts as a failure and
                    // is retried.
                    if (attributionBean != null && !TextUtils.isEmpty(attributionBean.getMediaSource())) {
                        // Milliseconds since initBuyChannel, sent as a string with the
                        // "attribution_collection" stat.
                        long elapsedMillis = getElapsedTime();
                        StatisticsManager.getInstance().setStatWithInfo("attribution_collection", null, null, null, elapsedMillis + "", null);
                        // confirmBuyChannel sends nothing unless "shot_ms" has been stored by this
                        // point.
                        confirmBuyChannelEvent(iDBean, 0);
                    } else {
                        reportBuyChannel(mediaSource, iDBean);
                    }
                } else {
                    LogUtil.e("cqw", "userBuyChannel isSuccess retry");
                    reportBuyChannel(mediaSource, iDBean);
                }
            }

            @Override
            public void onFailure(Call<ResponseDTO> call, Throwable t) {
                reportBuyChannel(mediaSource, iDBean);
                LogUtil.e("cqw", "userBuyChannel onFailure");
            }
        });
    }


    public static void scheduleUpload(final String mediaSource, final BuyChannelIdentityBean iDBean) {
        LogUtil.e("cqw", "getBuyChannel tryGetAttributeDelay");
        // The counter is raised before the check, so the first retry uses count 1 and waits 3000
        // ms. Count 11 returns without scheduling.
        retryCount++;
        if (retryCount > maxRetryCount) {
            return;
        }
        int delay = getRetryDelay(retryCount);
        // The delayed run goes through reportBuyChannelNow, so it skips the "shot_ms" gate even if
        // a record was stored meanwhile.
        TaskManager.execAsynTaskDelay(new Runnable() {
            @Override
            public void run() {
                reportBuyChannelNow(mediaSource, iDBean);
            }
        }, delay);
    }

    public static long getElapsedTime() {
        return computeElapsedMillis();
    }


    // event 0 confirms the buy channel, event 6 confirms the second-day retention
    public static void confirmBuyChannel(BuyChannelIdentityBean iDBean, int event) {

        // Without a stored "shot_ms" record, no confirmation is sent.
        if (!hasShotRecord()) {
            return;
        }

        if (iDBean == null) {
            return;
        }

        boolean confirmBuyChannel = SharedPreferencesDataManager.getInstance().getBoolean("key_buy_channel_confirm", false);
        boolean confirmSecRetention = SharedPreferencesDataManager.getInstance().getBoolean("key_buy_channel_retention", false);
        // Stops only when both flags are set. Otherwise the given event is sent even if its own
        // flag is already true. For example, event 0 is sent again when confirm is true but
        // retention is false.
        if (confirmBuyChannel && confirmSecRetention) {
            return;
        }

        LogUtil.e("cqw", "confirmBuyChannel:" + iDBean.toString() + " event:" + event);

        // The encrypted parameter is computed anew for each confirmation request.
        String resAesHex = MobileParamUtil.encryptMobileWithAdInfo();
        StatisticsManager.getmStatService().confirmBuyChannel(resAesHex, iDBean.transBuyChannelBean(event)).enqueue(new Callback<ResponseDTO>() {
            @Override
            public void onResponse(Call<ResponseDTO> call, Response<ResponseDTO> response) {
                // Unlike uploads, failed confirmations are not retried. A non-200 status here and
                // onFailure below both drop the request.
                if (response.code() != 200) {
                    return;
                }
                ResponseDTO responseDTO = response.body();
                if (responseDTO.isSuccess()) {
                    LogUtil.e("cqw", "confirmBuyChannel:" + iDBean.toString());
                    // Event 0 sets the confirm flag and, under second-day retention, immediately
                    // chains event 6. Event 6 sets the retention flag. Any other event value is
                    // sent but stores nothing.
                    if (event == 0) {
                        SharedPreferencesDataManager.getInstance().putBoolean("key_buy_channel_confirm", true);
                        if (StatAppUtil.isSecRetention()) {
                            confirmBuyChannelEvent(iDBean, 6);
                        }
                    } else if (6 == event) {
                        SharedPreferencesDataManager.getInstance().putBoolean("key_buy_channel_retention", true);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseDTO> call, Throwable t) {
            }
        });
    }

    public static void confirmBuyChannelEvent(BuyChannelIdentityBean iDBean, int event) {
        confirmBuyChannel(iDBean, event);
    }

    public static void initBuyChannel(Context context) {
        // Resets the timing and retry state shared by all later uploads from this run.
        startTimeMillis = System.currentTimeMillis();
        retryCount = 0;
        String resAesHex = MobileParamUtil.encryptMobileWithAdInfo();
        String mac = Machine.getMacAddress();
        String androidId = Machine.getRawAndroidId(context);
        String oaid = Machine.getOaid();
        // The third argument is passed as null here.
        BuyChannelIdentityBean iDBean = new BuyChannelIdentityBean(androidId, oaid, null, mac);
        BuyChannelReporter.reportBuyChannelIfNeeded(resAesHex, iDBean);
    }

    public static long computeElapsedMillis() {
        return System.currentTimeMillis() - startTimeMillis;
    }

    public static boolean hasShotRecord() {
        return !TextUtils.isEmpty(SharedPreferencesDataManager.getInstance().getString("shot_ms", ""));
    }

    // Delay in milliseconds before the given retry attempt
    public static int getRetryDelay(int retry) {
        // Maps retry counts to delays: 1 gives 3 s, 2 gives 5 s, 3 gives 7 s, 4 and 5 give 15 s,
        // and 6 and above give 30 s. Zero or negative counts fall through to 15 s. Ten retries add
        // up to at most 3+5+7+15+15+5×30 = 195 s of waiting.
        if (retry == 1) {
            return 3000;
        }
        if (retry == 2) {
            return 5000;
        }
        if (retry == 3) {
            return 7000;
        }
        if (retry < 6) {
            return 15 * 1000;
        }
        return 30 * 1000;
    }
}
