/*
 * Names the login codes 1, 2 and 3; value() returns the number for comparing with
 * FastRegisterBean.loginType.
 */
package com.ixvenor.eop.module.push.domain;

public enum LoginType {
    NEW_USER(1),
    SING_USER(2),
    CORP_USER(3);


    int type;

    LoginType(int type) {
        this.type = type;
    }

    public int value() {
        return this.type;
    }
}
