/*
 * Keeps the user's reward state in static fields: the server reward config grouped by scene, and a
 * list of pending reward records mirrored into shared preferences so it survives restarts.
 * Registration through addUesr stores a token and user id, and until both exist checkUserValid is
 * false and records are only persisted locally. Uploads send at most MAX_PUSH_RECORD_NUM records
 * per request. Each server reply lists acknowledged request ids; handleSuccRequestId drops those
 * records and rewrites the stored copy, and batch mode resubmits while the list keeps shrinking.
 * Most entry points call getInstance first, so the constructor has loaded the service, the counter
 * and the stored records.
 */
package com.android.chengyu.rewards.base.user;

import android.text.TextUtils;

import app.update.UpdateRecord;
import app.cashout.MobileParamUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.android.chengyu.rewards.base.stat.StatisticsManager;
import com.android.chengyu.rewards.base.stat.bean.ResponseDTO;
import com.android.chengyu.rewards.base.stat.retrofit.BaseRetrofit;
import com.android.chengyu.rewards.base.stat.sharePrefrences.SharedPreferencesDataManager;
import com.android.chengyu.rewards.base.stat.util.ResponseUtil;
import com.android.chengyu.rewards.base.user.bean.RewardConfigBean;
import com.android.chengyu.rewards.base.user.bean.RewardScene;
import com.android.chengyu.rewards.base.user.bean.RewardUserBean;
import com.android.chengyu.rewards.base.user.bean.UserRewardConfigBean;
import com.android.chengyu.rewards.base.user.bean.UserRewardRecord;
import com.android.chengyu.rewards.base.user.bean.UserRewardRecords;
import com.android.chengyu.rewards.base.util.LogUtil;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 用户管理相关处理
 */
public class UserManager {

    /**
     * Largest upload batch; longer lists are sent as successive slices of this many records.
     */
    public static final int MAX_PUSH_RECORD_NUM = 100;
    /**
     * Cap checked before a record is added. Because the check is size <= 1000, the list can reach
     * 1001 entries, after which new records are dropped.
     */
    public static final int MAX_RECORD_NUM = 1000;
    public static UserManager mInstance;
    public static IUserService mUserService;
    public static Retrofit mUserRetrofit;

    public static List<RewardConfigBean> mRewardConfigBeans;//奖励配置记录
    public static List<RewardScene> mRewardScenes;//奖励场景配置
    public static UserRewardConfigBean mUserRewardConfigBean;//配置数据

    /**
     * Scene name to its configs, rebuilt by sortConfigByScene; configs whose level belongs to no
     * scene are stored under a null key.
     */
    public static HashMap<String, List<RewardConfigBean>> mRewardConfigsMap = new HashMap<>();   //按场景分类的奖项配置

    public static ArrayList<UserRewardRecord> mRewardRecordList = new ArrayList<>();//奖励记录
    /**
     * Container that saveNeedUpdateRecord and handeleUpdateSuccRecords serialize to the
     * pending-data preference; getLocalRewardRecords takes mRewardRecordList from it.
     */
    public static UserRewardRecords mRewardRecords;//奖励记录POJO，便于写入 sp

    public static Gson mGson = new Gson();//Json解析器
    //save in sp
    public static AtomicInteger mRequestId;//请求Id


    /**
     * Runs once, through getInstance. It builds the service, restores the request-id counter (0
     * when never stored) and loads pending records, so later static calls can rely on
     * mUserService, mRequestId and mRewardRecordList being set.
     */
    public UserManager() {
        mUserRetrofit = BaseRetrofit.getLongRetrofit();
        mUserService = mUserRetrofit.create(IUserService.class);

        mRequestId = new AtomicInteger(SharedPreferencesDataManager.getInstance().getInt("key_user_reward_auto_inc_request_id", 0));
        //更新记录
        getLocalRewardRecords();

    }


