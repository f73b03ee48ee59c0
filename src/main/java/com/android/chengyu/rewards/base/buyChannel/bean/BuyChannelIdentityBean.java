package com.android.chengyu.rewards.base.buyChannel.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Device identity sent to get the buy channel attribution.
 */
public class BuyChannelIdentityBean {
    @SerializedName("android_id")
    public String androidId;
    @SerializedName("oaid")
    public String oaid;
    @SerializedName("imei")
    public String imei;
    @SerializedName("mac")
    public String mac;

    public BuyChannelIdentityBean(String androidId, String oaid, String imei, String mac) {
        this.androidId = androidId;
        this.oaid = oaid;
        this.imei = imei;
        this.mac = mac;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    /**
     * The same identity with the event to confirm: 0 the buy channel, 6 the second-day retention.
     */
    public BuyChannelEventBean transBuyChannelBean(int event) {
        return new BuyChannelEventBean(androidId, oaid, imei, mac, event);
    }

    @Override
    public String toString() {
        return "BuyChannelIdentityBean{" +
                "androidId='" + androidId + '\'' +
                ", oaid='" + oaid + '\'' +
                ", imei='" + imei + '\'' +
                ", mac='" + mac + '\'' +
                '}';
    }
}
