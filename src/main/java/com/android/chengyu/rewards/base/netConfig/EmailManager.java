/*
 * Sends a message from the player to the server and reports the outcome to the game. email builds
 * the encrypted mobile parameter and enqueues the request through the stat service. It then tells
 * the listener once: true only for HTTP 200 with a success body, false for any other code or for a
 * network failure.
 */
package com.android.chengyu.rewards.base.netConfig;

import com.android.chengyu.rewards.base.stat.StatisticsManager;
import com.android.chengyu.rewards.base.stat.TagConst;
import com.android.chengyu.rewards.base.stat.bean.ResponseDTO;
import com.android.chengyu.rewards.base.util.LogUtil;

import app.cashout.MobileParamUtil;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends a message the player wrote in the game to the server.
 */
public class EmailManager {

    /**
     * Created on the first getInstance call and kept for the process; the class holds no other
     * state.
     */
    public static EmailManager mInstance;

    /**
     * Implemented by the game: isSuccess is true once the server accepted the message.
     */
    public interface EmailResponseListener {
        void onResponse(boolean isSuccess);
    }

    public static EmailManager getInstance() {
        if (mInstance == null) {
            synchronized (EmailManager.class) {
                if (mInstance == null) {
                    mInstance = new EmailManager();
                }
            }
        }
        return mInstance;
    }

    public void email(String message, final EmailResponseListener listener) {
        String mobile = MobileParamUtil.encryptMobileWithAdInfo();
        StatisticsManager.getmStatService().email(mobile, message).enqueue(new Callback<ResponseDTO>() {
            @Override
            public void onResponse(Call<ResponseDTO> call, Response<ResponseDTO> response) {
                // The && stops at a non-200 code, so the body is only read for HTTP 200.
                boolean isSuccess = response.code() == 200 && response.body().isSuccess();
                LogUtil.d(TagConst.EMAIL, "email isSuccess:" + isSuccess);
                // A null listener is allowed: the message is still sent and the result is only
                // logged.
                if (listener != null) {
                    listener.onResponse(isSuccess);
                }
            }

            @Override
            public void onFailure(Call<ResponseDTO> call, Throwable t) {
                LogUtil.e(TagConst.EMAIL, "email onFailure");
                if (listener != null) {
                    listener.onResponse(false);
                }
            }
        });
    }
}
