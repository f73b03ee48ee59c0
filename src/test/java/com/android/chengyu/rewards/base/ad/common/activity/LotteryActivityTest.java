package com.android.chengyu.rewards.base.ad.common.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.chengyu.rewards.AppTestSupport;
import com.android.chengyu.rewards.R;
import com.android.chengyu.rewards.base.stat.sharePrefrences.SharedPreferencesDataManager;

import app.reward.dialog.AddressDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LotteryActivityTest {

    /** With 100 phone chips the phone prize is claimed through the address dialog and the backend. */
    @Test
    public void addressDialogSubmitsAndMarksThePhoneGot() {
        AppTestSupport.settle();
        SharedPreferencesDataManager.getInstance().putInt("phone_chip_count_from_server", 100);
        LotteryActivity lottery = Robolectric.buildActivity(LotteryActivity.class).setup().get();
        lottery.mP40Btn.btn.performClick();
        AddressDialog dialog = (AddressDialog) ShadowDialog.getLatestDialog();
        dialog.nameEdit.setText("张三");
        dialog.phoneEdit.setText("13800000000");
        dialog.addressEdit.setText("北京市东城区");
        dialog.findViewById(R.id.confirm).performClick();
        AppTestSupport.settle();

        assertTrue(SharedPreferencesDataManager.isP40RewardGot());
        assertFalse(dialog.isShowing());
    }
}
