package com.android.chengyu.rewards.base.buyChannel.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the buy channel confirmation: the device identity and the event code.
 */
public class BuyChannelEventBean extends BuyChannelIdentityBean {
    @SerializedName("event")
    public int event;

    public BuyChannelEventBean(String androidId, String oaid, String imei, String mac, int event) {
        super(androidId, oaid, imei, mac);
        this.event = event;
    }
}
