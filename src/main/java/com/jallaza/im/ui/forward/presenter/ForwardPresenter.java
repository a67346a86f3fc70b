/*
 * Contract for the forward screen. Given a target session id, the presenter sends or forwards
 * content: plain text, one Message, a Message array, or a local image, file or video. It can also
 * create a group, check a session and delete a conversation. The view side shows the conversation
 * list, the empty state and progress, and hears when a message was sent, a revoke should be shown,
 * or a group was created. getGroup returns its Group through a GroupHolder callback instead of a
 * return value.
 */
package com.jallaza.im.ui.forward.presenter;

import com.jallaza.base.BasePresenter;
import com.jallaza.base.BaseView;
import com.jallaza.im.data.persistence.Conversation;
import com.jallaza.im.data.persistence.Group;
import com.jallaza.im.data.persistence.Message;

import io.reactivex.disposables.Disposable;

import java.util.List;

public interface ForwardPresenter extends BasePresenter<ForwardPresenter.ForwardView> {

    void getGroup(String toSessionId, GroupHolder holder);

    void sentMessage(String toSessionId, String text);

    void forwardMessage(String toSessionId, Message forwardMessage);

    void forwardMessage(String toSessionId, Message[] forwardMessages);

    void sendLocalImg(String toSessionId, String localImg);

    void forwardText(String toSessionId, String text);

    void createGroup(List<String> friendIds, List<String> groupIds, String groupName, String key);

    void add(Disposable disposable);

    int isValid(String sessionId);

    void sendLocalFile(String toSessionId, String filePath);

    void delConversation(String sessionId);

    void start();

    interface ForwardView extends BaseView {

        void updateConversation(List<Conversation> conversations);

        void showEmpty();

        void hideEmpty();

        void dismissProgress();

        void sentMessageView(String toSessionId);

        void showRevoke(Message message);

        void showProgress();

        void onGroupCreated(String pin);
    }

    /**
     * Callback for getGroup: hold receives the Group looked up for the given session id.
     */
    interface GroupHolder {
        void hold(Group group);
    }

    /**
     * The default display name is the conversation's session name. Implementations may override
     * it.
     */
    default String createUserName(Conversation conversation) {
        return conversation.getSessionName();
    }

    void sendLocalVideo(String toSessionId, String localVideoPath, long duration);
}
