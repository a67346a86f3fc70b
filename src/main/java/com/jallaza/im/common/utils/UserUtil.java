/*
 * Caches the logged-in user's id in a static field on first lookup. clear() drops it, so the next
 * getUserId call reads the login config again.
 */
package com.jallaza.im.common.utils;

import android.text.TextUtils;

import com.briroza.platform.common.helper.CommonHelper;

public class UserUtil {
    private static String sUserId;

    public static String getUserId(){
        if(TextUtils.isEmpty(sUserId)){
            sUserId = CommonHelper.getLoginConfig().getmUserInfo().getId();
        }
        return sUserId;
    }

    public static void clear(){
        sUserId = null;
    }
}
