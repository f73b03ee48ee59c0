package com.android.chengyu.rewards.base.ad.common.activity;

import android.app.Activity;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;

/**
 * The game screen: hosts the Unity player as its content. SplashActivity opens it; the game then
 * calls UnityTool's static methods.
 */
public class UnityPlayerActivity extends Activity {
    public UnityPlayer mUnityPlayer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
    }
}
