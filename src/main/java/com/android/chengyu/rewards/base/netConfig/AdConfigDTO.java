package com.android.chengyu.rewards.base.netConfig;

import com.google.gson.annotations.SerializedName;

/**
 * One ad config of a position. open is false once the server closes the position, for example
 * when it is over its show limit.
 */
public class AdConfigDTO {
    @SerializedName("open")
    public boolean open;

    public boolean isOpen() {
        return open;
    }
}
