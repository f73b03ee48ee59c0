package com.android.chengyu.rewards.base.buyChannel.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the buy channel confirmation: the device identity and the event code.
 */
public class BuyChannelEventBean {
    @SerializedName("android_id")
    public String androidId;
    @SerializedName("oaid")
    public String oaid;
    @SerializedName("imei")
    public String imei;
    @SerializedName("mac")
    public String mac;
    @SerializedName("event")
    public int event;

    public BuyChannelEventBean(String androidId, String oaid, String imei, String mac, int event) {
        this.androidId = androidId;
        this.oaid = oaid;
        this.imei = imei;
        this.mac = mac;
        this.event = event;
    }
}
