/*
 * Builds analytics events and sends them to a statistics endpoint through a Retrofit StatService.
 * A lazily created singleton holds two shared static payloads. The first is a Mobile object with
 * device and user fields, filled when the singleton is created. The second is a Stat object with
 * device fields plus per-event fields. Each send refreshes the ad, network and timing values of
 * both payloads from shared preferences, clears the previous event's fields, writes the new event,
 * encrypts the JSON of Mobile and enqueues the call. Senders lock on the class, and a failed call
 * re-sends itself with one fewer remaining try.
 */
package com.android.chengyu.rewards.base.stat;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.google.gson.Gson;

import com.android.chengyu.rewards.ChengYuApp;
import com.android.chengyu.rewards.base.stat.bean.Mobile;
import com.android.chengyu.rewards.base.stat.bean.ResponseDTO;
import com.android.chengyu.rewards.base.stat.bean.Stat;
import com.android.chengyu.rewards.base.stat.retrofit.BaseRetrofit;
import com.android.chengyu.rewards.base.stat.retrofit.encrypt.DESUtils;
import com.android.chengyu.rewards.base.stat.retrofit.service.StatService;
import com.android.chengyu.rewards.base.stat.sharePrefrences.SharedPreferencesDataManager;
import com.android.chengyu.rewards.base.stat.util.DisplayUtils;
import com.android.chengyu.rewards.base.stat.util.Machine;
import com.android.chengyu.rewards.base.stat.util.StatAppUtil;
import com.android.chengyu.rewards.base.util.LogUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class StatisticsManager {

    /**
     * Set once inside getInstance, together with the static payloads and service below, so callers
     * reach those through getInstance or a method that calls it.
     */
    public static StatisticsManager mInstance = null;
    public static Mobile mMobile = null;
    public static Stat mStat = null;
    public static Retrofit mStatRetrofit = null;
    public static StatService mStatService = null;
    public static Context mContext = null;
    /**
     * Within this class these instance fields keep the defaults shown here; toString reports them,
     * not the contents of Stat or Mobile.
     */
    public String packageName  = "";
    public Integer appVersion   = -1;
    public String appVersionName  = "";
    public String mobileId  = "";
    public Integer os  = -1;
    public String osVersion  = "";
    public String phoneModel  = "";
    public Double screenInch  = -1.00;
    public String screenWH  = "";
    public Integer dpi  = -1;
    public Boolean isUpgradeUser  = false;
    public String country  = "";
    public String lang  = "";
    public String mediaSource  = "";
    public String adCampaign  = "";
    public String adGroup  = "";
    public String adSet  = "";
    public Integer installDays  = -1;
    public String netType  = "";


    /**
     * 获取单例
     *
     * @return
     */
    public static synchronized StatisticsManager getInstance() {
        if (mInstance == null) {
            synchronized (StatisticsManager.class) {
                if (mInstance == null) {
                    //初始化
                    mInstance = new StatisticsManager();
                    mContext = ChengYuApp.getAppContext();
                    mMobile = new Mobile();
                    mStat = new Stat();
                    mStatRetrofit = BaseRetrofit.getStatisticsRetrofit();
                    // The service is created once from the statistics Retrofit and reused by every
                    // send.
                    mStatService = mStatRetrofit.create(StatService.class);
                    //首次启动时间
                    initFirstTimeLaunch();
                    //基本信息
                    initUserInfo();
                    //Stat中特有的信息
                    initStatInfo();
                }
            }
        }
        return mInstance;
    }


    /**
     * 初始化  first time launch
     */
    public static void initFirstTimeLaunch() {

        //启动时间
        long time = SharedPreferencesDataManager.getInstance().getLong("key_first_open_time",-1);
        // A stored value below zero (the -1 default passed above) marks a first launch, so the
        // current time in milliseconds is saved. Later launches read it back, which keeps
        // FirstDate at the first launch time across restarts.
        if(time<0){//首次添加进去
            time = System.currentTimeMillis();
            SharedPreferencesDataManager.getInstance().putLong("key_first_open_time",time);
        }
        mStat.setFirstDate(time);
    }

    /**
     *  初始化基本信息
     */
    public static void initStatInfo() {

        // Fills the device and version fields of Stat once; per-event, ad and network fields come
        // later from getOtherStatInfo and the senders.
        mStat.setAppVersion(StatAppUtil.getVersionCode(mContext));


        mStat.setAppRawVersion(SharedPreferencesDataManager.getInstance().getKeyFirstVersionCode());

        mStat.setAppVersionName(StatAppUtil.getVersionName(mContext));

        mStat.setPackageName(mContext.getPackageName());

        mStat.setMobileId(Machine.getAndroidId(ChengYuApp.getAppContext()));

        mStat.setOsVersion(Build.VERSION.RELEASE);

        mStat.setPhoneModel(Build.MODEL);

        mStat.setScreenInch(DisplayUtils.getScreenInch(mContext));

        mStat.setScreenWH(DisplayUtils.screenWH(mContext));

        mStat.setDpi(DisplayUtils.dpi(mContext));


        mStat.setUpgradeUser(SharedPreferencesDataManager.getInstance().isUpdateUser());

        mStat.setCountry(StatAppUtil.getSimCountry(mContext));

        mStat.setLang(Machine.getLanguage(mContext));

    }

    public static void getOtherMobileInfo() {
        // Unlike the fields set in initUserInfo, these Mobile fields are re-read on every
        // getmMobile call, so attribution saved after start-up and the current network type reach
        // each send.
        mMobile.setAdCampaign(SharedPreferencesDataManager.getInstance().getString("shot_adc",""));

        mMobile.setMediaSource(SharedPreferencesDataManager.getInstance().getString("shot_ms",""));

        mMobile.setInstallDays(StatAppUtil.getInstallDays());

        // Concatenating with an empty string turns the network type into its string form, whatever
        // type getNetworkType returns.
        mMobile.setNetType(""+Machine.getNetworkType(mContext));

    }

    public static void getOtherStatInfo() {


        // Read before each send: missing keys default to empty strings, except agent code, which
        // defaults to "1", and first-install, which defaults to true.
        mStat.setAdCampaign(SharedPreferencesDataManager.getInstance().getString("shot_adc",""));

        mStat.setAgentCode(SharedPreferencesDataManager.getInstance().getString("shot_agent_code","1"));

        mStat.setMediaSource(SharedPreferencesDataManager.getInstance().getString("shot_ms",""));

        mStat.setAdCampaignId(SharedPreferencesDataManager.getInstance().getString("shot_ad_campaign_id",""));

        mStat.setAdCreativeId(SharedPreferencesDataManager.getInstance().getString("shot_ad_creavive_id",""));

        mStat.setAdSet(SharedPreferencesDataManager.getInstance().getString("shot_ad_set_id",""));

        mStat.setAdSiteId(SharedPreferencesDataManager.getInstance().getString("shot_ad_site_id",""));

        mStat.setFirstInstall(SharedPreferencesDataManager.getInstance().getBoolean("shot_ad_is_first_install",true));

        mStat.setInstallDays(StatAppUtil.getInstallDays());

        mStat.setNetType(""+Machine.getNetworkType(mContext));

        // Stamped here, so each event carries the time its Stat was prepared, not the launch time.
        mStat.setLogTime(System.currentTimeMillis());


    }

    public void init(Context context) {
        // The return values of these two calls are not kept here.
        StatAppUtil.getProcessName(context);

        StatAppUtil.getAppChannel(context);
    }

    private void clearRubbishData(){

        // Called after getOtherStatInfo in getmStat so that one event's event, entrance, location,
        // remarks, plan and operation type never carry into the next send through the shared Stat;
        // each sender then sets only the fields it was given.
        mStat.setEvent(null);
        mStat.setEntrance(null);
        mStat.setLocation(null);
        mStat.setRemark(null);
        mStat.setRemark2(null);
        mStat.setPlan(null);
        mStat.operationType = null;

    }


    /**
     *
     * @param event 事件描述 eg: enter_vip_activity 跳转vip页面
     * @param entrance 入口，相同event分为不同入口，对应区分入口 eg: 1: 成语四大类
     * @param location 跳转链接或位置，对应event中具体描述
     * @param remark  详细的标记，对应在location具体跳转链接或内容
     */
    public static void setStatWithInfo(String event, String entrance, String location, String remark) {
        // Every short overload passes skipFirebase false and a retry budget of 3.
        setStatWithInfo(event,entrance,location,remark,false,3);
    }

    /**
     *
     * @param event 事件描述 eg: enter_vip_activity 跳转vip页面
     * @param remark  详细的标记，对应在location具体跳转链接或内容
     */
    public static void setStatWithInfo(String event,String remark) {
        setStatWithInfo(event,null,null,remark,false,3);
    }

    /**
     *
     * @param event 事件描述 eg: enter_vip_activity 跳转vip页面
     */
    public static void setStatWithInfo(String event) {
        setStatWithInfo(event,null,null,null,false,3);
    }

    public static void setStatWithInfoByEntrance(String event,String entrance) {
        setStatWithInfo(event,entrance,null,null,false,3);
    }


    public static  void setStatWithInfo(final String event, final String entrance, final String location, final String remark, final Boolean skipFirebase, final int retryRemainTimes) {
        // The class lock keeps two senders from interleaving writes to the shared mStat and
        // mMobile while a request is prepared; enqueue returns without waiting, so the network
        // call itself completes outside the lock.
        synchronized(StatisticsManager.class) {
            StatisticsManager statManager = StatisticsManager.getInstance();
            // getmStat refreshes the ad, network and time fields and clears the last event's
            // fields before the setters below run, so remark2 and plan go out null from this
            // overload.
            mStat = statManager.getmStat();
            mStat.setEvent(event);
            mStat.setEntrance(entrance);
            mStat.setLocation(location);
            mStat.setRemark(remark);
            Gson g = new Gson();
            Mobile mobile = statManager.getmMobile();
            LogUtil.d(TagConst.STATISTICS,mobile.toString());
            //加密
            String jsonMobile = DESUtils.encrypt(g.toJson(mobile));

            LogUtil.d(TagConst.STATISTICS,mStat.toString());
            mStatService.statistic(jsonMobile, mStat).enqueue(new Callback<ResponseDTO>() {
                @Override
                public void onResponse(Call<ResponseDTO> call, Response<ResponseDTO> response) {
                    LogUtil.d(TagConst.STATISTICS,"statistics succ");
                }
                @Override
                public void onFailure(Call<ResponseDTO> call, Throwable t) {
                    // Trace starting at 3: the first failure yields 2 and re-sends, the second
                    // yields 1 and re-sends, the third yields 0 and stops, so at most three
                    // requests go out. Retries pass skipFirebase true so the Firebase step runs
                    // once per event.
                    int reRemainTimes = retryRemainTimes -1;
                    if(reRemainTimes>0){
                        StatisticsManager.setStatWithInfo(event,entrance,location,remark,true,reRemainTimes);
                    }
                    // Logged on every failure, including ones followed by a retry.
                    LogUtil.e(TagConst.STATISTICS,"statistics fail");
                }
            });
            if(!skipFirebase){
                firebaseStat(event, entrance,location,remark,null, null);
            }
        }

    }

    public static void setStatWithInfo(String event, String entrance, String location, String remark, String remark2, String plan) {
        setStatWithInfo(event,entrance,location,remark,remark2,plan,false,3);
    }

    public static  void setStatWithInfo(final String event, final String entrance, final String location, final String remark, final String remark2, final String plan, final Boolean skipFirebase, final int retryRemainTimes) {
        synchronized(StatisticsManager.class) {
            StatisticsManager statManager = StatisticsManager.getInstance();
            mStat = statManager.getmStat();
            mStat.setEvent(event);
            mStat.setEntrance(entrance);
            mStat.setLocation(location);
            mStat.setRemark(remark);
            // Same flow as the six-argument send, but remark2 and plan are set after getmStat has
            // cleared them, so this path can carry them.
            mStat.setRemark2(remark2);
            mStat.setPlan(plan);
            Gson g = new Gson();
            Mobile mobile = statManager.getmMobile();
            LogUtil.d(TagConst.STATISTICS,mobile.toString());
            //加密
            String jsonMobile = DESUtils.encrypt(g.toJson(mobile));

            LogUtil.d(TagConst.STATISTICS,mStat.toString());
            mStatService.statistic(jsonMobile, mStat).enqueue(new Callback<ResponseDTO>() {
                @Override
                public void onResponse(Call<ResponseDTO> call, Response<ResponseDTO> response) {
                    LogUtil.d(TagConst.STATISTICS,"statistics succ");
                }
                @Override
                public void onFailure(Call<ResponseDTO> call, Throwable t) {
                    int reRemainTimes = retryRemainTimes -1;
                    if(reRemainTimes>0){
                        StatisticsManager.setStatWithInfo(event,entrance,location,remark,remark2,plan,true,reRemainTimes);
                    }
                    LogUtil.e(TagConst.STATISTICS,"statistics fail");
                }
            });
            if(!skipFirebase){
                firebaseStat(event, entrance,location,remark,remark2, plan);
            }
        }

    }

    public static  void setStatWithInfoByType(final String event, final String entrance, final String location, final String remark, final int operationType, final Boolean skipFirebase, final int retryRemainTimes) {
        synchronized(StatisticsManager.class) {
            StatisticsManager statManager = StatisticsManager.getInstance();
            mStat = statManager.getmStat();
            mStat.setEvent(event);
            mStat.setEntrance(entrance);
            mStat.setLocation(location);
            mStat.setRemark(remark);
            // Set after clearRubbishData nulls it, so among the senders only this path sends a
            // non-null operation type.
            mStat.setOperationType(operationType);
            Gson g = new Gson();
            Mobile mobile = statManager.getmMobile();
            LogUtil.d(TagConst.STATISTICS,mobile.toString());
            //加密
            String jsonMobile = DESUtils.encrypt(g.toJson(mobile));

            LogUtil.d(TagConst.STATISTICS,mStat.toString());
            mStatService.statistic(jsonMobile, mStat).enqueue(new Callback<ResponseDTO>() {
                @Override
                public void onResponse(Call<ResponseDTO> call, Response<ResponseDTO> response) {
                    LogUtil.d(TagConst.STATISTICS,"statistics succ");
                }
                @Override
                public void onFailure(Call<ResponseDTO> call, Throwable t) {
                    int reRemainTimes = retryRemainTimes -1;
                    if(reRemainTimes>0){
                        StatisticsManager.setStatWithInfoByType(event,entrance,location,remark,operationType,true,reRemainTimes);
                    }
                    LogUtil.e(TagConst.STATISTICS,"statistics fail");
                }
            });
            if(!skipFirebase){
                firebaseStat(event, entrance,location,remark,null, null);
            }
        }

    }

    public static void setStatWithInfoByType(String event, int operationType) {
        setStatWithInfoByType(event,null,null,null,operationType,false,3);
    }


    public static void firebaseStat(String event, String entrance, String location, String remark, String remark2, String plan) {
    }


    /**
     * Prepares the shared Stat the way a send does but enqueues no request; the returned object is
     * the shared mStat, which later sends overwrite.
     */
    public static Stat getStatWithInfo(String event, String entrance, String location, String remark) {
        StatisticsManager statManager = StatisticsManager.getInstance();
        mStat = statManager.getmStat();
        mStat.setEvent(event);
        mStat.setEntrance(entrance);
        mStat.setLocation(location);
        mStat.setRemark(remark);
        return  mStat;
    }

    /**
     *
     * @return  返回mobile基本信息
     */
    public Mobile getmMobile() {
        // Refreshes the ad, install-day and network fields before returning the shared Mobile; the
        // device fields stay as initUserInfo set them.
        getOtherMobileInfo();
        return mMobile;
    }

    /**
     *
     * @return  返回stat基本信息
     */
    public Stat getmStat() {
        // Order matters: refreshing first and clearing second leaves the ad and network fields
        // current and the event fields null.
        getOtherStatInfo();
        clearRubbishData();
        return mStat;
    }

    /**
     * 初始化  user-info
     */
    public static void initUserInfo() {
        // Runs once from getInstance; in this class the user token and id set here are refreshed
        // later only through setMobileId.
        mMobile.setAppVersion(StatAppUtil.getVersionCode(mContext));


        mMobile.setAppRawVersion(SharedPreferencesDataManager.getInstance().getKeyFirstVersionCode());

        mMobile.setAppVersionName(StatAppUtil.getVersionName(mContext));

        mMobile.setPackageName(mContext.getPackageName());

        mMobile.setMobileId(Machine.getAndroidId(ChengYuApp.getAppContext()));

        mMobile.setMacMd5(Machine.getMacAddress());

        mMobile.setOsVersion(Build.VERSION.RELEASE);

        mMobile.setPhoneModel(Build.MODEL);

        mMobile.setScreenInch(DisplayUtils.getScreenInch(mContext));

        mMobile.setScreenWH(DisplayUtils.screenWH(mContext));

        mMobile.setDpi(DisplayUtils.dpi(mContext));

        mMobile.setUpgradeUser(SharedPreferencesDataManager.getInstance().isUpdateUser());

        mMobile.setCountry(StatAppUtil.getSimCountry(mContext));

        mMobile.setLang(Machine.getLanguage(mContext));

        mMobile.setUserToken(SharedPreferencesDataManager.getInstance().getUserToken());

        mMobile.setUserId(SharedPreferencesDataManager.getInstance().getUserId());

    }

    /**
     *
     * @return  返回应用版本
     */
    private PackageInfo getVersionInfo() {
        PackageManager pm = mContext.getPackageManager();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(mContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Null when the package manager can't find this package, after the stack trace is printed.
        return pi;
    }

    @Override
    public String toString() {
        return "StatisticsManager{" +
                "packageName='" + packageName + '\'' +
                ", appVersion=" + appVersion +
                ", appVersionName='" + appVersionName + '\'' +
                ", mobileId='" + mobileId + '\'' +
                ", os=" + os +
                ", osVersion='" + osVersion + '\'' +
                ", phoneModel='" + phoneModel + '\'' +
                ", screenInch=" + screenInch +
                ", screenWH='" + screenWH + '\'' +
                ", dpi=" + dpi +
                ", isUpgradeUser=" + isUpgradeUser +
                ", country='" + country + '\'' +
                ", lang='" + lang + '\'' +
                ", mediaSource='" + mediaSource + '\'' +
                ", adCampaign='" + adCampaign + '\'' +
                ", adGroup='" + adGroup + '\'' +
                ", adSet='" + adSet + '\'' +
                ", installDays=" + installDays +
                ", netType='" + netType + '\'' +
                '}';
    }

    public static StatService getmStatService(){
        // Called for its side effect of building the service on first use, so the returned field
        // is never read before initialization.
        getInstance();
        return mStatService;
    }

    /**
     * 更新 mobile id 及用户信息
     */
    public static synchronized void setMobileId() {
        // Calling getmStat and getmMobile here also refreshes their per-send fields and clears the
        // event fields of Stat before the Android id, user token and user id are re-read.
        StatisticsManager statManager = StatisticsManager.getInstance();
        mStat = statManager.getmStat();
        mStat.setMobileId(Machine.getAndroidId(ChengYuApp.getAppContext()));
        mMobile = statManager.getmMobile();
        mMobile.setMobileId(Machine.getAndroidId(ChengYuApp.getAppContext()));
        mMobile.setUserToken(SharedPreferencesDataManager.getInstance().getUserToken());

        mMobile.setUserId(SharedPreferencesDataManager.getInstance().getUserId());
    }
}
