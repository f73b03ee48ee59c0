/*
 * Downloads the shot, the server's record of this install's ad attribution and cash switches, and
 * keeps it so later reads need no network. startShot enqueues the request; on HTTP 200 with a
 * success body, storeShot writes the first decoded UserBeanShot into SharedPreferencesDataManager.
 * getBonusShow and getAmountLimit read those stored values, so they return defaults until a shot
 * is stored and keep the last stored values after a failed request.
 */
package com.android.chengyu.rewards.base.netConfig;

import com.android.chengyu.rewards.base.stat.StatisticsManager;
import com.android.chengyu.rewards.base.stat.TagConst;
import com.android.chengyu.rewards.base.stat.bean.ResponseDTO;
import com.android.chengyu.rewards.base.stat.sharePrefrences.SharedPreferencesDataManager;
import com.android.chengyu.rewards.base.stat.util.ResponseUtil;
import com.android.chengyu.rewards.base.util.LogUtil;

import java.util.List;

import app.cashout.MobileParamUtil;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fetches the shot (ad info and cash switches) at start and keeps it in the shot preferences.
 */
public class ShotManager {

    public static ShotManager mInstance;

    public static ShotManager getInstance() {
        if (mInstance == null) {
            synchronized (ShotManager.class) {
                if (mInstance == null) {
                    mInstance = new ShotManager();
                }
            }
        }
        return mInstance;
    }

    public void startShot() {
        String mobile = MobileParamUtil.encryptMobileWithAdInfo();
        StatisticsManager.getmStatService().shot(mobile).enqueue(new Callback<ResponseDTO>() {
            @Override
            public void onResponse(Call<ResponseDTO> call, Response<ResponseDTO> response) {
                if (response.code() != 200) {
                    LogUtil.e(TagConst.SHOT, "startShot respond code:" + response.code());
                    return;
                }
                ResponseDTO dto = response.body();
                if (dto.isSuccess()) {
                    // Only the first entry of the list is stored; an empty or null list leaves the
                    // stored shot untouched.
                    List<UserBeanShot> shots = ResponseUtil.getUserShot(dto.getContent());
                    if (shots != null && shots.size() > 0) {
                        storeShot(shots.get(0));
                    }
                    LogUtil.d(TagConst.SHOT, "startShot isSuccess");
                }
            }

            @Override
            public void onFailure(Call<ResponseDTO> call, Throwable t) {
                LogUtil.e(TagConst.SHOT, "startShot onFailure");
            }
        });
    }

    /**
     * Null strings keep the values stored before (putString skips them).
     */
    public void storeShot(UserBeanShot shot) {
        // The booleans and the float are written unconditionally, so a shot that omits bonus_show
        // or amount_limit stores false or 0 in their place.
        SharedPreferencesDataManager manager = SharedPreferencesDataManager.getInstance();
        // setShot takes campaign, media source, create time, campaign id, set id and creative id
        // in that order; keep that order when editing the call, because all of them but createTime
        // are Strings and a swap would still compile.
        manager.setShot(shot.getAdCampaign(), shot.getMediaSource(), shot.getCreateTime(),
                shot.getAdCampaignId(), shot.getAdSetId(), shot.getAdCreativeId());
        manager.putString(SharedPreferencesDataManager.SHOT_AGENT_CODE, shot.getAgentCode());
        manager.putBoolean(SharedPreferencesDataManager.SHOT_AD_IS_FIRST_INSTALL, shot.isFirstInstall());
        manager.putBoolean(SharedPreferencesDataManager.SHOT_BONUS_SHOW, shot.isBonusShow());
        manager.putFloat(SharedPreferencesDataManager.WITH_LIMIT, shot.getAmountLimit());
    }

    /**
     * Whether the game shows cash. Off until a shot says otherwise.
     */
    public boolean getBonusShow() {
        return SharedPreferencesDataManager.getInstance().getBoolean(SharedPreferencesDataManager.SHOT_BONUS_SHOW, false);
    }

    /**
     * The cash-out limit of the last shot, 0 before any.
     */
    public float getAmountLimit() {
        return SharedPreferencesDataManager.getInstance().getFloat(SharedPreferencesDataManager.WITH_LIMIT, 0f);
    }
}
