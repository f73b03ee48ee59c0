/*
 * Handles messages about the Unity messenger. MESSENGER_INITED marks it ready.
 * GET_CURRENT_MONEY_RESULT carries a JSON string that Gson parses into cashBean, and its two
 * amounts are saved to shared preferences. getCurrentMoney only sends the request to Unity; the
 * amounts arrive later through handleMessage, and the getters read the last bean parsed.
 */
package com.android.chengyu.rewards.base.unity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.android.chengyu.rewards.base.stat.sharePrefrences.SharedPreferencesDataManager;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Type;

public class MessengerHandler extends Handler {
    public static final int MESSENGER_INITED = 0;
    public static final int GET_CURRENT_MONEY_RESULT = 1;

    /**
     * Set only by MESSENGER_INITED and never cleared; getCurrentMoney returns it.
     */
    public boolean isMessengerInited = false;
    public Gson gson = new Gson();
    public CashBean cashBean;

    /**
     * With no Looper given, the Handler binds to the looper of the thread that creates it.
     */
    public MessengerHandler() {
    }

    public MessengerHandler(Looper looper) {
        super(looper);

    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MESSENGER_INITED:
                isMessengerInited = true;
                break;
            case GET_CURRENT_MONEY_RESULT:
                Log.i("getCurrentMoney", (String) msg.obj);

                Type type = new TypeToken<CashBean>() {
                }.getType();
                // Gson returns null for empty JSON text, which also resets cashBean, so the
                // getters then return empty strings.
                cashBean = gson.fromJson(msg.obj.toString(), type);
                if (cashBean != null) {
                    try {
                        // The local amount is stored under current_count and the dollar amount
                        // under trans_count; any exception while storing is swallowed, and
                        // cashBean keeps the parsed values.
                        SharedPreferencesDataManager.getInstance().putString("current_count", cashBean.getLocalCurrency());
                        SharedPreferencesDataManager.getInstance().putString("trans_count", cashBean.getDollars());
                    }catch (Exception e){

                    }
                }
                break;
        }
    }

    /**
     * 通知unity获取当前金额
     *
     * @return messenger是否已初始化
     */
    public boolean getCurrentMoney() {
        // Unity's answer arrives later as GET_CURRENT_MONEY_RESULT, so the return value only says
        // whether the messenger was ready, not what the amount is.
        UnityPlayer.UnitySendMessage("Main Camera", "GetCurrentMoney", "");
        return isMessengerInited;
    }

    public String getLocalCurrency() {
        if (cashBean != null) {
            return cashBean.getLocalCurrency();
        }

        return "";
    }

    public String getDollars() {
        if (cashBean != null) {
            return cashBean.getDollars();
        }

        return "";
    }
}
