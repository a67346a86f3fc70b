/*
 * Converts between plain user ids and im ids that carry a type prefix. Only the "A_" prefix is
 * recognised: toImId adds it, and toUserId strips it after checking length and type.
 */
package com.jallaza.base;

import android.text.TextUtils;

import com.briroza.platform.framework.utils.XLog;

import java.util.ArrayList;
import java.util.List;

public class UserTypeUtil {
    public static final int TYPE_NONE = -1;

    /**
     * 吉利类用户，目前所有吉利类用户都是 A_开头
     */
    public static final int TYPE_GEELY = 1;

    private static final String PRE_GEELY = "A_";

    private static final String TAG = UserTypeUtil.class.getSimpleName();

    public static boolean isGeelyUser(String imId) {
        return isValid(imId) && getType(imId) == TYPE_GEELY;
    }

    public static int getType(String imId) {
        // Throws NullPointerException on null; isGeelyUser avoids this by calling isValid first.
        if (imId.startsWith(PRE_GEELY)) {
            return TYPE_GEELY;
        }
        return TYPE_NONE;
    }

    /**
     * 去掉 imId 的类型前缀，得到 userId
     *
     * @param imId {@link #toImId(String, int)}
     * @return userId
     */
    public static String toUserId(String imId) {
        // Three characters is the least that leaves at least one character after the two-character
        // prefix; "A_" alone is logged and returned unchanged.
        if (imId == null || imId.length() < 3) {
            XLog.e(TAG, "imId 不对");
            return imId;
        }

        if (isGeelyUser(imId)) {
            // "A_123" becomes "123".
            return imId.substring(2);
        } else {
            XLog.e(TAG, "没有这种类型的用户");
            return imId;
        }
    }

    public static List<String> toUserIds(List<String> imIds) {
        List<String> st = new ArrayList<>();
        // A null or empty list gives an empty list; null elements come back as null.
        if (imIds != null && !imIds.isEmpty()) {
            for (String imId : imIds) {
                st.add(toUserId(imId));
            }
        }
        return st;
    }

    public static boolean isValid(String imId) {
        return !TextUtils.isEmpty(imId) && imId.length() >= 3;
    }

    /**
     * @param userId 用户的的ID
     * @param type   账号类型
     * @return 加了前缀的imId
     */
    public static String toImId(String userId, int type) {
        // toImId("123", TYPE_GEELY) gives "A_123", which toUserId turns back into "123"; any other
        // type returns userId unchanged.
        if (type == UserTypeUtil.TYPE_GEELY) {
            return PRE_GEELY.concat(userId);
        } else {
            return userId;
        }
    }
}
