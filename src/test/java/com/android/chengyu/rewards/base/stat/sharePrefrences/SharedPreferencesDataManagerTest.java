package com.android.chengyu.rewards.base.stat.sharePrefrences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.android.chengyu.rewards.AppTestSupport;
import com.android.chengyu.rewards.ChengYuApp;
import com.android.chengyu.rewards.TestBackend;
import com.android.chengyu.rewards.base.stat.util.ResponseUtil;
import com.android.chengyu.rewards.base.unity.UnityTool;
import com.android.chengyu.rewards.base.user.UserManager;
import com.android.chengyu.rewards.base.user.bean.RewardConfigBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SharedPreferencesDataManagerTest {

    /** A reward record waits for upload, as after a credit; returns its request id. */
    static int pendingRecord() {
        AppTestSupport.settle();
        int id = UserManager.getRequestId();
        UserManager.submitRewardRecord(new RewardConfigBean(1, 0f, 1, 1, id, 0).convertToRewardRecord());
        return id;
    }

    /** The server's answer to the upload, as UserManager handles it. */
    static void uploadAnswer(int id, String counts) {
        UserManager.handleSuccRequestId(ResponseUtil.getSuccRewardRequestIds(
                TestBackend.answer("{\"succ_request_id_list\":[" + id + "]," + counts + "}")));
    }

    /** The server count wins if higher; else the local one while records wait, the server's once none do. */
    @Test
    public void coinCountFollowsTheServerUnlessRecordsWait() throws Exception {
        int id = pendingRecord();
        SharedPreferencesDataManager sp = SharedPreferencesDataManager.getInstance();
        sp.addLocalGoldCoin(100);
        // A later millisecond: the gate takes a second add within the same one.
        Thread.sleep(20);
        sp.addLocalGoldCoin(100);
        assertEquals(100, sp.getNewGoldCoin());

        uploadAnswer(id, "\"gold_coin\":150");
        assertEquals(150, sp.getNewGoldCoin());
        Thread.sleep(300);
        sp.decLocalGoldCoin(-30);
        assertEquals(120, sp.getNewGoldCoin());
        Thread.sleep(300);
        sp.addLocalGoldCoin(10);
        assertEquals(120, sp.getNewGoldCoin());
    }

    @Test
    public void otherCountsFollowTheSameRule() throws Exception {
        int id = pendingRecord();
        SharedPreferencesDataManager sp = SharedPreferencesDataManager.getInstance();
        sp.addLocalRedPackage(1.5f);
        Thread.sleep(300);
        sp.addLocalPhoneChip(2);
        Thread.sleep(300);
        sp.addLocalPackageChip(3);
        sp.addLocalCurrency(4f);
        assertEquals(1.5f, sp.getNewRedPackageCount(), 0);
        assertEquals(2, sp.getNewPhoneChipCount());
        assertEquals(3, sp.getNewPackageChipCount());
        assertEquals(4f, sp.getNewBonus(), 0);

        uploadAnswer(id, "\"red_packet_money\":5,\"phone_fragment\":6,\"gift_fragment\":7,\"bonus\":8");
        assertEquals(5f, sp.getNewRedPackageCount(), 0);
        assertEquals(6, sp.getNewPhoneChipCount());
        assertEquals(7, sp.getNewPackageChipCount());
        assertEquals(8f, sp.getNewBonus(), 0);
    }

    /** A level pass credits its coins and then its red packet; both are kept. */
    @Test
    public void aLevelPassCreditsItsCoinsAndItsRedPacket() {
        AppTestSupport.settle();
        UnityTool.getRewardCoinByLevel(1);
        UnityTool.getRedPackageByUnityGamePassLevel(3);
        UnityTool.notifyRewardCoinByLevel(false);
        UnityTool.notifyRewardRedPackageByLevel();
        assertEquals(2000, SharedPreferencesDataManager.getInstance().getNewGoldCoin());
        assertEquals(0.3f, SharedPreferencesDataManager.getInstance().getNewRedPackageCount(), 0);
    }

    /** The installed version is stored at a first open, and for an install from before the key; a later one is an update. */
    @Test
    public void aLaterVersionThanTheFirstMakesAnUpdateUser() {
        AppTestSupport.settle();
        SharedPreferencesDataManager sp = SharedPreferencesDataManager.getInstance();
        Context context = ChengYuApp.getAppContext();
        PackageInfo info = shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName());
        for (boolean firstOpen : new boolean[] {true, false}) {
            sp.mPreference.edit().remove(SharedPreferencesDataManager.KEY_FIRST_INSTALL_CODE)
                    .putBoolean(SharedPreferencesDataManager.KEY_FIRST_OPEN, !firstOpen).commit();
            info.versionCode = 5;
            sp.initFirstData();
            assertFalse(sp.isUpdateUser());
            info.versionCode = 6;
            assertTrue(sp.isUpdateUser());
        }
    }
}