    /**
     * 向服务器注册用户，然后获取奖励配置数据&发送奖励记录
     */
    public static void addUesr() {
        // Ensures the service and stored records are loaded before either branch uses them.
        getInstance();

        //已经注册过，补偿没有发送成功的数据(如果有)，直接return
        if (checkUserValid()) {

            // A registered user skips registration; the launch upload still ends by fetching the
            // reward config.
            submitRewardRecordByLaunch();
            return;
        }

        String mobile = MobileParamUtil.encryptMobileWithAdInfo();

        mUserService.addUser(mobile).enqueue(new Callback<ResponseDTO>() {
            @Override
            public void onFailure(Call<ResponseDTO> call, Throwable t) {
                LogUtil.e("devlog", "addUesr onFailure");

            }

            @Override
            public void onResponse(Call<ResponseDTO> call, Response<ResponseDTO> response) {

                // Only HTTP 200 with a successful DTO counts. Any other outcome only logs, and
                // because no token is stored, the next call tries registration again.
                if (response.code() == 200) {

                    ResponseDTO dto = response.body();

                    if (dto.isSuccess()) {
                        LogUtil.e("devlog", "addUesr isSuccess");

                        RewardUserBean bean = ResponseUtil.getUser(dto);
                        String userToken = bean.getUserToken();
                        long userId = bean.getUserId();
                        String mobileId = bean.getMobileId();

                        //保存数据
                        SharedPreferencesDataManager.getInstance().putString("key_user_token", userToken);
                        SharedPreferencesDataManager.getInstance().putLong("key_user_id", userId);
                        // An empty mobile id from the server leaves any stored one in place and
                        // skips StatisticsManager.setMobileId.
                        if (!TextUtils.isEmpty(mobileId)) {
                            SharedPreferencesDataManager.getInstance().putString("key_mobile_id", mobileId);
                            StatisticsManager.setMobileId();
                        }

                        //发送奖励记录
                        submitRewardRecord(null);

                        //获取奖励配置
                        getServerData();
                    }
                } else {
                    LogUtil.e("devlog", " addUesr isSuccess ,but respond code:" + response.code());
                }
            }
        });

    }



    /**
     * 判断是否可以进行请求
     */
    public static boolean checkUserValid() {
        // Both defaults fail the check below, so a fresh install counts as unregistered.
        String userToken = SharedPreferencesDataManager.getInstance().getString("key_user_token", "");
        long userId = SharedPreferencesDataManager.getInstance().getLong("key_user_id", 0);
        //token 或 userId 为空则不可请求
        if (TextUtils.isEmpty(userToken) || userId == 0) {
            return false;
        }
        return true;
    }


    /**
     * 清除需要更新的数据，用于服务器完成数据保存，清除本地的记录
     */
    public static void clearNeedUpdateData() {
        // An empty string is what getLocalRewardRecords reads as nothing pending.
        SharedPreferencesDataManager.getInstance().putString("key_user_reward_need_update_data", "");

    }


    public static UserManager getInstance() {
        // Double-checked locking on the class object. submitRewardRecord and
        // submitRewardRecordByLaunch hold that same lock, so their getInstance calls re-enter it.
        if (mInstance == null) {
            synchronized (UserManager.class) {
                if (mInstance == null) {
                    mInstance = new UserManager();
                }
            }
        }
        return mInstance;
    }


    public static UserRewardConfigBean getLocalRewardConfigBean() {

        // The stored config is loaded only when nothing is in memory, so a result already set by
        // getRewardChart takes precedence.
        if (mUserRewardConfigBean == null) {
            mUserRewardConfigBean = ResponseUtil.getLocalRewardConfigBean();
        }

        // Every call re-derives both lists and rebuilds the scene map, even when the bean was
        // already cached.
        if (mUserRewardConfigBean != null) {
            mRewardConfigBeans = mUserRewardConfigBean.getConfigList();
            mRewardScenes = mUserRewardConfigBean.getSceneList();

            sortConfigByScene();
        }
        return mUserRewardConfigBean;
    }


