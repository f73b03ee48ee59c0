package com.android.chengyu.rewards.base.stat.retrofit.encrypt;

import org.apache.commons.codec.binary.Base64;

/**
 * Base64 of the server protocol, done by commons-codec. decodeBase64 takes the standard and the
 * URL-safe alphabet, with or without padding.
 */
public final class NetBase64 {

    public static byte[] decodeBase64(String data) {
        return Base64.decodeBase64(data);
    }

    /**
     * isChunked breaks the output into 76-character lines; urlSafe uses '-' and '_' and leaves
     * out the padding.
     */
    public static byte[] encodeBase64(byte[] data, boolean isChunked, boolean urlSafe) {
        return Base64.encodeBase64(data, isChunked, urlSafe);
    }
}
