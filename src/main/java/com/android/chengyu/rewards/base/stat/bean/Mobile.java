/*
 * Plain holder, filled through its setters and then turned into JSON by Gson. Every field is a
 * boxed type, so a field never set stays null, and Gson by default leaves null fields out rather
 * than sending 0 or false. The setters take primitives and box them, so none of them can put a
 * numeric or boolean field back to null. toString prints every field in declaration order.
 */
package com.android.chengyu.rewards.base.stat.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Device and user description that goes, as DES-encrypted JSON, into the mobile query
 * parameter of every request. The server knows the caller by userId, userToken and mobileId.
 */
public class Mobile {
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
    @SerializedName("mac_md5")
    public String macMd5;
    @SerializedName("os_version")
    public String osVersion;
    @SerializedName("phone_model")
    public String phoneModel;
    /**
     * screenInch is a Double and dpi an Integer, so Gson writes e.g. 5.5 with a decimal point and
     * 440 without one.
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
    @SerializedName("user_token")
    public String userToken;
    /**
     * Leaving userId unset sends no user_id key at all, which differs from setUserId(0), which
     * sends user_id 0.
     */
    @SerializedName("user_id")
    public Long userId;
    @SerializedName("ad_campaign")
    public String adCampaign;
    @SerializedName("media_source")
    public String mediaSource;
    /**
     * installDays is stored as given; this class does not count the days itself.
     */
    @SerializedName("install_days")
    public Integer installDays;
    @SerializedName("net_type")
    public String netType;
    /**
     * cpiPrice is a String, so a value set as "0.5" goes out as a JSON string, not a number.
     */
    @SerializedName("cpi_price")
    public String cpiPrice;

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

    public void setMacMd5(String macMd5) {
        this.macMd5 = macMd5;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setPhoneModel(String phoneModel) {
        this.phoneModel = phoneModel;
    }

    /**
     * Boxes the double; after setScreenInch(6.1) the screen_inch key appears in the JSON, and no
     * setter removes it again.
     */
    public void setScreenInch(double screenInch) {
        this.screenInch = screenInch;
    }

    public void setScreenWH(String screenWH) {
        this.screenWH = screenWH;
    }

    public void setDpi(int dpi) {
        this.dpi = dpi;
    }

    /**
     * upgradeUser is a Boolean: unset, it is absent, while setUpgradeUser(false) sends
     * upgrade_user false.
     */
    public void setUpgradeUser(boolean upgradeUser) {
        this.upgradeUser = upgradeUser;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    /**
     * The String setters accept null, which clears the field and drops its key from the JSON.
     */
    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setAdCampaign(String adCampaign) {
        this.adCampaign = adCampaign;
    }

    public void setMediaSource(String mediaSource) {
        this.mediaSource = mediaSource;
    }

    public void setInstallDays(int installDays) {
        this.installDays = installDays;
    }

    public void setNetType(String netType) {
        this.netType = netType;
    }

    public void setCpiPrice(String cpiPrice) {
        this.cpiPrice = cpiPrice;
    }

    @Override
    public String toString() {
        // Null fields print as null; String fields are wrapped in quotes, so an unset lang prints
        // as lang='null'.
        return "Mobile{" +
                "appVersion=" + appVersion +
                ", appRawVersion=" + appRawVersion +
                ", appVersionName='" + appVersionName + '\'' +
                ", packageName='" + packageName + '\'' +
                ", mobileId='" + mobileId + '\'' +
                ", macMd5='" + macMd5 + '\'' +
                ", osVersion='" + osVersion + '\'' +
                ", phoneModel='" + phoneModel + '\'' +
                ", screenInch=" + screenInch +
                ", screenWH='" + screenWH + '\'' +
                ", dpi=" + dpi +
                ", upgradeUser=" + upgradeUser +
                ", country='" + country + '\'' +
                ", lang='" + lang + '\'' +
                ", userToken='" + userToken + '\'' +
                ", userId=" + userId +
                ", adCampaign='" + adCampaign + '\'' +
                ", mediaSource='" + mediaSource + '\'' +
                ", installDays=" + installDays +
                ", netType='" + netType + '\'' +
                ", cpiPrice='" + cpiPrice + '\'' +
                '}';
    }
}
