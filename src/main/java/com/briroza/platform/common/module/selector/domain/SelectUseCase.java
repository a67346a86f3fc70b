/*
 * Answers selection questions: count, membership and selectability go to SelectManager, while isMe
 * compares an id with the logged-in user's id read once when the use case is built.
 */
package com.briroza.platform.common.module.selector.domain;

import android.text.TextUtils;

import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.common.module.selector.data.SelectUser;

public class SelectUseCase {
    private static final String TAG = "SelectUseCase";

    private String mUserId;

    public SelectUseCase() {
        mUserId = CommonHelper.getLoginConfig().getmUserInfo().getId();
    }

    public int getSelectCount() {
        return SelectManager.getSelects().size();
    }

    public boolean selected(SelectUser user) {
        return SelectManager.selected(user);
    }

    public boolean isMe(String userId) {
        // A null or empty id never counts as the current user.
        if (TextUtils.isEmpty(userId)) {
            return false;
        }

        return userId.equals(mUserId);
    }

    public boolean canSelect(SelectUser user) {
        return SelectManager.canSelect(user);
    }
}
