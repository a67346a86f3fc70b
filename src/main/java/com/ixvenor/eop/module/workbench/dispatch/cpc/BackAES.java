package com.ixvenor.eop.module.workbench.dispatch.cpc;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES for the CPC auth header: the ciphertext is returned as Base64 text on one line.
 */
public class BackAES {

    /**
     * Cipher transformations by mode number; 0 is ECB with PKCS5 padding.
     */
    private static final String[] TRANSFORMATIONS = {"AES/ECB/PKCS5Padding"};

    /**
     * The key's UTF-8 bytes are the AES key, so it must be 16, 24 or 32 bytes long.
     */
    public static byte[] encrypt(String content, String key, int mode) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATIONS[mode]);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        byte[] encrypted = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
        return Base64.encode(encrypted, Base64.NO_WRAP);
    }
}
