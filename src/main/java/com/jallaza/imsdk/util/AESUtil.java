/*
 * Encrypts strings with AES in CBC mode with PKCS5 padding and returns Base64 text without line
 * breaks, and reverses that. Both directions build the key and IV from the same two constants, so
 * text produced by encrypt is what decrypt expects. encrypt throws on failure, while decrypt logs
 * the input and returns null.
 */
package com.jallaza.imsdk.util;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESUtil {
    private static final String TAG = "AESUtil";
    /**
     * The raw bytes of this string are the AES key in both methods, so its byte length decides the
     * key size.
     */
    private static final String sKey = "YOUR_AES_KEY_16B";
    private static final String sIv = "0102030405060708";

    /**
     * Throws on any cipher setup or encryption failure; UrlEncrypt catches this and keeps the
     * original URL.
     */
    public static String encrypt(String text) throws Exception {
        byte[] bytes = sKey.getBytes(Charset.defaultCharset());
        SecretKeySpec secretKeySpec = new SecretKeySpec(bytes, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, new IvParameterSpec(sIv.getBytes(Charset.defaultCharset())));
        byte[] encrypted = cipher.doFinal(text.getBytes(Charset.defaultCharset()));
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }

    /**
     * Bad Base64 input is caught by the outer handler and a cipher or padding failure by the inner
     * one; both log the input text and return null.
     */
    public static String decrypt(String text) {
        try {
            byte[] bytes = sKey.getBytes("ASCII");
            SecretKeySpec secretKeySpec = new SecretKeySpec(bytes, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, new IvParameterSpec(sIv.getBytes(Charset.defaultCharset())));
            byte[] encrypted1 = Base64.decode(text, Base64.NO_WRAP);
            try {
                byte[] original = cipher.doFinal(encrypted1);
                return new String(original, Charset.defaultCharset());
            } catch (Exception e) {
                GIMLog.e(TAG, text + "");
                e.printStackTrace();
            }
        } catch (Exception ex) {
            GIMLog.e(TAG, text + "");
            ex.printStackTrace();
        }
        return null;
    }

    public static void main(String[] args) throws Exception {
        String text = "223";
        String encrypt = encrypt(text);
        GIMLog.d(TAG, encrypt);
        String decrypt = decrypt(encrypt);
        GIMLog.d(TAG, decrypt);
    }
}
