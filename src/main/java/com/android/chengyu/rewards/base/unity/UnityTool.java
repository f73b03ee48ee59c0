/*
 * Connects the game layer to ad loading and display, coin and red-package reward bookkeeping,
 * daily task checks and reward dialogs, all through static methods; @Keep keeps the marked entry
 * points from being removed or renamed by code shrinking. Ad tools are cached in static maps keyed
 * by tag. initAdUnit fills these maps once, and the readiness and show methods look tools up
 * through transRewardEntrance and transFullVedioEntrance, which each return one fixed tag, so a
 * caller's position only drives config checks, logging and what is handed to the tool. Reward
 * getters park a RewardConfigBean in a static field, and the matching notify method later credits
 * it and clears it, so each getter must run before its notify. UI work is posted to the UI thread
 * through TaskManager, and the current activity is read when the task runs; if there is none, the
 * task returns silently.
 */
package com.android.chengyu.rewards.base.unity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Keep;

import app.privacy.PrivacyChecker;
import app.rate.RateDialogHelper;
import app.reward.RewardManager;
import app.reward.dialog.CoinDoubleDialog;
import app.reward.dialog.DiamondRewardDialog;
import app.reward.dialog.HomeTipsDialog;
import app.reward.dialog.IdiomDialog;
import lib.game.core.common.base.ui.view.ClipOutlineProvider;

import com.android.chengyu.rewards.ChengYuApp;
import com.android.chengyu.rewards.base.ad.common.activity.CashOutActivity;
import com.android.chengyu.rewards.base.ad.common.activity.LotteryActivity;
import com.android.chengyu.rewards.base.ad.common.activity.UnityPlayerActivity;
import com.android.chengyu.rewards.base.ad.common.adListener.AdCloseListener;
import com.android.chengyu.rewards.base.ad.common.adListener.ExpressAdLoadedListener;
import com.android.chengyu.rewards.base.ad.common.adListener.RewardAdCloseListener;
import com.android.chengyu.rewards.base.listener.MainReturnListener;
import com.android.chengyu.rewards.base.listener.RateDialogListener;
import com.android.chengyu.rewards.base.netConfig.AdConfigManager;
import com.android.chengyu.rewards.base.netConfig.EmailManager;
import com.android.chengyu.rewards.base.netConfig.ShotManager;
import com.android.chengyu.rewards.base.stat.StatisticsManager;
import com.android.chengyu.rewards.base.stat.sharePrefrences.SharedPreferencesDataManager;
import com.android.chengyu.rewards.base.stat.util.DisplayUtils;
import com.android.chengyu.rewards.base.stat.util.StatAppUtil;
import com.android.chengyu.rewards.base.tt.TTAdManagerHolder;
import com.android.chengyu.rewards.base.tt.listener.TTAdLoadedListener;
import com.android.chengyu.rewards.base.tt.listener.TTAdViewLoadedListener;
import com.android.chengyu.rewards.base.tt.tool.TTBannerTool;
import com.android.chengyu.rewards.base.tt.tool.TTExpressTool;
import com.android.chengyu.rewards.base.tt.tool.TTFullVedioTool;
import com.android.chengyu.rewards.base.tt.tool.TTRewardTool;
import com.android.chengyu.rewards.base.user.UserManager;
import com.android.chengyu.rewards.base.user.bean.RewardConfigBean;
import com.android.chengyu.rewards.base.user.bean.RewardSceneConst;
import com.android.chengyu.rewards.base.util.AppUtils;
import com.android.chengyu.rewards.base.util.LogUtil;
import com.android.chengyu.rewards.base.util.TaskManager;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Holds no instance state: every field is static and shared by all callers for the life of the
 * process.
 */
public class UnityTool {
    /**
     * Map key for the single reward-video tool; transRewardEntrance always returns this tag, so
     * every reward position shares that tool.
     */
    public static final String REWARD_TYPE = "reward_type";
    /**
     * Tag of one of the three banner tools built by initAllBanner; showBanner and
     * hideBannerAds(String) look tools up by tags like this one.
     */
    public static final String UPDATE_DIALOG_BANNER="update_dialog_banner";
    /**
     * Map key for the single full-screen video tool, returned by transFullVedioEntrance for every
     * position.
     */
    public static final String FULL_VEDIO_TYPE = "full_vedio_type";
    public static final String EXPRESS_TYPE = "express_type";
    public static final String BANNER_DIALOG = "banner_dialog";

    public static final String REWARD_SPEC_CARD_GOLD_DIALOG = "goldVip_get";
    public static final String REWARD_SPEC_CARD_SILVER_DIALOG = "silverVip_get";
    public static final String REWARD_COIN_GET_DIALOG = "reward_coin_get_dialog";

    /**
     * Positions compared case-insensitively in showCoinGetDialog to pick the reward scene; any
     * other position falls back to the person scene.
     */
    public static final String MAIN_UPDATE_PERSON = "main_update_person";
    public static final String MAIN_UPDATE_HOUSE = "main_update_house";

    /**
     * Reward entrance names; they go into rewardEntrances, and some of them also go into
     * priorEntrances2, which getOrderEntrance uses for ranking.
     */
    public static final String REWARD_TYPE_FREE_DIAMOND = "reward_type_free_diamond";

    public static final String REWARD_TYPE_STORE_APPLE_FIFTY = "reward_type_store_apple_fifty";
    public static final String REWARD_TYPE_MISSION_COMP = "reward_type_mission_comp";
    public static final String REWARD_TYPE_FAIL_PERSUADE = "reward_type_fail_persuade";
    public static final String REWARD_TYPE_FAIL_ACCOUNT_APPLE_FIFTY = "reward_type_fail_account_apple_fifty";
    public static final String REWARD_TYPE_DOUBLE_SPEED = "reward_type_double_speed";

