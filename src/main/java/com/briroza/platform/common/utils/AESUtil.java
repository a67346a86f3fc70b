/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, using a key and IV held
 * as constants, and carries ciphertext as Base64 text without line breaks. encrypt throws on any
 * failure, while decrypt logs the error and returns null, so callers must check for null. Only
 * text produced by encrypt with the same key and IV decrypts back.
 */
package com.briroza.platform.common.utils;

import android.util.Base64;

import com.briroza.platform.framework.utils.XLog;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESUtil {

    private static final String TAG = "AESUtil";

    // 密钥向量
    private static final String sIv = "0102030405060708";
    private static final String sKey = "REPLACE_WITH_KEY";

    /*
     * 加密用的Key 可以用26个字母和数字组成 此处使用AES-128-CBC加密模式，key需要为16位
     */

    public static String encrypt(String sSrc) throws Exception {
        // The key string's bytes are used directly as the AES key, so their count must be 16, 24
        // or 32 or init throws.
        byte[] raw = sKey.getBytes(Charset.defaultCharset());
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");// "算法/模式/补码方式"
        IvParameterSpec iv = new IvParameterSpec(sIv.getBytes(Charset.defaultCharset()));
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
        // Padding rounds up to whole 16-byte blocks: the 3-byte input "223" yields 16 ciphertext
        // bytes and a 24-character Base64 string.
        byte[] encrypted = cipher.doFinal(sSrc.getBytes(Charset.defaultCharset()));
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);// 此处使用BASE64做转码功能
    }

    public static String decrypt(String sSrc) {
        try {
            // Key bytes come from ASCII here but from the default charset in encrypt; both give
            // the same bytes only while the key is plain ASCII.
            byte[] raw = sKey.getBytes("ASCII");
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            IvParameterSpec iv = new IvParameterSpec(sIv.getBytes(Charset.defaultCharset()));// 使用CBC模式，需要一个向量iv
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
            byte[] encrypted = Base64.decode(sSrc, Base64.NO_WRAP);

            try {
                // A wrong key or corrupted ciphertext fails here; the input is logged and null
                // returned, as in the outer catch for setup or Base64 errors.
                byte[] original = cipher.doFinal(encrypted);
                return new String(original, Charset.defaultCharset());
            } catch (Exception e) {
                XLog.e(TAG, e);
                XLog.e(TAG, "text:" + sSrc);
                return null;
            }
        } catch (Exception e) {
            XLog.i(TAG, "" + sSrc);
            XLog.e(TAG, e);
            return null;
        }
    }

    public static void main(String[] args) throws Exception {

        String text = encrypt("223");
        XLog.d(TAG, text);
        String dec = decrypt(text);
        XLog.d(TAG, dec);
    }

}
