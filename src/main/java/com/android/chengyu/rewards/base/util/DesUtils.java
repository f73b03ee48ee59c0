/*
 * Encrypts and decrypts UTF-8 strings with DES and carries the ciphertext as Base64. Every call
 * rebuilds the key from keyString's default-charset bytes through DESKeySpec, which uses the first
 * 8 bytes and throws if there are fewer. Passing "DES" alone leaves the mode and padding to the
 * provider's defaults, so both sides must run on matching providers. encrypt returns wrapped
 * Base64, while encryptExceeds76C returns the same ciphertext on one line.
 */
package com.android.chengyu.rewards.base.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DesUtils {

    public static String encrypt(String content, String keyString) throws Exception {
        byte[] keyb = keyString.getBytes();
        //从原始密钥数据创建DESKeySpec对象
        DESKeySpec dks = new DESKeySpec(keyb);
        //创建一个密钥工厂
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        //使用密钥工厂生成密钥
        SecretKey key = keyFactory.generateSecret(dks);
        Cipher cipher = Cipher.getInstance("DES");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        byte[] result = cipher.doFinal(content.getBytes("utf-8"));
        return Base64.encodeToString(result, Base64.DEFAULT);
    }

    /**
     * 去掉每76个字符后的换行符\n
     */
    public static String encryptExceeds76C(String content, String keyString) throws Exception {
        byte[] keyb = keyString.getBytes();
        //从原始密钥数据创建DESKeySpec对象
        DESKeySpec dks = new DESKeySpec(keyb);
        //创建一个密钥工厂
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        //使用密钥工厂生成密钥
        SecretKey key = keyFactory.generateSecret(dks);
        Cipher cipher = Cipher.getInstance("DES");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        byte[] result = cipher.doFinal(content.getBytes("utf-8"));
        // NO_WRAP drops the newline that Base64.DEFAULT inserts every 76 output characters, so the
        // whole result is a single line.
        return Base64.encodeToString(result, Base64.NO_WRAP);
    }

    public static String decrypt(String content, String keyString) throws Exception {

        DESKeySpec dks = new DESKeySpec(keyString.getBytes());
        // 创建一个密钥工厂，然后用它把DESKeySpec对象转换成一个SecretKey对象
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey key = keyFactory.generateSecret(dks);
        // using DES in ECB mode
        Cipher cipher = Cipher.getInstance("DES");
        // 用密钥初始化Cipher对象
        cipher.init(Cipher.DECRYPT_MODE, key);
        // content must be Base64 of ciphertext made with the same key string. The decrypted bytes
        // are read as UTF-8 to match how encrypt encoded the plaintext.
        byte[] decryptByte = cipher.doFinal(Base64.decode(content, Base64.DEFAULT));
        return new String(decryptByte, "utf-8");
    }
}