    /**
     * Interstitial entrance names; LAUNCH_FINISH and CASH_LEVEL_FINISH are top priority in
     * getOrderEntrance, and CASH_LEVEL_FINISH is also limited to one showing per minute.
     */
    public static final String INTER_TYPE_FAIL_PERSUADE = "inter_type_fail_persuade";
    public static final String INTER_TYPE_GAME_HOME_READY = "inter_type_game_home_ready";
    public static final String INTER_TYPE_FAIL_PAGE = "inter_type_fail_page";
    public static final String INTER_TYPE_LAUNCH_FINISH = "inter_type_launch_finish";
    public static final String INTER_TYPE_EXIT_CASHOUT = "inter_type_exit_cash_out";
    public static final String INTER_TYPE_CASH_LEVEL_FINISH = "inter_type_cash_level_finish";
    public static final String INTER_TYPE_CASH_PAGE_NEXT_LEVEL = "inter_type_cash_page_next_level";

    public static final int MAX_INTER_SHOW_TIMES = 25;

    /**
     * Sixty thousand milliseconds; issFullVedioShowByDelay uses it as the minimum gap between two
     * passes for a delay-limited entrance.
     */
    public static final int DELAY_SHOW_TIME = 1000 * 60;

    public static TTBannerTool bannerTool;

    /**
     * Tag-to-tool caches. They are filled only by the init methods, which create a tool only when
     * the tag is absent, so each tag keeps one tool for the whole process.
     */
    public static HashMap<String, TTFullVedioTool> interMap = new HashMap();
    public static HashMap<String, TTRewardTool> rewardMap = new HashMap();
    public static HashMap<String, TTExpressTool> expressToolHashMap = new HashMap();
    public static HashMap<String, TTBannerTool> bannerToolHashMap=new HashMap();

    /**
     * Wrapping a LinkedHashSet keeps insertion order, which getOrderEntrance relies on when its
     * fallback takes the first element; checkEntranceByAdConfig removes entries from these sets.
     */
    public static Set<String> interLoadSet = Collections.synchronizedSet(new LinkedHashSet());
    public static Set<String> rewardLoadSet = Collections.synchronizedSet(new LinkedHashSet());

    /**
     * Time of the first initAdUnit call that found an activity. It is set only while still 0, and
     * staticsRewardInitTime measures elapsed time from it.
     */
    public static long currenTime = 0;

    /**
     * Set once the ad_obtain_time statistic has been sent, so that it is reported at most once per
     * process.
     */
    public static boolean isStatics = false;
    public static boolean isFirstAd = true;

    /**
     * Pending rewards: a getter clears its field, then stores the bean only when it yields a
     * positive amount, and the notify methods credit the bean and clear the field again.
     */
    public static RewardConfigBean mNewRewardBonusConfigBean = null;
    public static RewardConfigBean mNewRewardCoinConfigBean = null;
    public static RewardConfigBean mNewRewardRedPackageConfigBean = null;

    /**
     * 激励入口集合
     */
    public static List<String> rewardEntrances = Arrays.asList(REWARD_TYPE_STORE_APPLE_FIFTY, REWARD_TYPE_MISSION_COMP,
            REWARD_TYPE_FAIL_PERSUADE, REWARD_TYPE_FAIL_ACCOUNT_APPLE_FIFTY, REWARD_TYPE_FREE_DIAMOND, REWARD_TYPE_DOUBLE_SPEED);

    /**
     * 插屏入口集合
     */
    public static List<String> interEntrances = Arrays.asList(INTER_TYPE_FAIL_PERSUADE, INTER_TYPE_GAME_HOME_READY,
            INTER_TYPE_FAIL_PAGE, INTER_TYPE_LAUNCH_FINISH, INTER_TYPE_EXIT_CASHOUT, INTER_TYPE_CASH_LEVEL_FINISH,
            INTER_TYPE_CASH_PAGE_NEXT_LEVEL);

    /**
     * 第一优先级入口
     */
    public static List<String> priorEntrances1 = Arrays.asList(INTER_TYPE_LAUNCH_FINISH, INTER_TYPE_CASH_LEVEL_FINISH);
    /**
     * 第二优先级入口
     */
    public static List<String> priorEntrances2 = Arrays.asList(REWARD_TYPE_FAIL_PERSUADE, REWARD_TYPE_MISSION_COMP, INTER_TYPE_FAIL_PERSUADE);
    /**
     * 间隔一分钟展示的入口。
     */
    public static List<String> delayOneMinEntrances = Arrays.asList(INTER_TYPE_CASH_LEVEL_FINISH);

    @Keep
    public static void RecordMoney(float dollars, String countryCode, float localMoney) {
        // Only logs the three values; nothing is stored or reported.
        LogUtil.i("RecordMoney", "dollars = " + dollars + ", countryCode = " + countryCode + ", localMoney = " + localMoney);
    }

    /**
     * 激励、插屏 初始化
     */
    @Keep
    public static void initAdUnit(String initTip) {
        // Without a current activity nothing is created, and a later call has to retry.
        if (ChengYuApp.getCurrentActivity() == null) return;
        final Activity currentActivity = ChengYuApp.getCurrentActivity();
        // Only the first successful call sets this, so later re-initialisations do not move the
        // baseline used by staticsRewardInitTime.
        if (currenTime == 0) {
            currenTime = System.currentTimeMillis();
        }
        // A non-null tip requests permissions. The internal retry paths pass null, so retrying
        // from a readiness or show check never prompts for permission.
        if (initTip != null) {
            TTAdManagerHolder.get().
                    requestPermissionIfNecessary(currentActivity);
        }
        // The reward, full-screen, express and banner tools are created in that order. Each init
        // skips tags already in its map, so calling this again only fills gaps.
        initAllReward(currentActivity);
        initAllFullVedio(currentActivity);
        initAllExpress(currentActivity);
        initAllBanner();
    }

    @Keep
    public static void initAdUnit() {
        if (ChengYuApp.getCurrentActivity() == null) return;
        final Activity currentActivity = ChengYuApp.getCurrentActivity();
        if (currenTime == 0) {
            currenTime = System.currentTimeMillis();
        }
        TTAdManagerHolder.get().
                requestPermissionIfNecessary(currentActivity);
        initAllReward(currentActivity);
        initAllFullVedio(currentActivity);
        initAllExpress(currentActivity);
        initAllBanner();
    }

