package com.android.chengyu.rewards;

import static org.junit.Assert.assertFalse;

import android.text.TextUtils;

import com.android.chengyu.rewards.base.stat.sharePrefrences.SharedPreferencesDataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChengYuAppTest {

    @Test
    public void startStoresTheDeviceOaid() {
        assertFalse(TextUtils.isEmpty(SharedPreferencesDataManager.getInstance().getString("key_user_oaid", null)));
    }
}
