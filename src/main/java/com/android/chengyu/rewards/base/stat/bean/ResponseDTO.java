package com.android.chengyu.rewards.base.stat.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Top-level body of every server answer. The body itself is plain JSON; content holds the
 * DES-encrypted, URL-safe Base64 JSON payload (see DESUtils).
 */
public class ResponseDTO {
    @SerializedName("success")
    public boolean success;
    @SerializedName("code")
    public int code;
    @SerializedName("content")
    public String content;

    public boolean isSuccess() {
        return success;
    }

    public int getCode() {
        return code;
    }

    public String getContent() {
        return content;
    }
}
