package com.briroza.platform.common.module.user.entities;

import android.text.TextUtils;

/**
 * One account of the logged-in person (the login response and the company info list them). Two
 * beans are equal when they belong to the same user id.
 */
public class SBAccountBean {

    private String userId;
    private String imNo;
    private String email;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getImNo() {
        return imNo;
    }

    public void setImNo(String imNo) {
        this.imNo = imNo;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SBAccountBean)) return false;
        return TextUtils.equals(userId, ((SBAccountBean) o).userId);
    }

    @Override
    public int hashCode() {
        return userId == null ? 0 : userId.hashCode();
    }
}