    /**
     * Registers the one express tool under EXPRESS_TYPE; its code id is fixed here.
     */
    public static void initAllExpress(Activity currentActivity) {
        initExpress(currentActivity, EXPRESS_TYPE,"YOUR_EXPRESS_CODE_ID");
    }

    /**
     * The listener argument is null, so the full-screen tool is created without one.
     */
    public static void initAllFullVedio(Activity currentActivity) {
        initFullVedio(currentActivity, FULL_VEDIO_TYPE, "YOUR_FULL_VEDIO_CODE_ID", null);
    }

    /**
     * Registers the one reward tool under REWARD_TYPE with a null listener.
     */
    public static void initAllReward(Activity currentActivity) {
        initRewardAd(currentActivity, REWARD_TYPE, "YOUR_REWARD_CODE_ID", null);
    }

    @Keep
    public static void initBannerAd(String codeId,
                                    int Width,
                                    int Hight,String bannerTag) {

        // The map lookup happens before the activity check, but a tool is created only when an
        // activity exists and the tag has no tool yet.
        TTBannerTool tool = bannerToolHashMap.get(bannerTag);
        if (ChengYuApp.getCurrentActivity() == null) return;
        final Activity currentActivity = ChengYuApp.getCurrentActivity();
        if (tool == null) {
            // bannerTool always holds the most recently created tool. initAllBanner creates
            // "banner", BANNER_DIALOG, then UPDATE_DIALOG_BANNER, so after a call that creates them
            // all, it refers to the last. isBannerAdsReady and showBannerAds use this field.
            bannerTool = new TTBannerTool(currentActivity, codeId, Width, Hight,bannerTag);
            // The size is fixed when the tool is created; later calls with the same tag and
            // another size change nothing.
            bannerToolHashMap.put(bannerTag,bannerTool);
        }
    }

    /**
     * The activity is passed only when the tool is first created; on later calls for the same tag
     * it is unused.
     */
    public static void initExpress(Activity currentActivity, String expressTag, String codeId) {
        TTExpressTool expressTool = expressToolHashMap.get(expressTag);
        if (expressTool == null) {
            expressTool = new TTExpressTool(currentActivity, codeId, expressTag);
            expressToolHashMap.put(expressTag, expressTool);
        }
    }


    /**
     * Creates and caches a full-screen tool only if the tag is absent.
     */
    public static void initFullVedio(Activity currentActivity, String interTag, String codeId, TTAdLoadedListener ttAdLoadedListener) {
        TTFullVedioTool fullVedioTool = interMap.get(interTag);
        if (fullVedioTool == null) {
            fullVedioTool = new TTFullVedioTool(currentActivity, codeId, interTag, null);
            interMap.put(interTag, fullVedioTool);
        }
    }

    /**
     * Creates and caches a reward tool only if the tag is absent.
     */
    public static void initRewardAd(Activity currentActivity, String rewardTag, String codeId, TTAdLoadedListener ttAdLoadedListener) {
        TTRewardTool rewardTool = rewardMap.get(rewardTag);
        if (rewardTool == null) {
            rewardTool = new TTRewardTool(currentActivity, codeId, rewardTag, null);
            rewardMap.put(rewardTag, rewardTool);
        }
    }

    /**
     * Returns the privacy-policy flag unchanged.
     */
    public static boolean isShieldFuction() {
        if (PrivacyChecker.isPrivacyPolicyEnabled()) {
            return true;
        }

        return false;
    }

    /**
     * 激励视频是否可以展示
     *
     * @return
     */
    @Keep
    public static boolean isRewardReady(String position) {
        if (!AdConfigManager.getInstance()
                .isConfigOpen(position)) {
            return true;
        }
        // From here the caller's position is used only for logging; it is then replaced by the
        // shared reward tag.
        if (rewardMap != null) {
            LogUtil.e("tt_reward", "isRewardReady: " + position);
            position = transRewardEntrance();
            TTRewardTool rewardTool = rewardMap.get(position);
            // The tool reports its own load state, so this is true only while a reward video is
            // loaded.
            if (rewardTool != null) {
                return rewardTool.isRewardLoaded();
            }
            // With no tool under the shared tag, the ad units are initialised without a permission
            // prompt and false is returned; the caller has to ask again later.
            initAdUnit(null);
        }
        return false;
    }


    @Keep
    public static boolean isFullVedioAdReady(String position) {
        // Checks run in order: the stored interstitial switch, the one-minute spacing, then the ad
        // config for this position.
        if (!SharedPreferencesDataManager.isShouldShowInter()) {
            return false;
        }

        // For a delay-limited entrance, a pass stores the current time, so this readiness check
        // itself starts the next one-minute wait even if no ad is shown afterwards.
        if (!issFullVedioShowByDelay(position)) {
            return false;
        }
        if (!AdConfigManager.getInstance().isConfigOpen(position)) {
            return true;
        }
        boolean isInterReady = false;

        if (interMap != null) {
            // Every position resolves to the single FULL_VEDIO_TYPE tool.
            TTFullVedioTool fullVedioTool = interMap.get(transFullVedioEntrance());
            if (fullVedioTool != null) {
                isInterReady = fullVedioTool.isFullVedioReady();
            } else {
                // A missing tool triggers initialisation, and false is returned for this call.
                initAdUnit(null);
            }
        }else{
            initAdUnit(null);
        }
        LogUtil.e("tt_inter","isInterReady : "+isInterReady+" "+position);
        return isInterReady;
    }