    /**
     * 更新记录
     */
    private void getLocalRewardRecords() {
        //更新记录
        String needUpdateDatas = SharedPreferencesDataManager.getInstance().getString("key_user_reward_need_update_data",
                "");

        // Empty means nothing is pending; otherwise the stored JSON is parsed back into the record
        // container.
        if (TextUtils.isEmpty(needUpdateDatas)) {
            mRewardRecords = new UserRewardRecords();
        } else {
            Type type = new TypeToken<UserRewardRecords>() {
            }.getType();
            mRewardRecords = mGson.fromJson(needUpdateDatas, type);
        }
        mRewardRecordList = mRewardRecords.getUserRewardRecordList();


    }

    /**
     * 获取奖励唯一id
     */
    public static synchronized Integer getRequestId() {
        // Ensures mRequestId exists before it is incremented.
        getInstance();
        //本地自增获取
        mRequestId.getAndIncrement();
        //保存自定义请求id
        SharedPreferencesDataManager.getInstance().putInt("key_user_reward_auto_inc_request_id", mRequestId.get());
        // Returns the incremented value, which has already been persisted. For example, a stored
        // 41 yields 42 and stores 42. Ids therefore stay unique across restarts and start at 1,
        // which passes the greater-than-zero check in submitRewardRecord.
        return mRequestId.get();
    }

    /**
     * 获取服务器的奖励配置文件
     */
    public static void getRewardChart() {
        getInstance();
        // Without a token and user id, no request is sent.
        if (!checkUserValid()) {
            return;
        }

        String mobile = MobileParamUtil.encryptMobileWithAdInfo();

        mUserService.getRewardChart(mobile).enqueue(new Callback<ResponseDTO>() {
            @Override
            public void onFailure(Call<ResponseDTO> call, Throwable t) {
                LogUtil.e("devlog", " getRewardChart onFailure");

            }

            @Override
            public void onResponse(Call<ResponseDTO> call, Response<ResponseDTO> response) {

                if (response.code() == 200) {
                    ResponseDTO dto = response.body();

                    if (dto.isSuccess()) {
                        LogUtil.e("devlog", " getRewardChart isSuccess");
                        mUserRewardConfigBean = ResponseUtil.getRewardConfigBean(dto);
                        // A successful DTO that yields no bean keeps the previous lists and scene
                        // map.
                        if (mUserRewardConfigBean != null) {
                            mRewardConfigBeans = mUserRewardConfigBean.getConfigList();
                            mRewardScenes = mUserRewardConfigBean.getSceneList();
                            //按场景分类
                            sortConfigByScene();
                            LogUtil.e("devlog", " sortConfigByScene isSuccess");

                        }
                    } else {
                        LogUtil.e("devlog", " getRewardChart isSuccess,but respond code is :" + dto.getCode());

                    }
                } else {
                    LogUtil.e("devlog", " getRewardChart isSuccess ,but respond code is not 200");

                }
            }
        });


    }

    /**
     * 返回该场景的奖励信息
     */
    public static List<RewardConfigBean> getRewardConfigsByScene(String scene) {
        // Returns null for a scene that has no configs. A null argument returns the configs whose
        // level belongs to no scene.
        if (mRewardConfigsMap != null) {
            return mRewardConfigsMap.get(scene);
        }

        return null;
    }

    public static List<RewardScene> getRewardSceneConfig() {
        // An empty scene list is reported as null, so callers need only a null check.
        if (mRewardScenes != null && mRewardScenes.size() > 0) {
            return mRewardScenes;
        }
        return null;
    }

    /**
     * 获取服务器配置数据
     */
    public static void getServerData() {
        getRewardChart();
    }


    public static List<RewardConfigBean> getUserRewardConfig() {
        // An empty config list is reported as null, the same as the scene list.
        if (mRewardConfigBeans != null && mRewardConfigBeans.size() > 0) {
            return mRewardConfigBeans;
        }

        return null;
    }

    public static HashMap<String, List<RewardConfigBean>> getmRewardConfigsMap() {
        return mRewardConfigsMap;
    }

    public static ArrayList<UserRewardRecord> getmRewardRecordList() {
        return mRewardRecordList;
    }

    public static IUserService getmUserService() {
        getInstance();
        return mUserService;
    }

