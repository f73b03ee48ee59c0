/*
 * Keeps one shared AdConfigManager that downloads the ad configs of every position and answers
 * whether a position may still show ads. adConfig enqueues the request with the encrypted mobile
 * parameter. On HTTP 200 with a success body, the decoded map replaces mAdConfigs, which
 * isConfigOpen reads. Until a map is stored, every position counts as open.
 */
package com.android.chengyu.rewards.base.netConfig;

import com.android.chengyu.rewards.base.stat.StatisticsManager;
import com.android.chengyu.rewards.base.stat.TagConst;
import com.android.chengyu.rewards.base.stat.bean.ResponseDTO;
import com.android.chengyu.rewards.base.stat.util.ResponseUtil;
import com.android.chengyu.rewards.base.util.LogUtil;

import java.util.HashMap;
import java.util.List;

import app.cashout.MobileParamUtil;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fetches the ad config at start: the configs of each ad position, keyed by position.
 */
public class AdConfigManager {

    public static AdConfigManager mInstance;
    /**
     * Volatile so a map stored by the response callback is visible to isConfigOpen on other
     * threads.
     */
    public volatile HashMap<String, List<AdConfigDTO>> mAdConfigs;

    public static AdConfigManager getInstance() {
        if (mInstance == null) {
            synchronized (AdConfigManager.class) {
                if (mInstance == null) {
                    mInstance = new AdConfigManager();
                }
            }
        }
        return mInstance;
    }

    public void adConfig() {
        String mobile = MobileParamUtil.encryptMobileWithAdInfo();
        StatisticsManager.getmStatService().adConfig(mobile).enqueue(new Callback<ResponseDTO>() {
            @Override
            public void onResponse(Call<ResponseDTO> call, Response<ResponseDTO> response) {
                if (response.code() != 200) {
                    LogUtil.e(TagConst.CONFIG, "adConfig respond code:" + response.code());
                    return;
                }
                ResponseDTO dto = response.body();
                if (dto.isSuccess()) {
                    HashMap<String, List<AdConfigDTO>> configs = ResponseUtil.getAdConfig(dto.getContent());
                    // A null decode keeps the map of an earlier answer instead of clearing it.
                    if (configs != null) {
                        mAdConfigs = configs;
                    }
                    LogUtil.d(TagConst.CONFIG, "adConfig isSuccess");
                }
            }

            @Override
            public void onFailure(Call<ResponseDTO> call, Throwable t) {
                LogUtil.e(TagConst.CONFIG, "adConfig onFailure");
            }
        });
    }

    /**
     * 判断超次: false when the server lists the position and none of its configs is open. A
     * position without config, or no config at all, is open.
     */
    public boolean isConfigOpen(String position) {
        // Read once so all the checks below use one map, even if a new answer swaps it meanwhile.
        HashMap<String, List<AdConfigDTO>> configs = mAdConfigs;
        if (configs == null || !configs.containsKey(position)) {
            return true;
        }
        // A listed position whose list is null, or whose configs are all null or closed, falls
        // through to false; e.g. [closed, open] returns true at the second entry.
        List<AdConfigDTO> positionConfigs = configs.get(position);
        if (positionConfigs != null) {
            for (AdConfigDTO config : positionConfigs) {
                if (config != null && config.isOpen()) {
                    return true;
                }
            }
        }
        return false;
    }
}
