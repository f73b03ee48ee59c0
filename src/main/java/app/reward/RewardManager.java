/*
 * Hands out reward configs for game scenes and keeps daily counters in shared preferences. Each
 * lookup first calls checkDailyReset, which clears those counters when the network date has moved
 * to a new day. It then walks the configs that UserManager gives for the scene and takes the first
 * one that checkRewardAvailable accepts. That config gets a fresh request id and is returned as a
 * new RewardConfigBean. Availability depends on a remaining count stored per reward level, which
 * consumeGoldCoin lowers.
 */
package app.reward;

import com.android.chengyu.rewards.base.stat.sharePrefrences.SharedPreferencesDataManager;
import com.android.chengyu.rewards.base.unity.UnityHelper;
import com.android.chengyu.rewards.base.unity.UnityTool;
import com.android.chengyu.rewards.base.user.UserManager;
import com.android.chengyu.rewards.base.user.bean.RewardConfigBean;
import com.android.chengyu.rewards.base.user.bean.RewardScene;
import com.android.chengyu.rewards.base.user.bean.RewardSceneConst;
import com.android.chengyu.rewards.base.util.TimeUtils;
import com.android.chengyu.rewards.base.widget.view.lottery.LotteryViewHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RewardManager {
    public static RewardManager instance;
    /**
     * Static list whose levels resetDailyCounters walks; while it is empty, no per-level key is
     * reset.
     */
    public static ArrayList<RewardBean> rewardBeans = new ArrayList<>();

    /**
     * Creates the instance lazily, testing null again inside the class lock so that threads racing
     * on the first call share one object.
     */
    public static RewardManager getInstance() {
        if (instance == null) {
            synchronized (RewardManager.class) {
                if (instance == null) {
                    instance = new RewardManager();
                }
            }
        }
        return instance;
    }

    /**
     * A stored date of 0 means no day has been recorded yet, so counters are reset and the network
     * time is stored. The same-day test that follows then passes, so the reset does not run twice.
     * Otherwise, a stored time late on one day and a network time just after midnight count as
     * different days: counters are cleared and the new time is stored.
     */
    public static void checkDailyReset() {
        long netTime = UnityTool.getNetTimeStamp();
        //数据的日期
        long rewardTime = SharedPreferencesDataManager.getInstance().getLong("key_reward_get_newest_date",0L);
        if(rewardTime == 0) {
            resetDailyCounters();
            rewardTime = netTime;
            SharedPreferencesDataManager.getInstance().putLong("key_reward_get_newest_date",rewardTime);
        }
        if(!TimeUtils.isSameDay(new Date(netTime),new Date(rewardTime))) {
            //清空 可抽取数量
            resetDailyCounters();
            SharedPreferencesDataManager.getInstance().putLong("key_reward_get_newest_date",netTime);
        }
    }

    /**
     * Writes zero or false to each daily key: one lucky-reward count per level in rewardBeans, the
     * interstitial count, the login flag, the passed-level count, one task flag per entry of the
     * pass-level array, and the lottery-phone count.
     */
    public static void resetDailyCounters() {
        //重置level 奖励
        for(int i=0; i<rewardBeans.size(); i++) {
            SharedPreferencesDataManager.getInstance().putInt("key_lucky_reward_day_time_by_level_" + rewardBeans.get(i).getLevel(),0);
        }
        //刷新 插屏次数
        SharedPreferencesDataManager.getInstance().putInt("key_inter_ad_show_times",0);
        SharedPreferencesDataManager.getInstance().putBoolean("key_today_login_is_got",false);
        //刷新每日通关 记录
        SharedPreferencesDataManager.getInstance().putInt("key_today_pass_level_num",0);
        //刷新每日 通关奖励记录
        int[] passLevelTaskArray = LotteryViewHelper.getPassLevelTaskArray();
        for(int i=0; i<passLevelTaskArray.length; i++) {
            SharedPreferencesDataManager.getInstance().putBoolean("key_merge_task_reward_by_level_" + passLevelTaskArray[i],false);
        }
        SharedPreferencesDataManager.getInstance().putInt("key_times_lottery_phone",0);
    }

    /**
     * forScene must be non-null, since it is the receiver of equalsIgnoreCase. Only the first
     * scene whose name matches, ignoring case, supplies the level list. Configs whose level is in
     * that list keep their config order, and the first available one is returned.
     */
    public RewardConfigBean getRewardConfig(boolean isShowBonus, String forScene) {
        checkDailyReset();

        List<RewardConfigBean> mConfigs = UserManager.getUserRewardConfig();
        List<RewardScene> mScenes = UserManager.getRewardSceneConfig();

        if(mConfigs==null || mScenes==null || mConfigs.size()<=0 || mScenes.size() <= 0) {
            return null;
        }

        List<Integer> levelList = new ArrayList<>();

        // If no scene matches, levelList stays the empty list and the check below returns null.
        for(RewardScene item:mScenes) {
            if(forScene.equalsIgnoreCase(item.getForScene())) {
                levelList = item.getRewardLevelList();
                break;
            }
        }


        //所有的 所有配置 get 精简一下
        List<RewardConfigBean> levelConfigs = new ArrayList<>();

        for(RewardConfigBean item: mConfigs) {
            if(levelList.contains(item.getRewardLevel())) {
                levelConfigs.add(item);
            }
        }



        RewardConfigBean bean;

        if (levelList == null || levelList.size() <= 0 || levelConfigs.size() <= 0) {
            return null;
        }

        for (RewardConfigBean config : levelConfigs) {
            bean = checkRewardAvailable(config, isShowBonus);
            if (bean != null) {
                //重置 bean的requestId
                bean.setRequestId(UserManager.getInstance().getRequestId());
                // The result is a separate object built from level, bonus, gold coin, day limit,
                // request id and points; the request id was first set on the checked bean.
                return new RewardConfigBean(bean.getRewardLevel(),bean.getBonus(),bean.getGoldCoin(),bean.getDayLimit(),bean.getRequestId(),bean.getPoints());
            }
        }

        return null;
    }

    //任务流 礼包
    public RewardConfigBean getTaskReward() {
        checkDailyReset();
        // Same flow as getSceneReward for the Task scene, with the bonus flag taken from
        // UnityTool.isBonusShow().
        List<RewardConfigBean> configBeans =UserManager.getRewardConfigsByScene(RewardSceneConst.Task);

        RewardConfigBean bean;
        if (configBeans != null && configBeans.size() > 0) {
            for (RewardConfigBean item : configBeans) {
                bean =  checkRewardAvailable(item,UnityTool.isBonusShow());
                if (bean != null) {
                    //重置 bean的requestId
                    bean.setRequestId(UserManager.getInstance().getRequestId());
                    return new RewardConfigBean(bean);
                }
            }
        }

        return null;
    }


    /**
     * Looks up the sign-in reward whose stage equals level and credits at most one kind of
     * fragment. A positive gift fragment wins, and the phone fragment is credited only when the
     * gift fragment is not above 0. Returns the looked-up bean or null.
     */
    public static RewardConfigBean getLevelReward(int level) {
        RewardManager rewardManager = RewardManager.getInstance();
        RewardConfigBean rewardBean = rewardManager.getSignInReward(UnityTool.isBonusShow(),level);
        if(rewardBean != null) {
            if(rewardBean.getGiftFragment() > 0) {
                UnityHelper.incPackageChipReward(rewardBean);
            } else if(rewardBean.getPhoneFragment() > 0){
                UnityHelper.incPhoneChipReward(rewardBean);
            }
        }
        return rewardBean;
    }

    /**
     * Returns a copy of the first available config for forScene, carrying a new request id, or
     * null when the scene has no configs or none is available.
     */
    public RewardConfigBean getSceneReward(boolean isShowBonus, String forScene) {
        checkDailyReset();
        List<RewardConfigBean> configBeans =UserManager.getRewardConfigsByScene(forScene);

        RewardConfigBean bean;
        if (configBeans != null && configBeans.size() > 0) {
            for (RewardConfigBean item : configBeans) {
                bean =  checkRewardAvailable(item,isShowBonus);
                if (bean != null) {
                    //重置 bean的requestId
                    bean.setRequestId(UserManager.getInstance().getRequestId());
                    return new RewardConfigBean(bean);
                }
            }
        }

        return null;
    }


    /**
     * Works like getSceneReward but considers only configs whose stage equals stage; for example,
     * stage 2 skips stage-1 entries even when they are available.
     */
    public RewardConfigBean getSceneRewardByStage(boolean isShowBonus, String forScene, int stage) {
        checkDailyReset();
        List<RewardConfigBean> configBeans =UserManager.getRewardConfigsByScene(forScene);

        RewardConfigBean bean;
        if (configBeans != null && configBeans.size() > 0) {
            for (RewardConfigBean item : configBeans) {
                if(item.getStage() == stage) {
                    bean =  checkRewardAvailable(item,isShowBonus);
                    if (bean != null) {
                        //重置 bean的requestId
                        bean.setRequestId(UserManager.getInstance().getRequestId());
                        return new RewardConfigBean(bean);
                    }
                }
            }
        }

        return null;
    }



    /**
     * Returns the same bean, not a copy, when it may be given. A bonus above 0 is refused while
     * isBonus is false, and the per-level remaining count must be above 0. A level with no stored
     * count reads as 0, so it is unavailable.
     */
    public static RewardConfigBean checkRewardAvailable(RewardConfigBean bean, boolean isBonus) {
        if(!isBonus && bean.getBonus() > 0) {
            return null;
        }
        String bean_times = "key_reward_day_remain_time_by_level_" + bean.getRewardLevel();
        int rewardDayTimes = SharedPreferencesDataManager.getInstance().getInt(bean_times,0);
        if (rewardDayTimes <= 0) {
            return null;
        }

        return bean;
    }

    /**
     * Uses the CostGoldCoin scene config as a carrier for the spend: its gold coin is replaced
     * with coin and it gets a new request id. If no config is available, nothing happens.
     */
    public static void consumeGoldCoin(int coin){
        RewardManager mManager = RewardManager.getInstance();
        //凭空拿一个 当消耗Beane的 逻辑
        RewardConfigBean bean = mManager.getRewardConfig(UnityTool.isBonusShow(),RewardSceneConst.CostGoldCoin);
        if (bean == null) {
            return;
        }
        bean.setGoldCoin(coin);
        bean.setRequestId(UserManager.getInstance().getRequestId());

        // The count, record and local-coin steps run only for a negative coin. For example, coin
        // -50 with a remaining count of 3 stores 2, submits a record carrying -50 and passes -50
        // to decLocalGoldCoin.
        if (bean != null && bean.getGoldCoin() < 0) {
            //消耗成功 减少次数
            String bean_times = "key_reward_day_remain_time_by_level_"  + bean.getRewardLevel();

            int rewardDayTimes = SharedPreferencesDataManager.getInstance().getInt(bean_times,0);
            //消耗使用次数
            SharedPreferencesDataManager.getInstance().putInt(bean_times,rewardDayTimes - 1);
            //上传记录
            UserManager.submitRewardRecord(bean.convertToRewardRecord());

            SharedPreferencesDataManager.getInstance().decLocalGoldCoin(coin);
        }
    }



    /**
     * 按 stage 获取登录奖励
     */
    public RewardConfigBean getSignInReward(boolean isShowBonus,int seri_id) {
        // seri_id is compared with each config's stage; the first matching config that is
        // available is copied.
        checkDailyReset();
        List<RewardConfigBean> configBeans =UserManager.getRewardConfigsByScene(RewardSceneConst.SignIn);

        RewardConfigBean bean;
        if (configBeans != null && configBeans.size() > 0) {
            for (RewardConfigBean item : configBeans) {
                if(item.getStage() == seri_id) {
                    bean =  checkRewardAvailable(item,isShowBonus);
                    if (bean != null) {
                        //重置 bean的requestId
                        bean.setRequestId(UserManager.getInstance().getRequestId());
                        return new RewardConfigBean(bean);
                    }
                }
            }
        }

        return null;
    }
    /**
     * 每日判官 奖励
     */
    public RewardConfigBean getDailyJudgeReward(boolean isShowBonus,int coin,boolean isJudgeLiterial) {
        checkDailyReset();
        List<RewardConfigBean> configBeans =UserManager.getRewardConfigsByScene(RewardSceneConst.DailyJudge);

        RewardConfigBean bean;
        if (configBeans != null && configBeans.size() > 0) {
            for (RewardConfigBean item : configBeans) {
                // Availability is checked with bonus allowed, whatever isShowBonus is. With
                // isShowBonus, only a config whose positive gold coin equals coin is returned, so
                // coin 20 picks the entry with gold coin 20. Otherwise, with isJudgeLiterial, the
                // first entry with positive red-packet money is returned. With both flags false
                // the method returns null.
                bean =  checkRewardAvailable(item,true);
                if(bean!=null) {
                    if(isShowBonus) {
                        if (bean != null && bean.getGoldCoin() > 0 && bean.getGoldCoin() == coin) {
                            bean.setRequestId(UserManager.getInstance().getRequestId());
                            return new RewardConfigBean(bean);
                        }
                    } else if(isJudgeLiterial) {
                        if(bean.getRedPacketMoney()>0) {
                            bean.setRequestId(UserManager.getInstance().getRequestId());
                            return new RewardConfigBean(bean);
                        }
                    }
                }
            }
        }

        return null;
    }

    /**
     * 当前level 晋级 获得奖励
     */
    public RewardConfigBean getUpdateLevelReward() {
        checkDailyReset();
        List<RewardConfigBean> configBeans =UserManager.getRewardConfigsByScene(RewardSceneConst.UpdateLevel);

        RewardConfigBean bean;
        if (configBeans != null && configBeans.size() > 0) {
            for (RewardConfigBean item : configBeans) {
                if(item == null) {
                    continue;
                }
                // isBonus is false here, so configs with a bonus above 0 are never returned.
                bean =  checkRewardAvailable(item,false);
                if (bean == null) continue;
                //重置 bean的requestId
                bean.setRequestId(UserManager.getInstance().getRequestId());
                //新建新的bean  获得之后的bean
                return new RewardConfigBean(bean);
            }
        }
        return null;
    }


}
