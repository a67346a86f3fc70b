/*
 * Applies a Selector's single or multiple choice rule on top of the shared SelectManager store. It
 * also answers whether a user id belongs to the logged-in user.
 */
package com.briroza.platform.common.module.selector.domain;

import android.text.TextUtils;

import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.common.module.selector.data.SelectUser;
import com.briroza.platform.common.module.selector.data.Selector;
import com.briroza.platform.common.module.selector.event.RefreshEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 逻辑类
 */
public class SelectSearchUseCase {
    private static final String TAG = "SelectSearchUseCase";

    private String mId;
    private Selector mSelector;

    public SelectSearchUseCase(Selector selector) {
        mSelector = selector;
        // Reads the logged-in user's id once at construction, so isMe compares against the user
        // logged in at that time.
        mId = CommonHelper.getLoginConfig().getmUserInfo().getId();
    }

    public void select(SelectUser selectUser) {
        // In single-select mode the previous pick is dropped before the new one is added. A
        // RefreshEvent is then posted so screens showing the old pick can redraw; multi-select
        // only adds and posts nothing.
        if (mSelector.isSingleSelect()) {
            SelectManager.release();
            SelectManager.addSelect(selectUser);
            EventBus.getDefault().post(new RefreshEvent());
        } else {
            SelectManager.addSelect(selectUser);
        }
    }

    public int getSelectCount() {
        return SelectManager.getSelects().size();
    }

    public boolean selected(SelectUser selectUser) {
        return SelectManager.selected(selectUser);
    }

    public void removeSelect(SelectUser selectUser) {
        SelectManager.removeSelect(selectUser);
    }

    public boolean isMe(String userId) {
        // A null or empty id is never treated as the current user.
        return TextUtils.isEmpty(userId) ? false : mId.equals(userId);
    }

    public boolean canSelect(SelectUser selectUser) {
        return SelectManager.canSelect(selectUser);
    }
}
