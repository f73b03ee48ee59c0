/*
 * Reads and writes game values in one private SharedPreferences file through a singleton created
 * lazily. Getters return the given default when the key is null. Setters skip a null key, and
 * putString also skips a null value. Writes use apply, so the in-memory value changes at once
 * while the disk write happens in the background.
 */
package com.android.chengyu.rewards.base.stat.sharePrefrences;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.chengyu.rewards.ChengYuApp;

public class GameSharedPreferencesDataManager {

    /**
     * Set on the first getInstance call; because the constructor is public, direct construction
     * makes a second manager over the same file.
     */
    public static GameSharedPreferencesDataManager sInstance;
    public Context mContext;
    public SharedPreferences mPreference;

    public static final String SHAREDPREFERENCES_FILE_NAME = "com.android.chengyu.rewards.v2.playerprefs";
    public static final String CURRENT_MONEY = "CurrentMoney";

    /**
     * If ChengYuApp.getAppContext() returns null here, the getSharedPreferences call throws
     * NullPointerException, so the application context must be ready before first use.
     */
    public GameSharedPreferencesDataManager() {
        mContext = ChengYuApp.getAppContext();
        mPreference = mContext.getSharedPreferences(SHAREDPREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so the null check and creation happen as one step, and concurrent first calls
     * share one instance.
     */
    public static synchronized GameSharedPreferencesDataManager getInstance() {
        if (sInstance == null) {
            sInstance = new GameSharedPreferencesDataManager();
        }
        return sInstance;
    }

    public boolean getBoolean(String key, boolean defValue) {
        if (key == null) {
            return defValue;
        }
        return mPreference.getBoolean(key, defValue);
    }

    /**
     * Reads through the singleton rather than this; returns 0.0 when CurrentMoney was never
     * stored, and throws ClassCastException if it was stored with putInt or putLong.
     */
    public float getCurrCount() {
        return getInstance().getFloat(CURRENT_MONEY, 0.0f);
    }

    public float getFloat(String key, float defValue) {
        if (key == null) {
            return defValue;
        }
        return mPreference.getFloat(key, defValue);
    }

    public int getInt(String key, int defValue) {
        if (key == null) {
            return defValue;
        }
        return mPreference.getInt(key, defValue);
    }

    /**
     * The default is an int widened to long, so a default outside the int range cannot be passed.
     */
    public long getLong(String key, int defValue) {
        if (key == null) {
            return defValue;
        }
        return mPreference.getLong(key, defValue);
    }

    public SharedPreferences getSharedPreferences() {
        return mPreference;
    }

    public String getString(String key, String defValue) {
        if (key == null) {
            return defValue;
        }
        return mPreference.getString(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        if (key == null) {
            return;
        }
        mPreference.edit().putBoolean(key, value).apply();
    }

    public void putFloat(String key, float value) {
        if (key == null) {
            return;
        }
        mPreference.edit().putFloat(key, value).apply();
    }

    public void putInt(String key, int value) {
        if (key == null) {
            return;
        }
        mPreference.edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        if (key == null) {
            return;
        }
        mPreference.edit().putLong(key, value).apply();
    }

    public void putString(String key, String value) {
        if (key == null || value == null) {
            return;
        }
        mPreference.edit().putString(key, value).apply();
    }
}
