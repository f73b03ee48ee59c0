/*
 * One Stat object carries the device and install description shared by events, plus the fields of
 * the current event. Callers fill it through the setters before Gson serializes it. Every field is
 * boxed, so any field never set stays null, and Gson by default leaves it out. The setters take
 * primitives for numbers and flags, so such a field can only go back to null by assigning the
 * public field directly. toString prints every field in declaration order.
 */
package com.android.chengyu.rewards.base.stat.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the stat/collect request, sent as plain JSON. The per-event fields (event ... plan)
 * are cleared to null between events and then left out of the JSON.
 */
public class Stat {
    /**
     * firstDate and logTime are both Longs, so each is absent from the JSON until its own setter
     * is called; setting one does not fill the other.
     */
    @SerializedName("first_date")
    public Long firstDate;
    @SerializedName("app_version")
    public Integer appVersion;
    @SerializedName("app_raw_version")
    public Integer appRawVersion;
    @SerializedName("app_version_name")
    public String appVersionName;
    @SerializedName("package_name")
    public String packageName;
    @SerializedName("mobile_id")
    public String mobileId;
    @SerializedName("os_version")
    public String osVersion;
    @SerializedName("phone_model")
    public String phoneModel;
    /**
     * screenInch is a Double, so Gson writes 5.5 with its decimal point; dpi is an Integer and is
     * written without one.
     */
    @SerializedName("screen_inch")
    public Double screenInch;
    @SerializedName("screen_wh")
    public String screenWH;
    @SerializedName("dpi")
    public Integer dpi;
    @SerializedName("upgrade_user")
    public Boolean upgradeUser;
    @SerializedName("country")
    public String country;
    @SerializedName("lang")
    public String lang;
    /**
     * These attribution keys match UserAttributionBean (ad_set, ad_site_id, ad_campaign_id,
     * ad_creative_id) rather than UserBeanShot, whose set key is ad_set_id. A shot's adSetId
     * therefore has to be passed to setAdSet, since no ad_set_id key exists here.
     */
    @SerializedName("ad_campaign")
    public String adCampaign;
    @SerializedName("agent_code")
    public String agentCode;
    @SerializedName("media_source")
    public String mediaSource;
    @SerializedName("ad_campaign_id")
    public String adCampaignId;
    @SerializedName("ad_creative_id")
    public String adCreativeId;
    @SerializedName("ad_set")
    public String adSet;
    @SerializedName("ad_site_id")
    public String adSiteId;
    /**
     * firstInstall is a Boolean: unset, first_install is absent, while setFirstInstall(false)
     * sends false, so the JSON tells "unknown" apart from "not first".
     */
    @SerializedName("first_install")
    public Boolean firstInstall;
    @SerializedName("install_days")
    public Integer installDays;
    @SerializedName("net_type")
    public String netType;
    @SerializedName("log_time")
    public Long logTime;
    /**
     * The event fields are all Strings, so numbers must be turned into text first, e.g. 3 as "3";
     * a field set to null drops its key.
     */
    @SerializedName("event")
    public String event;
    @SerializedName("entrance")
    public String entrance;
    @SerializedName("location")
    public String location;
    @SerializedName("remark")
    public String remark;
    @SerializedName("remark2")
    public String remark2;
    @SerializedName("plan")
    public String plan;
    /**
     * operationType follows plan and is an Integer. Unset, operation_type is absent, and
     * setOperationType(0) sends 0 rather than leaving the key out.
     */
    @SerializedName("operation_type")
    public Integer operationType;

    public void setFirstDate(long firstDate) {
        this.firstDate = firstDate;
    }

    public void setAppVersion(int appVersion) {
        this.appVersion = appVersion;
    }

    public void setAppRawVersion(int appRawVersion) {
        this.appRawVersion = appRawVersion;
    }

    public void setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setMobileId(String mobileId) {
        this.mobileId = mobileId;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setPhoneModel(String phoneModel) {
        this.phoneModel = phoneModel;
    }

    public void setScreenInch(double screenInch) {
        this.screenInch = screenInch;
    }

    public void setScreenWH(String screenWH) {
        this.screenWH = screenWH;
    }

    public void setDpi(int dpi) {
        this.dpi = dpi;
    }

    public void setUpgradeUser(boolean upgradeUser) {
        this.upgradeUser = upgradeUser;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setAdCampaign(String adCampaign) {
        this.adCampaign = adCampaign;
    }

    public void setAgentCode(String agentCode) {
        this.agentCode = agentCode;
    }

    public void setMediaSource(String mediaSource) {
        this.mediaSource = mediaSource;
    }

    public void setAdCampaignId(String adCampaignId) {
        this.adCampaignId = adCampaignId;
    }

    public void setAdCreativeId(String adCreativeId) {
        this.adCreativeId = adCreativeId;
    }

    public void setAdSet(String adSet) {
        this.adSet = adSet;
    }

    public void setAdSiteId(String adSiteId) {
        this.adSiteId = adSiteId;
    }

    public void setFirstInstall(boolean firstInstall) {
        this.firstInstall = firstInstall;
    }

    public void setInstallDays(int installDays) {
        this.installDays = installDays;
    }

    public void setNetType(String netType) {
        this.netType = netType;
    }

    /**
     * Takes a long, so setLogTime(0) still sends log_time 0, unlike never calling it.
     */
    public void setLogTime(long logTime) {
        this.logTime = logTime;
    }

    /**
     * setEvent and the other String setters accept null and so can clear a field; the setters that
     * take primitives always store a value.
     */
    public void setEvent(String event) {
        this.event = event;
    }

    public void setEntrance(String entrance) {
        this.entrance = entrance;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRemark2(String remark2) {
        this.remark2 = remark2;
    }

    public void setPlan(String plan) {
        this.plan = plan;
    }

    public void setOperationType(int operationType) {
        this.operationType = operationType;
    }

    @Override
    public String toString() {
        // Prints every field, set or not, in declaration order. Unset numbers print as null and
        // unset Strings as 'null', e.g. event='null' for a Stat without an event.
        return "Stat{" +
                "firstDate=" + firstDate +
                ", appVersion=" + appVersion +
                ", appRawVersion=" + appRawVersion +
                ", appVersionName='" + appVersionName + '\'' +
                ", packageName='" + packageName + '\'' +
                ", mobileId='" + mobileId + '\'' +
                ", osVersion='" + osVersion + '\'' +
                ", phoneModel='" + phoneModel + '\'' +
                ", screenInch=" + screenInch +
                ", screenWH='" + screenWH + '\'' +
                ", dpi=" + dpi +
                ", upgradeUser=" + upgradeUser +
                ", country='" + country + '\'' +
                ", lang='" + lang + '\'' +
                ", adCampaign='" + adCampaign + '\'' +
                ", agentCode='" + agentCode + '\'' +
                ", mediaSource='" + mediaSource + '\'' +
                ", adCampaignId='" + adCampaignId + '\'' +
                ", adCreativeId='" + adCreativeId + '\'' +
                ", adSet='" + adSet + '\'' +
                ", adSiteId='" + adSiteId + '\'' +
                ", firstInstall=" + firstInstall +
                ", installDays=" + installDays +
                ", netType='" + netType + '\'' +
                ", logTime=" + logTime +
                ", event='" + event + '\'' +
                ", entrance='" + entrance + '\'' +
                ", location='" + location + '\'' +
                ", remark='" + remark + '\'' +
                ", remark2='" + remark2 + '\'' +
                ", plan='" + plan + '\'' +
                ", operationType=" + operationType +
                '}';
    }
}
