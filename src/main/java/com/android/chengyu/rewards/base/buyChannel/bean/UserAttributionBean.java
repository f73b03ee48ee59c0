/*
 * Gson target for the attribution answer once it is decrypted: each field is filled from the JSON
 * key in its annotation and read back through a plain getter. Every field is a String, so a key
 * missing from the JSON leaves its field null and its getter returns null.
 */
package com.android.chengyu.rewards.base.buyChannel.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Decrypted content of the attribution answer.
 */
public class UserAttributionBean {
    @SerializedName("media_source")
    public String mediaSource;
    @SerializedName("ad_campaign")
    public String adCampaign;
    @SerializedName("ad_campaign_id")
    public String adCampaignId;
    @SerializedName("ad_creative_id")
    public String adCreativeId;
    @SerializedName("ad_set")
    public String adSet;
    @SerializedName("ad_site_id")
    public String adSiteId;

    public String getMediaSource() {
        return mediaSource;
    }

    public String getAdCampaign() {
        return adCampaign;
    }

    public String getAdCampaignId() {
        return adCampaignId;
    }

    public String getAdCreativeId() {
        return adCreativeId;
    }

    public String getAdSet() {
        return adSet;
    }

    public String getAdSiteId() {
        return adSiteId;
    }
}
