/*
 * Defines the contract between the merge-forward screen and its presenter: the presenter loads
 * messages by id, and the View callbacks deliver the list, title, loading state and failure back
 * to the screen.
 */
package com.jallaza.im.ui.seriesmsg;

import com.jallaza.base.BasePresenter;
import com.jallaza.base.BaseView;
import com.jallaza.im.data.persistence.Message;
import com.jallaza.im.data.persistence.SessionType;
import com.briroza.platform.common.module.user.entities.UserInfo;

import java.util.List;
import java.util.Map;

public interface SeriesMessagePresenter extends BasePresenter<SeriesMessagePresenter.View> {

    interface View extends BaseView {
        /**
         * senderMap holds the sender UserInfo for each listed message, and the adapter uses it
         * when binding rows.
         */
        void show(List<Message> msgList, Map<String, UserInfo> senderMap);

        void setTitle(String title);

        void showLoading(boolean isShow);

        void failed();
    }

    /**
     * 获取合并转发消息列表
     */
    void getMergeForwardMessages(List<String> msgIds, String msgId, String dmSource, SessionType sessionType);
}
