/*
 * Sets the contract between the conversation list screen and its presenter. The presenter loads,
 * hides, deletes and moves sessions to top, runs the dealLate flow, checks connection state and
 * creates meetings, and reports back through the nested View callbacks. Default methods let
 * implementations skip the list update, other-port login and logout, and scroll-to-top callbacks.
 */
package com.jallaza.im.ui.conversation;

import com.jallaza.base.BasePresenter;
import com.jallaza.base.BaseView;
import com.jallaza.im.data.ConversationData;
import com.jallaza.im.data.persistence.Conversation;
import com.jallaza.im.data.persistence.Group;
import com.jallaza.im.data.remote.sdkproxy.SDKCoreProxy;
import com.briroza.platform.common.module.user.entities.UserInfo;

import java.util.List;

/**
 * 会话列表Presenter接口
 */
public interface ConversationPresenter extends BasePresenter<ConversationPresenter.View> {

    interface View extends BaseView {

        void updateConversation(ConversationData conversationData);

        /**
         * Empty by default, so only views that handle raw lists need to override it.
         */
        default void updateConversation(List<Conversation> conversation) {
        }

        void updateGroup(Group group);

        void updateUserInfo(UserInfo userInfo);

        void onDeleteConversaion(String conversaitonId);

        void onGetDealLateSuccess(ConversationData data);

        /**
         * Receives the same list-plus-min/max shape that dealLate takes.
         */
        void onUpdateDealLateSuccess(List<Conversation> conversationList , int min , int max);

        void routeToMeeting(String roomNumber);

        void updateState(String ip, boolean isOtherPort, SDKCoreProxy.ConnectStateProxy paramPortConnectState);

        void showEmpty();

        default void onOtherPortLogout() {
        }

        default void onOtherPortLogin() {
        }

        default void toTop() {}

    }

    void getConversations();

    void hideConversation(String sessionId);

    void delConversation(String sessionId);

    void getDealLateConversation();

    void dealLate(List<Conversation> dataList ,int min , int max );

    void createMeeting();

    void getConnectState();

    void setSessionToTop(Conversation session);

    /**
     * Defaults to the session name stored on the conversation.
     */
    default String createUserName(Conversation conversation) {
        return conversation.getSessionName();
    }

    /**
     * The default returns null, so callers must handle a missing user.
     */
    default UserInfo getUserInfo(Conversation conversation) {
        return null;
    }

    default void clearSubscribeUnReadCount(String subscribeId){}
}
