/*
 * Account-type codes plus checks of the logged-in user's type, read again from CommonHelper's
 * login config on every call.
 */
package com.briroza.platform.common.module.user.entities;

import com.briroza.platform.common.helper.CommonHelper;

public class UserType {
    /**
     * 职员
     */
    public static final int WORKER = 1;

    /**
     * 职能账号
     */
    public static final int FUNCTIONAL = 0;

    /**
     * 外部用户
     */
    public static final int EXTERNAL = 2;

    public static boolean isWorker() {
        return WORKER == CommonHelper.getLoginConfig().getmUserInfo().getUserType();
    }

    /**
     * Functional accounts, code 0, match neither this check nor isWorker.
     */
    public static boolean isExternal() {
        return EXTERNAL == CommonHelper.getLoginConfig().getmUserInfo().getUserType();
    }
}
