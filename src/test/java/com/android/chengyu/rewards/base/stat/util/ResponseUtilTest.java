package com.android.chengyu.rewards.base.stat.util;

import static org.junit.Assert.assertEquals;

import com.android.chengyu.rewards.AppTestSupport;
import com.android.chengyu.rewards.TestBackend;
import com.android.chengyu.rewards.base.stat.sharePrefrences.SharedPreferencesDataManager;
import com.android.chengyu.rewards.base.unity.UnityTool;
import com.android.chengyu.rewards.base.user.UserManager;
import com.android.chengyu.rewards.base.user.bean.RewardConfigBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The backend's answers as UserManager hands them on. */
@RunWith(RobolectricTestRunner.class)
public class ResponseUtilTest {

    /** An upload answer without an id list confirms no record but still gives the counts. */
    @Test
    public void anUploadAnswerWithoutIdsKeepsTheRecordWaiting() {
        AppTestSupport.settle();
        UserManager.submitRewardRecord(new RewardConfigBean(1, 0f, 1, 1, UserManager.getRequestId(), 0).convertToRewardRecord());
        UserManager.handleSuccRequestId(ResponseUtil.getSuccRewardRequestIds(TestBackend.answer("{\"gold_coin\":150}")));

        assertEquals(1, UserManager.getmRewardRecordList().size());
        assertEquals(150, SharedPreferencesDataManager.getInstance().getNewGoldCoin());
    }

    /** A config answer whose content is empty keeps the stored config. */
    @Test
    public void anEmptyConfigAnswerKeepsTheStoredConfig() {
        AppTestSupport.settle();
        TestBackend.rewardConfig("null");

        assertEquals(2000, UnityTool.getRewardCoinByLevel(1));
    }
}
