/*
 * Encrypts and decrypts strings with DES in ECB mode with PKCS5 padding, keyed from DES_PASSWORD.
 * The String overloads turn the password into an 8-byte key with getKeyBytes, run the bytes
 * through the byte-array overloads, and convert to and from Base64 with NetBase64. They catch
 * every exception and return null. The byte-array overloads reject a null data or key with
 * IllegalArgumentException and let cipher exceptions propagate.
 */
package com.android.chengyu.rewards.base.stat.retrofit.encrypt;

import org.apache.commons.codec.binary.StringUtils;

import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public final class DESUtils {

    /**
     * Mutable key source read on every String encrypt or decrypt call, as bytes in the platform
     * default charset; text only round-trips under the same value and charset.
     */
    public static String DES_PASSWORD = "YOUR_DES_PASSWORD";

    public static byte[] decrypt(byte[] data, byte[] key)
        throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
        if (null == data) {
            throw new IllegalArgumentException("Specified data must not be null");
        }
        if (null == key) {
            throw new IllegalArgumentException("Specified key must not be null");
        }
        // A wrong key usually surfaces at doFinal as BadPaddingException, which the String
        // overload turns into null.
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, getKey(key));
        return cipher.doFinal(data);
    }

    public static byte[] encrypt(byte[] data, byte[] key)
        throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
        if (null == data) {
            throw new IllegalArgumentException("Specified data must not be null");
        }
        if (null == key) {
            throw new IllegalArgumentException("Specified key must not be null");
        }
        // Padding rounds output up to whole 8-byte blocks, so 5 input bytes encrypt to 8 and 8
        // bytes to 16.
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, getKey(key));
        return cipher.doFinal(data);
    }

    public static Key getKey(byte[] keyBytes) {
        // The bytes are wrapped as given with no length check, so callers of the byte-array
        // overloads must pass a proper 8-byte key themselves.
        return new SecretKeySpec(keyBytes, "DES");
    }

    // DES keys are 8 bytes; shorter input is zero-padded, longer input truncated.
    public static byte[] getKeyBytes(byte[] keyBytes) {
        return Arrays.copyOf(keyBytes, 8);
    }

    public static String decrypt(String msg) {
        try {
            byte[] keyBytes = getKeyBytes(DES_PASSWORD.getBytes(Charset.defaultCharset()));
            // Any exception from decoding or decrypting is caught below and gives null, so a
            // caller cannot tell bad input from a wrong key.
            byte[] msgBytes = NetBase64.decodeBase64(msg);
            byte[] msgDecryptBytes = decrypt(msgBytes, keyBytes);

            if (msgDecryptBytes == null) {
                return null;
            }
            return new String(msgDecryptBytes, Charset.defaultCharset());
        } catch (Exception ignored) {
        }
        return null;
    }

    public static String encrypt(String msg) {
        try {
            byte[] keyBytes = getKeyBytes(DES_PASSWORD.getBytes(Charset.defaultCharset()));
            byte[] msgBytes = msg.getBytes(Charset.defaultCharset());
            byte[] msgEncryptBytes = encrypt(msgBytes, keyBytes);
            // The Base64 bytes are read back as UTF-8; a null msg throws at getBytes and also ends
            // in null.
            return StringUtils.newStringUtf8(NetBase64.encodeBase64(msgEncryptBytes, false, true));
        } catch (Exception ignored) {
        }
        return null;
    }
}
