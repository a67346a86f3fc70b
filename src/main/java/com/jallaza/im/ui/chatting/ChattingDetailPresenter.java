/*
 * Contract between the chat detail screen and its presenter: the screen requests pin state, mute
 * state, conversation sync and user data by session id, and the presenter answers through
 * ChattingDetailView.
 */
package com.jallaza.im.ui.chatting;

import android.content.Context;

import com.jallaza.base.BasePresenter;
import com.jallaza.base.BaseView;
import com.briroza.platform.common.module.user.entities.UserInfo;

public interface ChattingDetailPresenter extends BasePresenter<ChattingDetailPresenter.ChattingDetailView> {

    void setSessionToTop(String sessionId, boolean isTop);

    void deleteLocalMessage(String sessionId);

    void setMuteNotice(String sessionId, boolean isMuting);

    void syncUserInfo(String sessionId);

    void syncConversation(String sessionId);

    /**
     * Callbacks that ChattingDetailActivity implements to update its switches and user section and
     * to show failure toasts.
     */
    interface ChattingDetailView extends BaseView {
        Context getActivityContext();

        void setTop(boolean isTop);

        void setMuteNotice(boolean isNoticed);

        void showFail(int resId);

        void updateUser(UserInfo user);
    }
}