    /**
     * 按场景分类
     */
    public static void sortConfigByScene() {

        // If either list is empty, the previous map stays untouched.
        if (mRewardConfigBeans == null || mRewardConfigBeans.size() <= 0)
            return;
        if (mRewardScenes == null || mRewardScenes.size() <= 0)
            return;
        // A new map replaces the old one instead of clearing it, so a map taken earlier from
        // getmRewardConfigsMap keeps the old grouping.
        mRewardConfigsMap = new HashMap<>();
        //给场景数据列表塞数据
        HashMap<Integer, String> rewardLevelSceneMap = new HashMap<>();
        // Inverts scenes into a level-to-scene map; if two scenes list the same level, the later
        // scene wins. Example: scene A with levels [1,2] and scene B with [3], given configs at
        // levels 1, 3 and 4, produce {A:[level 1], B:[level 3], null:[level 4]}.
        for (RewardScene rewardScene : mRewardScenes) {
            List<Integer> rewardLevelList = rewardScene.getRewardLevelList();
            if (rewardLevelList == null || rewardLevelList.size() <= 0)
                continue;
            String forScene = rewardScene.getForScene();
            for (Integer rewardLevel : rewardLevelList) {
                rewardLevelSceneMap.put(rewardLevel, forScene);
            }
        }

        for (RewardConfigBean rewardConfigBean : mRewardConfigBeans) {
            //获得场景名字
            String sceneMsg = rewardLevelSceneMap.get(rewardConfigBean.getRewardLevel().intValue());
            //根据场景名字，获得对应的场景数据列表
            List<RewardConfigBean> sceneDatas = mRewardConfigsMap.get(sceneMsg);
            if (sceneDatas == null) {
                sceneDatas = new ArrayList<>();
            }
            sceneDatas.add(rewardConfigBean);
            mRewardConfigsMap.put(sceneMsg, sceneDatas);
        }
    }


    /**
     * 提交奖励记录，满5条即发送，超过MAX_PUSH_RECORD_NUM时分批发送，超过MAX_RECORD_NUM就不再增加
     */
    public static void submitRewardRecord(UserRewardRecord userRewardRecord) {
        // Same class lock as getInstance, submitRewardRecordByLaunch and handleSuccRequestId. The
        // rest of the network callbacks run outside this lock.
        synchronized (UserManager.class) {

            getInstance();

            // A null record means flush only. A record whose request id is zero or below is
            // rejected without persisting or sending. Otherwise it is added, provided the list
            // holds at most MAX_RECORD_NUM entries.
            if (userRewardRecord != null) {
                //无效的请求id，直接返回
                if (userRewardRecord.getRequestId() <= 0) {
                    return;
                }
                //本地大于一定值就不在增加，防止占用内存
                if (mRewardRecordList != null && mRewardRecordList.size() <= MAX_RECORD_NUM) {
                    //记录一条数据
                    mRewardRecordList.add(userRewardRecord);
                }
            }

            //还没注册
            if (!checkUserValid()) {

                // Records wait in preferences until registration, and addUesr flushes them once it
                // succeeds.
                saveNeedUpdateRecord();
                return;
            }

            //数量少于5时
            if (mRewardRecordList.size() < 5) {
                // Fewer than 5 records are only persisted, so uploads carry at least 5 records.
                saveNeedUpdateRecord();
            } else if (mRewardRecordList.size() > MAX_PUSH_RECORD_NUM) {
                // A copy of the first 100 is sent so later additions cannot change the batch. For
                // example, 230 records send entries 0 to 99 now, and the callback sends the rest
                // in follow-up calls.
                List<UserRewardRecord> user100RewardRecords = new ArrayList<>(mRewardRecordList.subList(0, MAX_PUSH_RECORD_NUM));
                LogUtil.e("test", "mRewardRecordList:" + mRewardRecordList.size() + " user100RewardRecords:" + user100RewardRecords.size());
                handleRewardRecord(user100RewardRecords, true);
            } else {
                // Between 5 and 100 records are sent as the live list itself, in one request.
                handleRewardRecord(mRewardRecordList, false);
            }
        }
    }

