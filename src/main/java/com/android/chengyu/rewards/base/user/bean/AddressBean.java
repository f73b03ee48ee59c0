package com.android.chengyu.rewards.base.user.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the lottery prize claim. rewardType is 1 for the phone, 2 for the package.
 */
public class AddressBean {
    @SerializedName("reward_type")
    public int rewardType;
    @SerializedName("name")
    public String name;
    @SerializedName("phone")
    public String phone;
    @SerializedName("address")
    public String address;

    public AddressBean(int rewardType, String name, String phone, String address) {
        this.rewardType = rewardType;
        this.name = name;
        this.phone = phone;
        this.address = address;
    }
}