    /**
     * 判断插屏是否可以展示：限制入口距上次展示不足一分钟时返回 false，否则记录本次时间。
     *
     * @param position
     * @return 可以展示时返回 true
     */
    public static boolean issFullVedioShowByDelay(String position) {
        // Entrances outside delayOneMinEntrances always pass and never touch preferences.
        if (delayOneMinEntrances.contains(position)) {
            long currentTime = System.currentTimeMillis();
            // The time is stored in shared preferences under a key built from the entrance, so the
            // spacing survives restarts; the default of 0 makes the first check pass.
            long lastTime = SharedPreferencesDataManager.getInstance().getLong(
                    "key_ad_deday_time_" + position, 0);
            long delayTimeGap = currentTime - lastTime;
            // Example: a pass stores time 0, and a check at 30000 ms gives a gap of 30000, below
            // 60000, so it returns false; at 61000 ms it passes and stores 61000. If the clock is
            // set back, the gap is negative and the check also returns false.
            if (delayTimeGap < DELAY_SHOW_TIME) {
                return false;
            } else {
                SharedPreferencesDataManager.getInstance().putLong(
                        "key_ad_deday_time_" + position, currentTime);
            }
        }
        return true;
    }

    /**
     * Delegates the daily passed-level count to SharedPreferencesDataManager.
     */
    public static void incTodayPassLevel() {
        SharedPreferencesDataManager.incTodayPassLevel();

    }

