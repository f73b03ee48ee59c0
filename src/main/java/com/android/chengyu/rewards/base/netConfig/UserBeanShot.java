/*
 * Gson target for one element of the shot list. ShotManager takes the first element, and storeShot
 * copies all ten fields into preferences through these getters.
 */
package com.android.chengyu.rewards.base.netConfig;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the shot answer: the install's ad info and the server switches for cash.
 */
public class UserBeanShot {
    @SerializedName("ad_campaign")
    public String adCampaign;
    @SerializedName("media_source")
    public String mediaSource;
    @SerializedName("create_time")
    public long createTime;
    @SerializedName("ad_campaign_id")
    public String adCampaignId;
    @SerializedName("ad_set_id")
    public String adSetId;
    @SerializedName("ad_creative_id")
    public String adCreativeId;
    @SerializedName("agent_code")
    public String agentCode;
    /**
     * The primitive fields createTime, firstInstall, bonusShow and amountLimit keep 0 or false
     * when their key is missing from the JSON, so an absent switch reads the same as an explicit
     * false.
     */
    @SerializedName("is_first_install")
    public boolean firstInstall;
    @SerializedName("bonus_show")
    public boolean bonusShow;
    /**
     * A float, so an amount such as 0.3 is held only approximately; storeShot saves it with
     * putFloat as it is.
     */
    @SerializedName("amount_limit")
    public float amountLimit;

    public String getAdCampaign() {
        return adCampaign;
    }

    public String getMediaSource() {
        return mediaSource;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getAdCampaignId() {
        return adCampaignId;
    }

    public String getAdSetId() {
        return adSetId;
    }

    public String getAdCreativeId() {
        return adCreativeId;
    }

    public String getAgentCode() {
        return agentCode;
    }

    public boolean isFirstInstall() {
        return firstInstall;
    }

    public boolean isBonusShow() {
        return bonusShow;
    }

    public float getAmountLimit() {
        return amountLimit;
    }
}
