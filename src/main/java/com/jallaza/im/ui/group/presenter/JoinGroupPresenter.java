/*
 * Contract for joining a group from scanned QR data; on success the view opens that group's chat.
 */
package com.jallaza.im.ui.group.presenter;

import android.content.Context;

import com.jallaza.base.BasePresenter;
import com.jallaza.base.BaseView;

public interface JoinGroupPresenter extends BasePresenter<JoinGroupPresenter.JoinGroupView> {
    void joinGroup(String groupId, String qrStr);

    interface JoinGroupView extends BaseView {
        void jumpGroupChatting(Context mContext, String optAccount, String qrStr);
    }
}
