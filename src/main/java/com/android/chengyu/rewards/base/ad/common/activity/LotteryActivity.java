/*
 * Runs the lottery screen: a prize wheel, a seven-day sign-in row, task and game buttons that
 * grant draws or chips, two chip progress bars with redeem buttons, and a scrolling marquee.
 * onCreate binds every view and posts the sign-in dialog 200 ms later, while onResume fills the
 * data only on its first call, guarded by isOpenNow. Button clicks arrive in onBtnClick and are
 * routed by comparing the clicked id with each field's view id. The wheel and rewarded ads call
 * back through showCardDialog, showRewardDialog, todayNoChance and adClose. Most reward dialogs
 * redraw the chip progress area when they are dismissed.
 */
package com.android.chengyu.rewards.base.ad.common.activity;

import androidx.appcompat.app.AppCompatActivity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import app.music.BackgroundMusicPlayer;
import app.music.EffectSoundPlayer;
import app.reward.RewardManager;
import app.reward.dialog.AddressDialog;
import app.reward.dialog.CountdownDialog;
import app.reward.dialog.RedPackageDialog;
import app.reward.dialog.RewardDialog;
import app.reward.dialog.SignRewardDialog;
import app.reward.dialog.SpecCardDialog;

import com.android.chengyu.rewards.R;
import com.android.chengyu.rewards.base.ad.common.adListener.RewardAdCloseListener;
import com.android.chengyu.rewards.base.listener.BtnClickListener;
import com.android.chengyu.rewards.base.stat.StatisticsManager;
import com.android.chengyu.rewards.base.stat.sharePrefrences.SharedPreferencesDataManager;
import com.android.chengyu.rewards.base.unity.UnityHelper;
import com.android.chengyu.rewards.base.user.bean.RewardConfigBean;
import com.android.chengyu.rewards.base.util.TaskManager;
import com.android.chengyu.rewards.base.util.ToastUtils;
import com.android.chengyu.rewards.base.util.ToolUtil;
import com.android.chengyu.rewards.base.widget.view.LotteryPbView;
import com.android.chengyu.rewards.base.widget.view.LotteryRewardBtnView;
import com.android.chengyu.rewards.base.widget.view.LotterySignView;
import com.android.chengyu.rewards.base.widget.view.LotteryTaskItemView;
import com.android.chengyu.rewards.base.widget.view.LotteryTaskSignItemView;
import com.android.chengyu.rewards.base.widget.view.lottery.CustomLotteryView;
import com.android.chengyu.rewards.base.widget.view.lottery.LotteryView;
import com.android.chengyu.rewards.base.widget.view.lottery.LotteryViewHelper;
import com.android.chengyu.rewards.base.widget.view.marquee.MarqueeView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements three callback interfaces so that the task and reward buttons, the wheel and the
 * ad-close path can all report back to this one activity.
 */
public class LotteryActivity extends AppCompatActivity implements BtnClickListener, LotteryView.ActionListener, RewardAdCloseListener {
    //轮盘抽卡
    public CustomLotteryView mCustomLotteryView;
    //签到
    public LotterySignView sign1;
    public LotterySignView sign2;
    public LotterySignView sign3;
    public LotterySignView sign4;
    public LotterySignView sign5;
    public LotterySignView sign6;
    public LotterySignView sign7;
    //更多
    public LotteryTaskSignItemView task1;
    public LotteryTaskItemView task2;
    public LotteryTaskItemView task3;
    public LotteryTaskItemView task4;
    public LotteryTaskItemView task5;

    public LotteryTaskItemView game1;
    public LotteryTaskItemView game2;
    public LotteryTaskItemView game3;

    public LotteryRewardBtnView mP40Btn;
    public LotteryPbView mP40Pb;
    public LotteryRewardBtnView mPackageBtn;
    public LotteryPbView mPackagePb;
    public MarqueeView marqueeView;

