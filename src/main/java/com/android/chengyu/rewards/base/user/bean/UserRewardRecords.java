/*
 * Collects reward records in a list whose growth addRecordData caps.
 */
package com.android.chengyu.rewards.base.user.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class UserRewardRecords {
    @SerializedName("user_reward_record_list")
    public ArrayList<UserRewardRecord> userRewardRecordList = new ArrayList<>();

    // 集合超过100条后不再添加
    public void addRecordData(UserRewardRecord userRewardRecord) {
        // The check is strictly greater than 100, so an add at size 100 still goes in and the list
        // stops at 101; later records are dropped silently.
        if (userRewardRecordList.size() > 100) {
            return;
        }
        userRewardRecordList.add(userRewardRecord);
    }

    public ArrayList<UserRewardRecord> getUserRewardRecordList() {
        return userRewardRecordList;
    }

    public void setUserRewardRecordList(ArrayList<UserRewardRecord> userRewardRecordList) {
        this.userRewardRecordList = userRewardRecordList;
    }
}
