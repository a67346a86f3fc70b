/*
 * Symmetric AES/CBC/PKCS5Padding helpers that exchange ciphertext as Base64 text without line
 * wraps. encrypt and decrypt share one key and IV, so decrypt(encrypt(s)) gives back s;
 * decryptByHuawei uses a second key with the same IV. AliClient calls decrypt on the security
 * token from its auth service. The decrypt methods log the input and the error and return null on
 * any failure, while encrypt throws.
 */
package com.jallaza.oss.util;

import android.util.Base64;
import android.util.Log;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESUtil {

    private static final String TAG = "AESUtil";
    /**
     * Key bytes are taken directly from the string, so it must encode to exactly 16 bytes to form
     * an AES-128 key; otherwise cipher initialisation fails.
     */
    private static final String sKey = "YOUR_AES_KEY_16B";
    private static final String sIv = "0102030405060708";
    private static final String sKey_huawei = "YOUR_HW_KEY_16B_";

    public static String encrypt(String src) throws Exception {
 /* 使用AES-128-CBC加密模式，key需要为16位。*/
        byte[] raw = sKey.getBytes(Charset.defaultCharset());
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The ciphertext can only be recovered with the same key and the same sIv bytes, as used
        // in decrypt.
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(sIv.getBytes(Charset.defaultCharset())));
        byte[] encrypted = cipher.doFinal(src.getBytes(Charset.defaultCharset()));
        //结果用BASE64编码
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }

    // 解密
    public static String decrypt(String src) {
        try {
            byte[] raw = sKey.getBytes("ASCII");
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(sIv.getBytes(Charset.defaultCharset())));
            // A Base64 error lands in the outer catch, a padding or key error from doFinal in the
            // inner one; both log and return null.
            byte[] encrypted1 = Base64.decode(src, Base64.NO_WRAP);//先用base64解码
            try {
                byte[] original = cipher.doFinal(encrypted1);
                String originalString = new String(original, Charset.defaultCharset());
                return originalString;
            } catch (Exception e) {
                Log.e(TAG, "" + src);
                Log.e(TAG, e.toString());
                return null;
            }
        } catch (Exception ex) {
            Log.e(TAG, "" + src);
            Log.e(TAG, ex.toString());
            return null;
        }
    }
    // 解密
    public static String decryptByHuawei(String src) {
        try {
            byte[] raw = sKey_huawei.getBytes("ASCII");
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(sIv.getBytes(Charset.defaultCharset())));
            byte[] encrypted1 = Base64.decode(src, Base64.NO_WRAP);//先用base64解码
            try {
                byte[] original = cipher.doFinal(encrypted1);
                String originalString = new String(original, Charset.defaultCharset());
                return originalString;
            } catch (Exception e) {
                Log.e(TAG, "" + src);
                Log.e(TAG, e.toString());
                return null;
            }
        } catch (Exception ex) {
            Log.e(TAG, "" + src);
            Log.e(TAG, ex.toString());
            return null;
        }
    }



    /**
     * Round trip: encrypts a sample string, then logs the ciphertext and its decryption, which
     * equals the input.
     */
    public static void main(String[] args) throws Exception {
        String src = "223"; // 要加密的字段

        String str = encrypt(src);
        Log.d(TAG,str);
        Log.d(TAG,decrypt(str));
    }
}