    @Keep
    public static void showRateDialog(final RateDialogListener changeStateListener) {
        // Posted to the UI thread because it shows a dialog; the activity is taken when the task
        // runs.
        TaskManager.execTaskOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (ChengYuApp.getCurrentActivity() == null) return;
                RateDialogHelper.showRateDialog(ChengYuApp.getCurrentActivity(), changeStateListener);
            }
        });
    }

    /**
     * Returns true as soon as any daily item is still claimable, checking in this order: lottery
     * chances, the daily login reward, level tasks, then the sign-in reward.
     */
    public static boolean getLotteryTaskNoComplete() {
        if (SharedPreferencesDataManager.getPhoneLotteryTimes() > 0) {
            return true;
        }
        if (!SharedPreferencesDataManager.getInstance().getBoolean("key_today_login_is_got", false)) {
            return true;
        }
        // Level-task thresholds. Example: with 6 levels passed today, only 2 and 5 are checked, so
        // if 5's reward is unclaimed the method returns true, while 15 and 30 are skipped.
        int[] levelTasks = new int[]{2, 5, 15, 30};
        int currentLevel = SharedPreferencesDataManager.getTodayPassLevelNum();
        for (int i : levelTasks) {
            if (i <= currentLevel) {
                if (!SharedPreferencesDataManager.isLevelTaskRewardGot(i)) {
                    return true;
                }
            }
        }
        // A sign-in day outside 1 to 7 skips the sign-in check.
        int current = UnityHelper.nowShouldSignDay();
        if (current >= 1 && current <= 7) {
            if (RewardManager.getInstance().getSignInReward(isBonusShow(), current) != null) {
                return true;//待领取 有任务完成
            }
        }
        return false;
    }

    public static long getNetTimeStamp() {
        // Both stored times default to -1. When neither is stored, the result is -1 + (now + 1),
        // which is exactly the local clock.
        long netTimestamp = SharedPreferencesDataManager.getInstance().getLong("key_net_timestamp", -1);
        long localTimestamp = SharedPreferencesDataManager.getInstance().getLong("key_local_timestamp", -1);
        long interSysTime = System.currentTimeMillis() - localTimestamp;
        // Estimates server time as the stored network time plus the local time elapsed since it
        // was stored. Example: net 1000000, local 999000 and now 1005000 give an elapsed 6000 and
        // a result of 1006000.
        long currNetTime = netTimestamp + interSysTime;
        LogUtil.e("dev", "interSysTime:" + interSysTime + " currNetTIme:" + currNetTime);
        return currNetTime;
    }

    public static void openLotteryPage() {
        // The fast-click guard runs before posting, so a quick second tap posts nothing.
        if (AppUtils.isFastDoubleClick()) {
            return;
        }
        TaskManager.execTaskOnUIThread(new Runnable() {
            @Override
            public void run() {
                // The daily reset runs on the UI thread before the lottery page is started, and
                // before the activity check.
                RewardManager.checkDailyReset();
                if (ChengYuApp.getCurrentActivity() == null) return;
                Activity currentActivity = ChengYuApp.getCurrentActivity();
                Intent intent = new Intent(currentActivity, LotteryActivity.class);
                currentActivity.startActivity(intent);
            }
        });

    }

    public static void openCashActivity() {
        // Same as openLotteryPage but without the double-click guard.
        TaskManager.execTaskOnUIThread(new Runnable() {
            @Override
            public void run() {
                RewardManager.checkDailyReset();
                if (ChengYuApp.getCurrentActivity() == null) return;
                Activity currentActivity = ChengYuApp.getCurrentActivity();
                Intent intent = new Intent(currentActivity, CashOutActivity.class);
                currentActivity.startActivity(intent);
            }
        });

    }

    /**
     * 获取金币汇率
     *
     * @return
     */
    public static int getCoinRate() {
        // Falls back to 10000 when no coin rate has been stored.
        return SharedPreferencesDataManager.getInstance().getInt("key_coin_rate_int", 10000);
    }

    @Keep
    public static void showFullVedioAD(final String position, final AdCloseListener unityADCloseListener) {
        TaskManager.execTaskOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (ChengYuApp.getCurrentActivity() == null) return;
                Activity currentActivity = ChengYuApp.getCurrentActivity();

                // If the position's config is closed, the task returns here without calling the
                // listener.
                if (!AdConfigManager.getInstance().isConfigOpen(position)) {
                    return;
                }

                if (interMap != null) {
                    String fullVedioTag = transFullVedioEntrance();
                    TTFullVedioTool fullVedioTool = interMap.get(fullVedioTag);
                    // No tool under the shared tag: initialise without a permission prompt and
                    // report adClose(false) so the caller can go on.
                    if (fullVedioTool == null) {
                        initAdUnit(null);
                        if (unityADCloseListener != null) {
                            unityADCloseListener.adClose(false);
                        }
                        return;
                    }
                    // A ready tool shows the ad with the caller's position and listener; a tool
                    // that is not ready reports adClose(false) right away.
                    if (fullVedioTool.isFullVedioReady()) {
                        fullVedioTool.showFullVedioAd(currentActivity, position, unityADCloseListener);
                    } else {
                        if (unityADCloseListener != null) {
                            unityADCloseListener.adClose(false);
                        }
                    }
                }
            }
        });

    }

    /**
     * 展示激励视频广告
     */
    @Keep
    public static void showRewardAD(final String position, final RewardAdCloseListener rewardADCloseListener) {
        TaskManager.execTaskOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (ChengYuApp.getCurrentActivity() == null) return;
                Activity currentActivity = ChengYuApp.getCurrentActivity();

                // Each path that shows no ad calls adClose(false, 0) when a listener is given:
                // closed config, missing tool, or an ad that is not loaded.
                if (!AdConfigManager.getInstance().isConfigOpen(position)) {
                    if (rewardADCloseListener != null) {
                        rewardADCloseListener.adClose(false, 0);
                    }
                    return;
                }
                if (rewardMap != null) {
                    String rewardTag = transRewardEntrance();
                    LogUtil.e("tt_reward", "showRewardAD1: " + rewardTag);
                    TTRewardTool rewardTool = rewardMap.get(rewardTag);
                    // The listener is told first, then initialisation is started for the next
                    // attempt.
                    if (rewardTool == null) {
                        if (rewardADCloseListener != null) {
                            rewardADCloseListener.adClose(false, 0);
                        }
                        initAdUnit(null);
                        return;
                    }
                    if (rewardTool.isRewardLoaded()) {
                        // The tool receives the position and listener and reports the outcome
                        // itself.
                        rewardTool.showRewardAd(currentActivity, position, rewardADCloseListener);
                    } else {
                        if (rewardADCloseListener != null) {
                            rewardADCloseListener.adClose(false, 0);
                        }
                    }
                }
            }
        });

    }

    @Keep
    public static boolean isBonusShow() {
        // The flag comes from ShotManager and is passed as the first argument of most reward
        // lookups in this class.
        boolean isBonusShow = ShotManager.getInstance().getBonusShow();
        LogUtil.e("isBonusShow", "isBonusShow:" + isBonusShow);
        return isBonusShow;
    }

    public static float getCashLimit() {
        // Returns ShotManager's amount limit.
        return ShotManager.getInstance().getAmountLimit();
    }

    /**
     * 这里需要处理金币具体的变动
     */
    public static void consumeCoinReward(int currentCoin) {
        // A spend larger than the current balance is ignored. Example: with a balance of 500,
        // consuming 200 passes -200 to consumeGoldCoin, while consuming 600 does nothing.
        if (currentCoin > currentCoin()) return;
        RewardManager.consumeGoldCoin(-currentCoin);
    }

    /**
     * 处理人民币消耗
     */
    public static void consumeMoneyReward(float currentMoney) {
        // Zero or negative amounts are ignored.
        if (currentMoney <= 0) return;
        if (mNewRewardBonusConfigBean != null) {
            // Example: with a pending bonus bean at level 3, the remaining count for level 3 goes
            // from 5 to 4. The default of 0 turns into -1 when nothing was stored.
            String key = "key_reward_day_remain_time_by_level_" + mNewRewardBonusConfigBean.getRewardLevel();
            int remainTime = SharedPreferencesDataManager.getInstance().getInt(key, 0) - 1;
            SharedPreferencesDataManager.getInstance().putInt(key, remainTime);
            // The bonus is set to the consumed amount before the bean is turned into a reward
            // record and submitted.
            mNewRewardBonusConfigBean.setBonus(currentMoney);
            UserManager.submitRewardRecord(mNewRewardBonusConfigBean.convertToRewardRecord());
        }
        // The local currency is increased whether or not a bonus bean is pending.
        SharedPreferencesDataManager.getInstance().addLocalCurrency(currentMoney);
    }

    public static int currentCoin() {
        // The coin balance as stored in SharedPreferencesDataManager.
        return SharedPreferencesDataManager.getInstance().getNewGoldCoin();
    }

    public static float currentMoney() {
        // The bonus balance as stored in SharedPreferencesDataManager.
        return SharedPreferencesDataManager.getInstance().getNewBonus();
    }

    public static void statEvent(String name, String content, String content_id) {
        // Sends only the event name, content and content id; the other fields are null.
        StatisticsManager.setStatWithInfo(name, null, null, content, content_id, null);
    }

    @Keep
    public static void email(String message, EmailManager.EmailResponseListener emailResponseListener) {
        // The result comes back asynchronously through the response listener.
        EmailManager.getInstance().email(message, emailResponseListener);
    }

    public static float getRedPackageRewardByDialyJudge() {
        // The pending red package is cleared first, so a null or zero result leaves nothing for
        // notifyRewardRedPackageByLevel to credit.
        mNewRewardRedPackageConfigBean = null;
        RewardConfigBean rewardConfigBean = RewardManager.getInstance().getDailyJudgeReward(false, 0, true);
        if (rewardConfigBean != null && rewardConfigBean.getRedPacketMoney() > 0) {
            mNewRewardRedPackageConfigBean = rewardConfigBean;
            return rewardConfigBean.getRedPacketMoney();
        }
        return 0f;
    }

    public static float getRedPackageByUnityGamePassLevel(int passLevel) {
        mNewRewardRedPackageConfigBean = null;
        // The stage is the passed level, looked up in the PassLevelRedPacket02 scene with the
        // current bonus flag.
        RewardConfigBean rewardConfigBean = RewardManager.getInstance().getSceneRewardByStage(isBonusShow(),
                RewardSceneConst.PassLevelRedPacket02, passLevel);
        if (rewardConfigBean != null && rewardConfigBean.getRedPacketMoney() > 0) {
            mNewRewardRedPackageConfigBean = rewardConfigBean;
            return rewardConfigBean.getRedPacketMoney();
        }
        return 0f;
    }

    public static float getNewUserRedPackageReward() {
        mNewRewardRedPackageConfigBean = null;
        // The new-user scene is queried with the bonus flag forced to false.
        RewardConfigBean rewardConfigBean = RewardManager.getInstance().getSceneReward(false, RewardSceneConst.NewUser);
        if (rewardConfigBean != null && rewardConfigBean.getRedPacketMoney() > 0) {
            mNewRewardRedPackageConfigBean = rewardConfigBean;
            return rewardConfigBean.getRedPacketMoney();
        }
        return 0;
    }

    public static float getRedPackageCashOutLimit() {
        // Delegates to SharedPreferencesDataManager.
        return SharedPreferencesDataManager.getRedPackageCashOutLimit();
    }

    public static float getRedPackageTotal() {
        // The stored red-package total.
        return SharedPreferencesDataManager.getInstance().getNewRedPackageCount();
    }

    public static int getCoinRewardByDialyJudge(int coinMultiple) {
        // A multiple of zero or less returns before the pending coin bean is cleared, so an
        // earlier pending coin reward stays in place.
        if (coinMultiple <= 0) return 0;
        mNewRewardCoinConfigBean = null;
        RewardConfigBean rewardConfigBean = RewardManager.getInstance().getDailyJudgeReward(true, coinMultiple, false);
        if (rewardConfigBean != null && rewardConfigBean.getGoldCoin() > 0) {
            mNewRewardCoinConfigBean = rewardConfigBean;
            return rewardConfigBean.getGoldCoin();
        }
        return 0;
    }

    public static int getRewardCoinByLevel(int clearStep) {
        mNewRewardCoinConfigBean = null;
        // The coin reward comes from the PassLevel02 scene; the clearStep argument is not part of
        // the lookup.
        RewardConfigBean rewardConfigBean = RewardManager.getInstance().getSceneReward(isBonusShow(), RewardSceneConst.PassLevel02);
        if (rewardConfigBean != null && rewardConfigBean.getGoldCoin() > 0) {
            mNewRewardCoinConfigBean = rewardConfigBean;
            return rewardConfigBean.getGoldCoin();
        }
        return 0;
    }

    public static int getCoinRewardByUpdateLevel() {
        mNewRewardCoinConfigBean = null;
        // The upgrade reward is parked here and credited only by
        // notifyRewardCoinByUpdateLevel(true).
        RewardConfigBean rewardConfigBean = RewardManager.getInstance().getUpdateLevelReward();
        if (rewardConfigBean != null && rewardConfigBean.getGoldCoin() > 0) {
            mNewRewardCoinConfigBean = rewardConfigBean;
            return rewardConfigBean.getGoldCoin();
        }
        return 0;
    }

    public static int getRedPackageLevelGap(int passLevel) {
        // Delegates to UnityHelper.
        return UnityHelper.getRedPackageLevelGap(passLevel);
    }

    public static void notifyRewardRedPackageByLevel() {
        // The field is cleared after crediting, so a second call without a new getter credits
        // nothing.
        if (mNewRewardRedPackageConfigBean != null) {
            UnityHelper.incRedPackageReward(mNewRewardRedPackageConfigBean);
            mNewRewardRedPackageConfigBean = null;
        }
    }

    public static void notifyRewardCoinByLevel(boolean canDouble) {
        if (mNewRewardCoinConfigBean != null) {
            // The caller's flag is stored on the bean before it is credited, then the field is
            // cleared.
            mNewRewardCoinConfigBean.setDoubleCan(canDouble);
            UnityHelper.incCoinReward(mNewRewardCoinConfigBean);
            mNewRewardCoinConfigBean = null;
        }
    }


    public static void notifyRewardCoinByUpdateLevel(boolean canDouble) {
        // Here the flag decides whether anything is credited; the bean is always credited with
        // doubling turned off.
        if (canDouble) {//激励完成后，上报信息，如果取消。只需要清空就好了。
            if (mNewRewardCoinConfigBean != null) {
                mNewRewardCoinConfigBean.setDoubleCan(false);
                UnityHelper.incCoinReward(mNewRewardCoinConfigBean);
                mNewRewardCoinConfigBean = null;
            }
        } else {
            mNewRewardCoinConfigBean = null;
        }
    }

    public static String getCountry() {
        // Upper-cases the SIM country, so "us" becomes "US".
        return StatAppUtil.getSimCountry(ChengYuApp.getAppContext()).toUpperCase();
    }

    public static void staticsRewardInitTime(String id) {
        // Only the fail-persuade entrance is timed, compared case-insensitively, and isStatics is
        // set before reporting so that it is sent once.
        if (REWARD_TYPE_FAIL_PERSUADE.equalsIgnoreCase(id)) {
            if (!isStatics) {
                long currentTime = System.currentTimeMillis();
                // Milliseconds from the first initAdUnit to this call.
                long initTime = (currentTime - currenTime);
                isStatics = true;
                StatisticsManager.getInstance().setStatWithInfo("ad_obtain_time", initTime + "");
                LogUtil.e("ad_obtain_time", initTime + "");
            }

        }
    }

    /**
     * Banner广告是否已加载
     * @return
     */
    @Keep
    public static boolean isBannerAdsReady(Context context) {
        LogUtil.e("tt_banner","isBannerAdsReady");
        // Reads the shared bannerTool, which is the most recently created banner tool, not one
        // chosen per entrance.
        if(bannerTool!=null){
            LogUtil.e("tt_banner","isBannerAdsReady:"+bannerTool.isAdLoaded());
            return bannerTool.isAdLoaded();
        }else{
            LogUtil.e("tt_banner","isBannerAdsReady:"+false);
            return false;
        }

    }

    @Keep
    public static void showBannerAds(Activity currentActivity) {
        LogUtil.e("tt_banner", "showBannerAds");
        TaskManager.execTaskOnUIThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.e("tt_banner", "showBannerAds run");
                // The cast requires currentActivity to be a UnityPlayerActivity; any other
                // activity throws on the UI thread.
                UnityPlayerActivity unityCurrent = (UnityPlayerActivity) currentActivity;
                View bannerView = new FrameLayout(unityCurrent);
                bannerView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 100));
                bannerView.setBackgroundColor(Color.YELLOW);
                if (bannerTool != null) {
                    LogUtil.e("tt_banner", "showBannerAds bannerTool != null");
                    // The callback only logs the outcome; no view is added anywhere.
                    bannerTool.showBannerAd(new TTAdViewLoadedListener() {
                        @Override
                        public void adViewLoaded(boolean fromAd, View bannerView) {
                            if (fromAd && bannerView != null) {
                                LogUtil.e("tt_banner", "showBannerAds fromAd && view != null");
                            } else {
                                LogUtil.e("tt_banner", "showBannerAds fromAd && view == null");
                            }
                        }
                    });
                }
            }
        });

    }

    @Keep
    public static void showBanner(String entrance, ViewGroup frameView) {
        LogUtil.e("tt_banner", "showBannerAds");
        TaskManager.execTaskOnUIThread(new Runnable() {
            @Override
            public void run() {

                // The container is cleared before the request, so the old banner disappears even
                // if the new one fails to load.
                frameView.removeAllViews();

                TTBannerTool tool = bannerToolHashMap.get(entrance);
                if (tool != null) {
                    LogUtil.e("tt_banner", "showBannerAds bannerTool != null");
                    // The container is captured by the callback and must still be attached when
                    // the view arrives.
                    tool.showBannerAd(new TTAdViewLoadedListener() {
                        @Override
                        public void adViewLoaded(boolean fromAd, View bannerView) {
                            if (fromAd && bannerView != null) {
                                // The container is cleared again before adding, so repeated
                                // callbacks never stack more than one banner view.
                                frameView.removeAllViews();
                                LogUtil.e("tt_banner", "showBannerAds fromAd && view != null");
                                // The view is clipped to the outline its ClipOutlineProvider gives
                                // before being added.
                                bannerView.setOutlineProvider(new ClipOutlineProvider());
                                bannerView.setClipToOutline(true);
                                frameView.addView(bannerView);
                            } else {
                                LogUtil.e("tt_banner", "showBannerAds fromAd && view == null");
                            }
                        }
                    });
                } else {
                    // With no tool for this entrance, the banner tools are created and the
                    // container stays empty for this call.
                    initAllBanner();
                }
            }
        });

    }

    @Keep
    public static void hideBannerAds(String entrance) {
        LogUtil.e("tt_banner", "hideBannerAds");
        // Runs off the UI thread and only asks the entrance's tool to reload; no view is removed
        // here. An unknown entrance does nothing.
        TaskManager.execAsyncTask(new Runnable() {
            @Override
            public void run() {
                TTBannerTool tool = bannerToolHashMap.get(entrance);
                if (tool != null) {
                    tool.reloadBannerAd();
                }
            }
        });
    }

    @Keep
    public static void hideBannerAds(Activity currentActivity) {
        LogUtil.e("tt_banner", "hideBannerAds");
        TaskManager.execTaskOnUIThread(new Runnable() {
            @Override
            public void run() {
                UnityPlayerActivity unityCurrent = (UnityPlayerActivity) currentActivity;
            }
        });

    }

    public static String getOrderEntrance() {
        // Picks the entrance to serve next, each with a config check: priorEntrances1 in list
        // order, then priorEntrances2, then the oldest interstitial entry, then the oldest reward
        // entry; null if none passes.
        AdConfigManager adConfigManager = AdConfigManager.getInstance();

        for (String entrance : priorEntrances1) {
            // For each priority entrance the interstitial set is checked before the reward set.
            // Example: with the interstitial set holding GAME_HOME_READY then LAUNCH_FINISH, both
            // open, LAUNCH_FINISH is returned despite its later insertion.
            if (interLoadSet.contains(entrance)) {
                if (checkEntranceByAdConfig(adConfigManager, interLoadSet, entrance)) {
                    return entrance;
                }
            }
            if (rewardLoadSet.contains(entrance)) {
                if (checkEntranceByAdConfig(adConfigManager, rewardLoadSet, entrance)) {
                    return entrance;
                }
            }//如果没找到，证明没有超次，按常规处理

        }
        for (String entrance : priorEntrances2) {
            if (interLoadSet.contains(entrance)) {
                if (checkEntranceByAdConfig(adConfigManager, interLoadSet, entrance)) {
                    return entrance;
                }
            }
            if (rewardLoadSet.contains(entrance)) {
                if (checkEntranceByAdConfig(adConfigManager, rewardLoadSet, entrance)) {
                    return entrance;
                }
            }//如果没找到，证明没有超次，按常规处理

        }
        // Only the first element is tried. If its config is closed it is removed, and the method
        // goes on to the reward set without trying the next interstitial entry.
        if (interLoadSet.size() > 0) {
            // toArray on the synchronized set is taken under its lock, and index 0 is the oldest
            // insertion.
            String entrance = interLoadSet.toArray()[0].toString();
            if (checkEntranceByAdConfig(adConfigManager, interLoadSet, entrance)) {
                return entrance;
            }
        }

        if (rewardLoadSet.size() > 0) {
            String entrance = rewardLoadSet.toArray()[0].toString();
            if (checkEntranceByAdConfig(adConfigManager, rewardLoadSet, entrance)) {
                return entrance;
            }
        }
        return null;

    }

    /**
     * Returns the config state for the entrance. On false it removes the entrance from the given
     * set, so each call can shrink interLoadSet or rewardLoadSet.
     */
    public static boolean checkEntranceByAdConfig(AdConfigManager adConfigManager, Set entranceSet, String entrance) {
        //判断超次。。超次删除loadset里的ID
        if (adConfigManager.isConfigOpen(entrance)) {
            LogUtil.e("dev", entrance + " true");
            return true;
        } else {
            LogUtil.e("dev", entrance + " false");
            //移除他
            entranceSet.remove(entrance);
            return false;
        }
    }

    public static TTExpressTool getExpressTool(Activity currentActivity, String position) {
        // Returns null when no express tool exists for the position; the activity is not used.
        return expressToolHashMap.get(position);
    }

    public static TTNativeExpressAd getExpressAd(Activity currentActivity,String position, String remarkEntrance,ExpressAdLoadedListener expressAdLoadedListener,AdCloseListener adDislikeCloseCallBack){
        // With no tool for the position, this returns null without calling either listener.
        TTExpressTool expressTool = getExpressTool(currentActivity, position);
        if(expressTool!=null) {
            return expressTool.getExpressAd(currentActivity,remarkEntrance, expressAdLoadedListener,adDislikeCloseCallBack);
        }
        return null;
    }

    public static void loadExpressAd(String position){
        // An unknown position is a no-op.
        TTExpressTool expressTool = expressToolHashMap.get(position);
        if(expressTool!=null) {
            expressTool.loadExpressAd();
        }
    }

    public static void checkLoadingPause(Activity currentActivity) {
        if (currentActivity instanceof UnityPlayerActivity) {
        }
    }

    public static void checkLoadingResume(Activity currentActivity) {
        if (currentActivity instanceof UnityPlayerActivity) {
        }
    }

    public static String transFullVedioEntrance(){
        // Returns the same tag for every entrance, so all full-screen positions share one tool.
        return FULL_VEDIO_TYPE;
    }

    public static String transRewardEntrance(){
        // Returns the same tag for every entrance, so all reward positions share one tool.
        return REWARD_TYPE;
    }

    public static void showCoinDialog(final Activity currentActivity, final int a, final RewardAdCloseListener rewardADCloseListener){
    }

    public static void initAllBanner() {
        // The main banner is the full screen width converted from px to dp, with height 50; the
        // dialog banners are fixed at 305 by 100. Repeated calls create only the tags still absent
        // from bannerToolHashMap.
        initBannerAd("YOUR_BANNER_CODE_ID", DisplayUtils.px2dip(ChengYuApp.getAppContext(), DisplayUtils.getScreenWidth(ChengYuApp.getAppContext())),50,"banner");
        // Both dialog banners use the same code id but get separate tools, because the map key is
        // the tag.
        initBannerAd("YOUR_DIALOG_BANNER_CODE_ID",305,100,BANNER_DIALOG);
        initBannerAd("YOUR_DIALOG_BANNER_CODE_ID",305,100,UPDATE_DIALOG_BANNER);
    }

    public static void showHomeDialog(final MainReturnListener returnListener) {
        TaskManager.execTaskOnUIThread(new Runnable() {
            @Override
            public void run() {
                // The fast-click check runs on the UI thread inside the task, unlike
                // showCoinGetDialog, which checks before posting.
                if (!AppUtils.isFastDoubleClick()) {
                    if (ChengYuApp.getCurrentActivity() == null) return;
                    Activity currentActivity = ChengYuApp.getCurrentActivity();
                    new HomeTipsDialog(currentActivity, returnListener).show();
                }
            }
        });
    }


    public static void showDiamondDialog(final Activity currentActivity, final String amount, final RewardAdCloseListener rewardADCloseListener) {
        TaskManager.execTaskOnUIThread(new Runnable() {
            @Override
            public void run() {

                // The caller's activity is used directly, not the current one, so it must still be
                // able to show a dialog when the task runs.
                if (!AppUtils.isFastDoubleClick()) {
                    Dialog iconGetDialog = new DiamondRewardDialog(currentActivity, amount, rewardADCloseListener);
                    iconGetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {

                        }
                    });
                    iconGetDialog.show();
                }
            }
        });

    }


    public static void showIdiomDialog(final String idiomName, final String idiomDes, final String idiomLink) {
        TaskManager.execTaskOnUIThread(new Runnable() {
            @Override
            public void run() {
                // Shows the idiom name, description and link in an IdiomDialog on the current
                // activity.
                if (!AppUtils.isFastDoubleClick()) {
                    if (ChengYuApp.getCurrentActivity() == null) return;
                    Activity currentActivity = ChengYuApp.getCurrentActivity();
                    new IdiomDialog(currentActivity, idiomName, idiomDes, idiomLink).show();

                }
            }
        });

    }

    public static void showCoinGetDialog(int stage, String position, final RewardAdCloseListener rewardADCloseListener) {
        // The guard runs before posting, so a fast second call posts nothing.
        if (!AppUtils.isFastDoubleClick()) {
            TaskManager.execTaskOnUIThread(new Runnable() {
                @Override
                public void run() {
                    if (ChengYuApp.getCurrentActivity() == null) return;
                    Activity currentActivity = ChengYuApp.getCurrentActivity();
                    // Any position other than the two upgrade constants keeps the person scene.
                    // Example: "MAIN_UPDATE_HOUSE" with stage 3 looks up the house scene at stage
                    // 3.
                    String entrance = RewardSceneConst.MainUpdatePerson;

                    if (MAIN_UPDATE_PERSON.equalsIgnoreCase(position)) {
                        entrance = RewardSceneConst.MainUpdatePerson;
                    } else if (MAIN_UPDATE_HOUSE.equalsIgnoreCase(position)) {
                        entrance = RewardSceneConst.MainUpdateHouse;
                    }
                    RewardConfigBean rewardConfigBean = RewardManager.getInstance().getSceneRewardByStage(
                            isBonusShow(), entrance, stage);
                    // The dialog opens only for a positive coin reward; otherwise nothing is shown
                    // and the listener is never called.
                    if (rewardConfigBean != null && rewardConfigBean.getGoldCoin() > 0) {
                        new CoinDoubleDialog(currentActivity, rewardConfigBean, rewardADCloseListener).show();
                    }
                }
            });

        }
    }

}
