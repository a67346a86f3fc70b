/*
 * Plain holder pairing a public key string with a verification code, with getters and setters and
 * no checks on either value.
 */
package com.briroza.platform.common.module.user.entities;

public class RASPublicKeyInfo {
    private String publicKey;
    private String verifyCode;

    public String getPublicKey() {
        return publicKey;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
