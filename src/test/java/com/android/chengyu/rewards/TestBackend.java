package com.android.chengyu.rewards;

import com.android.chengyu.rewards.base.stat.bean.ResponseDTO;
import com.android.chengyu.rewards.base.stat.retrofit.encrypt.DESUtils;
import com.android.chengyu.rewards.base.stat.util.ResponseUtil;
import com.android.chengyu.rewards.base.user.UserManager;
import com.android.chengyu.rewards.base.util.ToolUtil;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

/**
 * Gives the app in a test what its backend would: a reward config stored as the app's sync
 * stores it, and a net time with a chosen Date from a local port.
 */
public final class TestBackend {

    /** A successful answer whose content is the given JSON, as the server sends it. */
    public static ResponseDTO answer(String contentJson) {
        return new Gson().fromJson("{\"success\":true,\"code\":200,\"content\":\""
                + DESUtils.encrypt(contentJson) + "\"}", ResponseDTO.class);
    }

    /** Stores the config as the reward sync does, then restores it as a new start of the app does. */
    public static void rewardConfig(String configJson) {
        AppTestSupport.settle();
        ResponseUtil.getRewardConfigBean(answer(configJson));
        UserManager.mUserRewardConfigBean = null;
        UserManager.getLocalRewardConfigBean();
    }

    public static void netTime(long millis) throws Exception {
        netTime(millis, ToolUtil::getNetTime);
    }

    /** Runs call while the time URL answers once with the given Date, then lets the app settle. */
    public static void netTime(long millis, Runnable call) throws Exception {
        String date = DateTimeFormatter.RFC_1123_DATE_TIME.format(Instant.ofEpochMilli(millis).atZone(ZoneOffset.UTC));
        String old = System.getProperty("chengyu.time_url");
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            Thread answer = new Thread(() -> {
                try (Socket socket = server.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                    while (!in.readLine().isEmpty()) {
                    }
                    socket.getOutputStream().write(("HTTP/1.1 204 No Content\r\nDate: " + date
                            + "\r\nConnection: close\r\n\r\n").getBytes());
                } catch (Exception ignored) {
                }
            });
            answer.start();
            System.setProperty("chengyu.time_url", "http://127.0.0.1:" + server.getLocalPort());
            call.run();
            AppTestSupport.settle();
            answer.join(5000);
        } finally {
            System.setProperty("chengyu.time_url", old);
        }
    }
}