    public static void handleRewardRecord(List<UserRewardRecord> userRewardRecords, boolean moreThanOneHundred) {

        // A null or empty list sends no request.
        if (userRewardRecords != null && userRewardRecords.size() > 0) {
            String mobile = MobileParamUtil.encryptMobileWithAdInfo();
            mUserService.submitReward(mobile, userRewardRecords).enqueue(new Callback<ResponseDTO>() {
                // A network failure keeps every record and rewrites the stored copy.
                @Override
                public void onFailure(Call<ResponseDTO> call, Throwable t) {
                    //请求失败，保存起来
                    saveNeedUpdateRecord();
                    LogUtil.e("devlog", " submitRewardRecord onFailure");

                }

                @Override
                public void onResponse(Call<ResponseDTO> call, Response<ResponseDTO> response) {
                    // Non-200 responses remove nothing; the records are saved for a later upload.
                    if (response.code() != 200) {
                        saveNeedUpdateRecord();
                        return;
                    }

                    ResponseDTO dto = response.body();
                    if (dto.isSuccess()) {
                        List<Integer> succRewardRequestIds = ResponseUtil.getSuccRewardRequestIds(dto);
                        // The size taken before removal lets batch mode continue only when this
                        // reply removed something. A reply that acknowledges none of the ids
                        // therefore stops the loop instead of resending the same batch.
                        int size = mRewardRecordList.size();
                        //移除成功了的记录
                        handleSuccRequestId(succRewardRequestIds);
                        //超过100，一直发送
                        if (moreThanOneHundred && mRewardRecordList.size() < size) {
                            // Re-enters under the class lock and picks the next slice. Once the
                            // remainder is 100 or fewer, it goes in one request, or is only
                            // persisted when fewer than 5 remain.
                            submitRewardRecord(null);
                        }

                        LogUtil.e("devlog", " submitRewardRecord isSuccess");
                    } else {
                        saveNeedUpdateRecord();
                    }
                }
            });


        }
    }



    /**
     * 启动APP之后发送未上传的奖励记录，然后获取服务器配置
     */
    public static void submitRewardRecordByLaunch() {

        synchronized (UserManager.class) {

            getInstance();

            //还没注册
            if (!checkUserValid()) {
                //先保存
                saveNeedUpdateRecord();
                return;
            }

            // With nothing pending, control goes straight to the config fetch.
            if (mRewardRecordList.size() <= 0) {
                //获取数据
                getServerData();
                return;
            } else {

                // The list is known to be non-empty here, so the else branch runs only when
                // mRewardRecords is null.
                if (mRewardRecords != null && mRewardRecordList != null && mRewardRecordList.size() > 0) {
                    //超过100条记录,拷贝前面100条
                    if (mRewardRecordList.size() >= MAX_PUSH_RECORD_NUM) {
                        // Unlike submitRewardRecord, exactly 100 records already use batch mode,
                        // and there is no minimum of 5 records.
                        ArrayList<UserRewardRecord> userRewardRecords = new ArrayList<>(mRewardRecordList.subList(0, MAX_PUSH_RECORD_NUM));
                        handleRewardRecordByLaunch(userRewardRecords, true);
                    } else {

                        handleRewardRecordByLaunch(mRewardRecordList, false);
                    }
                } else {
                    getServerData();
                    return;
                }
            }
        }
    }

