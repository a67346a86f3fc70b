/*
 * Wraps one UserInfo behind a getter and setter; toString embeds that UserInfo's own toString
 * output, or the text null when none is set.
 */
package com.briroza.platform.common.entities;

import com.briroza.platform.common.module.user.entities.UserInfo;

public class LoginInfo {
    private UserInfo mUserInfo;

    @Override
    public String toString() {
        return "LoginInfo{" +
                "mUserInfo=" + mUserInfo +
                '}';
    }

    public UserInfo getmUserInfo() {
        return mUserInfo;
    }

    public void setmUserInfo(UserInfo mUserInfo) {
        this.mUserInfo = mUserInfo;
    }
}
