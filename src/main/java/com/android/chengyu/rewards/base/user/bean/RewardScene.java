/*
 * Pairs a scene name with the reward levels it uses, both read from JSON.
 */
package com.android.chengyu.rewards.base.user.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RewardScene {
    @SerializedName("for_scene")
    public String forScene;
    @SerializedName("reward_level_list")
    public List<Integer> rewardLevelList = new ArrayList<>();

    public String getForScene() {
        return forScene;
    }

    public List<Integer> getRewardLevelList() {
        // 排序后返回
        Collections.sort(rewardLevelList);
        return rewardLevelList;
    }

    public void setForScene(String forScene) {
        this.forScene = forScene;
    }

    public void setRewardLevelList(List<Integer> rewardLevelList) {
        this.rewardLevelList = rewardLevelList;
    }
}