    public int i=0;
    /**
     * Today's pass-level count, loaded in onCreate before initView. initMoreData compares it with
     * each task's threshold of 2, 5, 15 or 30 levels.
     */
    public int passLevel =0;
    //首次显示时初始化数据
    public boolean isOpenNow = true;
    /**
     * Passed to refreshLotteryTime after each grant of draws. This class never assigns it a value
     * other than 0.
     */
    public int mInterTime = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lottery);
        BackgroundMusicPlayer.getInstance().preparePlayer();
        // The daily reset runs before today's pass-level count is read, and that count is read
        // before initView uses it to set up the task buttons.
        RewardManager.checkDailyReset();
        passLevel = SharedPreferencesDataManager.getTodayPassLevelNum();
        initView();//初始化视图
        //打点
        StatisticsManager.setStatWithInfo("show_lottery");
        // Posted to the UI thread with a 200 ms delay, so the sign-in dialog opens after the
        // layout has been set.
        TaskManager.execTaskOnUIThreadDelay(new Runnable() {
            @Override
            public void run() {
                showSignDialog();
            }
        },200);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only task1 gets an explicit destory call; the other views need no teardown here.
        if (task1 != null){
            task1.destory();
        }
        BackgroundMusicPlayer.getInstance().release();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Effect sounds and the wheel animation are paused here and resumed in onResume, so they
        // do not run while the screen is hidden.
        EffectSoundPlayer.getInstance().pause();
        //停止播放动画
        if (mCustomLotteryView != null){
            mCustomLotteryView.onAnniPause();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (isOpenNow){
            isOpenNow = false;
            //初始化界面信息
            initAllData();
        }
        EffectSoundPlayer.getInstance().play();
        //继续播放动画
        if (mCustomLotteryView != null){
            mCustomLotteryView.onAnniResume();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    private void initView(){
        //初始化
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //初始化抽奖视图
        mCustomLotteryView = findViewById(R.id.lottery_view);
        // The wheel reports its actions to this activity through the LotteryView.ActionListener
        // methods below.
        mCustomLotteryView.setActionListener(this);
        //初始化奖励
        initRewardView();
        //初始化更多
        initMoreView();
        //初始化游戏项
        initGameView();
        //初始化走马灯
        initMarqueeView();
        //初始化签到
        initSignView();
    }

    //初始化签到
    private void initSignView() {
        sign1 = findViewById(R.id.sign_1);
        sign2 = findViewById(R.id.sign_2);
        sign3 = findViewById(R.id.sign_3);
        sign4 = findViewById(R.id.sign_4);
        sign5 = findViewById(R.id.sign_5);
        sign6 = findViewById(R.id.sign_6);
        sign7 = findViewById(R.id.sign_7);
    }

    //初始化游戏项
    private void initGameView() {
        game1 = findViewById(R.id.game_1);

        game2 = findViewById(R.id.game_2);

        game3 = findViewById(R.id.game_3);

    }

   private void initGameData() {
   }

    //初始化奖励
   private void initRewardView() {
        mP40Btn = findViewById(R.id.p40_btn);
        mP40Pb = findViewById(R.id.p40_pb);
        mPackageBtn = findViewById(R.id.package_btn);
        mPackagePb = findViewById(R.id.package_pb);
   }

    //初始化走马灯
    private void initMarqueeView() {
        marqueeView = findViewById(R.id.marqueeView);
    }

    //初始化更多
    private void initMoreView() {
        // initMoreData runs straight after these lookups, which is why passLevel must already be
        // loaded before initView is called.
        task1 = findViewById(R.id.task_1);
        task2 = findViewById(R.id.task_2);
        task3 = findViewById(R.id.task_3);
        task4 = findViewById(R.id.task_4);
        task5 = findViewById(R.id.task_5);
        initMoreData();
    }

    //初始化更多的数据
    private void initMoreData(){
        // The flag is inverted: it is true while today's login bonus is still unclaimed. The task1
        // branch of onBtnClick stores the key as true once the bonus is claimed.
        task1.setIsGot(!SharedPreferencesDataManager.getInstance().getBoolean("key_today_login_is_got",false),this);
        // The third argument tests whether passLevel has reached the first number. For example,
        // passLevel 6 makes task2 and task3 true and makes task4 and task5 false.
        task2.setIsGot(2, 2, 2 <= passLevel, this);
        task3.setIsGot(5, 2, 5 <= passLevel, this);
        task4.setIsGot(15, 2,  15 <= passLevel, this);
        task5.setIsGot(30,4,   30 <= passLevel, this);
    }

    //初始化数据
    private void initAllData(){
        initSignData();
        initMarqueeData();
        initGameData();
        initMoreData();
        //奖励区域
        refreshRewardView();
    }

    //奖励区域数据刷新
    private void refreshRewardView(){
        // A full phone bar takes 100 chips, so 50 chips gives 0.5. The package bar takes 200
        // chips, so 50 chips there gives 0.25.
        float chipPercent = SharedPreferencesDataManager.getInstance().getNewPhoneChipCount()/100.0F;
        mP40Pb.setFgPercent(UnityHelper.LUCKY_CARD_PHONE_CHIP,chipPercent);
        float packagePercent = SharedPreferencesDataManager.getInstance().getNewPackageChipCount()/200.0F;
        mPackagePb.setFgPercent(UnityHelper.LUCKY_CARD_PACKAGE_CHIP,packagePercent);
        boolean isgot = SharedPreferencesDataManager.isP40RewardGot();
        // Each redeem button gets its already-redeemed flag and whether its bar is full, meaning
        // its percent is 1 or more.
        mP40Btn.setConversion(isgot,chipPercent >= 1,this);
        isgot = SharedPreferencesDataManager.isPackageRewardGot();
        mPackageBtn.setConversion(isgot,packagePercent >= 1,this);
    }

    //奖励区域数据刷新带延迟
    private void refreshRewardViewDelay(){
        // The refresh waits 200 ms after a reward dialog is dismissed, then redraws the progress
        // bars and the redeem buttons.
        TaskManager.execTaskOnUIThreadDelay(new Runnable() {
            @Override
            public void run() {
                refreshRewardView();
            }
        },200);
    }

    //走马灯数据
    private void initMarqueeData() {
        // The marquee gets two entries, each built by a separate call to ToolUtil.getPhoneString.
        List<String> list = new ArrayList<>();
        list.add(ToolUtil.getPhoneString(this));
        list.add(ToolUtil.getPhoneString(this));
        marqueeView.startWithList(list);
    }

    //签到信息
    private void initSignData() {
        // Every sign view gets its own position from 1 to 7 and the same stored sign day, so that
        // each view can work out its own state.
        int day = SharedPreferencesDataManager.getSignDay();
        sign1.setDay(1,day);
        sign2.setDay(2,day);
        sign3.setDay(3,day);
        sign4.setDay(4,day);
        sign5.setDay(5,day);
        sign6.setDay(6,day);
        sign7.setDay(7,day);
    }

    /**
     * Returns -1 for a null view, so the id comparisons in onBtnClick and the lookup helpers do
     * not throw when a field is unbound.
     */
    private int getId(View view){
       return view == null ? -1:view.getId();
    }

    @Override
    public void onBtnClick(int id) {
        // For tasks 2 to 5, the clicked view supplies the number of draws to add and the level
        // that is logged. The stored draw count is then raised, a toast shows the amount, and the
        // wheel redraws its count.
        if (id == getId(task2) || id == getId(task3) || id == getId(task4)|| id == getId(task5)){
            //更多任务中的赠送次数
            int time = getLotteryTimes(id);
            int remark = getRemark(id);
            //打点
            StatisticsManager.setStatWithInfo("click_task_level",String.valueOf(remark));
            SharedPreferencesDataManager.incPhoneLotteryTimes(time);
            ToastUtils.showCenterShortToast(String.format(getString(R.string.lottery_times_add),String.valueOf(time)));
            //刷新剩余次数
            if (mCustomLotteryView != null){
                mCustomLotteryView.refreshLotteryTime(mInterTime);
            }

        }else if (id == getId(game1) || id == getId(game2) || id == getId(game3)){
            int remark = getRemark(id);
            StatisticsManager.setStatWithInfo("lottery_merge_level_btn_click_for_chips",String.valueOf(remark));
            RewardConfigBean bean = RewardManager.getInstance().getTaskReward();
            if (bean != null){
                showRewardDialog(bean);
            }
        }else if (id == getId(task1)){
            //每日登陆送10次
            SharedPreferencesDataManager.getInstance().putBoolean("key_today_login_is_got",true);
            SharedPreferencesDataManager.incPhoneLotteryTimes(10);
            ToastUtils.showCenterShortToast(String.format(getString(R.string.lottery_times_add),String.valueOf(10)));
            //刷新剩余次数
            if (mCustomLotteryView != null){
                mCustomLotteryView.refreshLotteryTime(mInterTime);
            }
            //打点
            StatisticsManager.setStatWithInfo("click_task_free");
        }else if (id == getId(mP40Btn)){
            goToAddressDialog(UnityHelper.LUCKY_CARD_PHONE_CHIP);
        }else if (id == getId(mPackageBtn)){
            goToAddressDialog(UnityHelper.LUCKY_CARD_PACKAGE_CHIP);
        }
    }

    /**
     * Runs only when the sign day is between 0 and 7. The type defaults to lottery draws with num
     * 0. Phone fragments are checked before gift fragments, so a reward with phone 5 and gift 3
     * shows the phone chip type with num 5.
     */
    private void showSignDialog(){
        int nowSignDay = UnityHelper.nowSignDayForSign();
        if (nowSignDay >= 0 && nowSignDay <=7){
            String type = UnityHelper.LUCKY_CARD_LOTTERY_TIMES;
            int num = 0;
            RewardConfigBean bean = RewardManager.getLevelReward(nowSignDay);
            // When no reward is configured for this day, the method returns without showing a
            // dialog.
            if (bean == null){
                return;
            }
            if (bean.getPhoneFragment() > 0){
                type = UnityHelper.LUCKY_CARD_PHONE_CHIP;
                num = bean.getPhoneFragment();
            }else if (bean.getGiftFragment() > 0){
                type = UnityHelper.LUCKY_CARD_PACKAGE_CHIP;
                num = bean.getGiftFragment();
            }
            Dialog dialog = new SignRewardDialog(LotteryActivity.this,nowSignDay,type,num);
            // Dismissing the dialog redraws the chip bars and the sign-in row, so the day just
            // claimed shows up at once.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    refreshRewardView();
                    initSignData();
                }
            });
            dialog.show();
        }
    }

   /**
    * Ids that do not belong to task2 to task5 return 0 draws.
    */
   private int getLotteryTimes(int id){
        if (id == getId(task2)){
           return task2.getmLotteryTimes();
       }else if (id == getId(task3)){
           return task3.getmLotteryTimes();
       }else if (id == getId(task4)){
           return task4.getmLotteryTimes();
       }else if (id == getId(task5)){
           return task5.getmLotteryTimes();
       }
       return 0;
   }

    /**
     * Covers the task and game views. Any other id gives -1, which is then logged as is.
     */
    private int getRemark(int id){
        if (id == getId(task2)){
            return task2.getmLevel();
        }else if (id == getId(task3)){
            return task3.getmLevel();
        }else if (id == getId(task4)){
            return task4.getmLevel();
        }else if (id == getId(task5)){
            return task5.getmLevel();
        }else if (id == getId(game1)){
            return game1.getmLevel();
        }else if (id == getId(game2)){
            return game2.getmLevel();
        }else if (id == getId(game3)){
            return game3.getmLevel();
        }
        return -1;
    }

    @Override
    public void onBtnNoEnough(int id) {
        // Only the two redeem buttons show the message that there are not enough chips. Other ids
        // are ignored.
        if (id == getId(mP40Btn) || id == getId(mPackageBtn)){
            ToastUtils.showCenterShortToast(getString(R.string.chip_no_satisfied));
        }
    }

    @Override
    public void todayNoChance() {
        ToastUtils.showCenterShortToast(getString(R.string.lottery_times_no_enough));
    }

    @Override
    public void vedio() {
    }

    /**
     * getLotteryReward runs first, and getSilverGold is read afterwards. Silver is checked before
     * gold, so when both flags are set the silver card dialog is shown. The wheel starts right
     * away only when neither flag is set.
     */
    @Override
    public void showCardDialog() {

        //打点-点击抽卡
        StatisticsManager.setStatWithInfo("click_start_lottery");
        //判断是否有抽中好东西
        LotteryViewHelper.getLotteryReward();
        boolean[] silverGold = LotteryViewHelper.getSilverGold();
        if (silverGold[0]){
            //抽中银卡
            new SpecCardDialog(this,false,this).show();
        }else if (silverGold[1]){
            new SpecCardDialog(this,true,this).show();
            //黄金卡
        }else {
            //开始转轮
            mCustomLotteryView.startLotteryAnni();
        }

    }

    /*
     * 显示红包奖励弹框
     */
    public void showRedPackageRewardDialog(RewardConfigBean bean) {
        Dialog dialog = new RedPackageDialog(this, bean);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                refreshRewardViewDelay();
            }
        });
        dialog.show();
    }

    /*
     * 显示感谢弹框
     */
    public void showThankDialog() {
        // The dismiss listener here is empty, so closing the thank-you dialog does not redraw the
        // reward area.
        Dialog dialog = new CountdownDialog(this);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        dialog.show();
    }

    //前往address弹框
    private void goToAddressDialog(String type){
        Dialog dialog = new AddressDialog(this,type);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                refreshRewardView();
            }
        });
        dialog.show();
    }


    @Override
    public void showRewardDialog() {

        // Physical, phone or gift rewards open RewardDialog. Otherwise a red-packet amount opens
        // RedPackageDialog, and anything else opens the thank-you countdown dialog. A null reward
        // shows nothing.
        RewardConfigBean bean = LotteryViewHelper.getmLotteryRewardBean();
        if (bean == null){
            return;
        }
        if (bean.getPhysicalValue() > 0 || bean.getPhoneFragment() > 0 || bean.getGiftFragment() > 0){
            showRewardDialog(bean);
        }else {
            if (bean.getRedPacketMoney() > 0) {
                showRedPackageRewardDialog(bean);
            }else {
                showThankDialog();
            }
        }
    }

    /*
     * 显示奖励弹框
     *
     */
    public void showRewardDialog(RewardConfigBean bean) {
        // Dismissing the dialog schedules the delayed refresh, so the chip bars show any chips
        // this reward added.
        Dialog dialog = new RewardDialog(this, bean);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                refreshRewardViewDelay();
            }
        });
        dialog.show();
    }
    @Override
    public void adClose(boolean shown, int rewarded) {
        // Gold is set only when the ad was shown and its reward verified. Any other close clears
        // both flags. The wheel starts in every case.
        if (shown && rewarded > 0){
            LotteryViewHelper.setGoldTrue();
        }else {
            LotteryViewHelper.setSilverGoldFalse();
        }
        mCustomLotteryView.startLotteryAnni();
    }


}
