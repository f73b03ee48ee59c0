/*
 * Stores an ad campaign value and builds the encrypted mobile query. The test checks that the
 * query holds only URL-safe Base64 characters, then decrypts it back to Mobile JSON that carries
 * the campaign. A content string encrypted with DESUtils must come back unchanged from
 * ResponseUtil.getRawContent.
 */
package com.android.chengyu.rewards.base.stat.retrofit.encrypt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.cashout.MobileParamUtil;

import com.android.chengyu.rewards.base.stat.bean.Mobile;
import com.android.chengyu.rewards.base.stat.sharePrefrences.SharedPreferencesDataManager;
import com.android.chengyu.rewards.base.stat.util.ResponseUtil;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DESUtilsTest {

    /** The mobile query is the Mobile JSON under DES in URL-safe Base64 without padding; a content decrypts back. */
    @Test
    public void mobileQueryAndContentRoundTrip() {
        // The value stored under "shot_adc" is expected to come back as the Mobile's adCampaign.
        SharedPreferencesDataManager.getInstance().putString("shot_adc", "spring");
        String mobile = MobileParamUtil.encryptMobileWithAdInfo();
        // The character class leaves out '+', '/' and '=', so standard Base64 or padding would
        // fail this check; the query itself is passed as the failure message.
        assertTrue(mobile, mobile.matches("[A-Za-z0-9_-]+"));
        assertEquals("spring", new Gson().fromJson(DESUtils.decrypt(mobile), Mobile.class).adCampaign);

        String content = "{\"succ_request_id_list\":[1,2],\"gold_coin\":30}";
        assertEquals(content, ResponseUtil.getRawContent(DESUtils.encrypt(content)));
    }
}
