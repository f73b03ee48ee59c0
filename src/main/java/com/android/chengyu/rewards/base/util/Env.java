/*
 * Holds the app's storage paths and policy page addresses in mutable static fields, reached
 * through the singleton INSTANCE whose getters and setters read and write those statics. The
 * static initializer places every directory under a palmreader folder on external storage.
 * updateFilePathConfig rebuilds all four paths under another base directory. Each setter changes
 * one path only, so a later updateFilePathConfig overwrites it.
 */
package com.android.chengyu.rewards.base.util;

import android.os.Environment;

/**
 * 文件路径相关配置
 */
public final class Env {
    public static final Env INSTANCE;
    public static String PRIVACY_POLICY_TEXT = "https://static.policy-host.example/policy/chengyu_policy.html";
    public static String PRIVACY_TERM_OF_USE = "https://static.policy-host.example/policy/chengyu_user_agreement.html";
    public static String SD_CARD_NAME = "palmreader";
    public static String APP_FILE;
    /**
     * 此处定义的是/palmreader/cache/image/
     */
    public static String IMAGES_DIR;
    public static String IMAGES_SAVE_DIR;
    public static String PDF_DIR;


    static {
        // INSTANCE only reads and writes the statics, so creating it before they are assigned is
        // harmless.
        INSTANCE=new Env();
        SD_CARD_NAME = "palmreader";
        APP_FILE = Environment.getExternalStorageDirectory()
                .toString() + "/" + SD_CARD_NAME + "/";
        // APP_FILE already ends in "/", so these paths contain a double slash, as in
        // <root>/palmreader//cache/image/. File APIs treat the double slash as a single separator.
        IMAGES_DIR = APP_FILE + "/cache/image/";
        IMAGES_SAVE_DIR = APP_FILE + "/DCIM/futureMe/";
        PDF_DIR = APP_FILE + "/cache/pdf/";

        PRIVACY_POLICY_TEXT = "https://static.policy-host.example/policy/chengyu_policy.html";
        PRIVACY_TERM_OF_USE = "https://static.policy-host.example/policy/chengyu_user_agreement.html";

    }

    public final String getAPP_FILE() {
        return APP_FILE;
    }

    public final String getIMAGES_DIR() {
        return IMAGES_DIR;
    }

    public final String getIMAGES_SAVE_DIR() {
        return IMAGES_SAVE_DIR;
    }

    public final String getPDF_DIR() {
        return PDF_DIR;
    }

    public final String getPRIVACY_POLICY_TEXT() {
        return PRIVACY_POLICY_TEXT;
    }

    public final String getPRIVACY_TERM_OF_USE() {
        return PRIVACY_TERM_OF_USE;
    }

    public final String getSD_CARD_NAME() {
        return SD_CARD_NAME;
    }

    public final void setAPP_FILE(String appFile) {
        APP_FILE = appFile;
    }

    public final void setIMAGES_DIR(String imagesDir) {
        IMAGES_DIR = imagesDir;
    }

    public final void setIMAGES_SAVE_DIR(String imagesSaveDir) {
        IMAGES_SAVE_DIR = imagesSaveDir;
    }

    public final void setPDF_DIR(String pdfDir) {
        PDF_DIR = pdfDir;
    }

    /**
     * For example, dirPath /data/files gives APP_FILE /data/files/palmreader/. SD_CARD_NAME has no
     * setter, so the folder name stays palmreader unless the public field is assigned directly.
     */
    public final void updateFilePathConfig(String dirPath) {
        APP_FILE = dirPath + "/" + SD_CARD_NAME + "/";
        IMAGES_DIR = APP_FILE + "/cache/image/";
        IMAGES_SAVE_DIR = APP_FILE + "/DCIM/futureMe/";
        PDF_DIR = APP_FILE + "/cache/pdf/";
    }
}