    public static void handleRewardRecordByLaunch(List<UserRewardRecord> userRewardRecords, boolean moreThanOneHundred) {
        // Every outcome ends in getServerData, either directly or through the recursive batch
        // call.
        String mobile = MobileParamUtil.encryptMobileWithAdInfo();
        mUserService.submitReward(mobile, userRewardRecords).enqueue(new Callback<ResponseDTO>() {
            // A failure, like a non-200 reply, only fetches the config; records stay in memory and
            // the stored copy is unchanged.
            @Override
            public void onFailure(Call<ResponseDTO> call, Throwable t) {
                //请求失败，还是获取数据
                getServerData();
                LogUtil.e("devlog", " submitRewardRecord launch onFailure");
            }

            @Override
            public void onResponse(Call<ResponseDTO> call, Response<ResponseDTO> response) {
                if (response.code() != 200) {
                    getServerData();
                    return;
                }
                ResponseDTO dto = response.body();
                if (dto.isSuccess()) {
                    List<Integer> succRewardRequestIds = ResponseUtil.getSuccRewardRequestIds(dto);
                    int size = mRewardRecordList.size();
                    //移除成功了的记录
                    handleSuccRequestId(succRewardRequestIds);
                    //超过100，一直发送
                    if (moreThanOneHundred && mRewardRecordList.size() < size) {
                        // Loops until fewer than 100 remain or a batch removes no record.
                        // The event and config fetch happen only after the final batch.
                        submitRewardRecordByLaunch();
                    } else {
                        // Posted only after the last batch, so UpdateRecord subscribers refresh
                        // once per launch upload.
                        EventBus.getDefault().post(new UpdateRecord(UpdateRecord.TABLE_NAME));
                        //直到不超过100
                        getServerData();
                    }
                    LogUtil.e("devlog", " submitRewardRecord launch isSuccess");
                } else {
                    // An unsuccessful DTO persists the pending records and then still fetches the
                    // config.
                    saveNeedUpdateRecord();
                    getServerData();
                }
            }
        });
    }


    /**
     * 处理服务器已经保存成功的记录
     */
    public static synchronized void handleSuccRequestId(List<Integer> succRewardRequestIds) {

        // Static synchronized, so it holds the same class lock as submitRewardRecord. With nothing
        // to match, both the list and the stored data stay untouched.
        if (succRewardRequestIds == null || succRewardRequestIds.size() <= 0
                || mRewardRecordList == null || mRewardRecordList.size() <= 0)
            return;

        Iterator<UserRewardRecord> iterator = mRewardRecordList.iterator();
        while (iterator.hasNext()) {
            UserRewardRecord next = iterator.next();
            int nextRequestId = next.getRequestId();

            // Each acknowledged id removes one record. If the list holds duplicate request ids,
            // only the first match per acknowledgement is removed.
            if (succRewardRequestIds.contains(nextRequestId)) {
                iterator.remove();

                // Boxing selects List.remove(Object); remove(int) would delete by index instead.
                // This mutates the caller's list. Example: records [3,5,7] with acks [5,9] remove
                // 5, leave acks [9], scan to the end and keep [3,7].
                succRewardRequestIds.remove(new Integer(nextRequestId));
            }
            //没有就退出
            if (succRewardRequestIds.size() <= 0)
                break;

        }

        //保存还需要更新的数据
        handeleUpdateSuccRecords();
    }

    /**
     * 处理更新成功的数据
     */
    public static void handeleUpdateSuccRecords() {

        // Once all records are acknowledged, the stored copy is cleared; saveNeedUpdateRecord
        // would leave it in place in this case.
        if (mRewardRecords == null || mRewardRecordList == null || mRewardRecordList.size() <= 0) {
            SharedPreferencesDataManager.getInstance().putString("key_user_reward_need_update_data", "");
            return;
        }

        String json = mGson.toJson(mRewardRecords);
        SharedPreferencesDataManager.getInstance().putString("key_user_reward_need_update_data", json);

    }


    /**
     * 保存需要还需要更新的数据
     */
    public static void saveNeedUpdateRecord() {
        // An empty list returns without writing and leaves whatever was stored before. Clearing
        // happens only in handeleUpdateSuccRecords or clearNeedUpdateData.
        if (mRewardRecords == null || mRewardRecordList == null || mRewardRecordList.size() <= 0)
            return;

        String json = mGson.toJson(mRewardRecords);
        SharedPreferencesDataManager.getInstance().putString("key_user_reward_need_update_data", json);

    }


    public static boolean isAllRecordsEmpty() {
        getInstance();

        // Checks the in-memory list that was loaded from preferences at construction.
        if (mRewardRecordList.size() <= 0) {
            return true;
        }
        // A non-empty list triggers addUesr, which either registers or uploads, before returning
        // false.
        addUesr();
        return false;
    }


}
