package com.jallaza.im.ui.chatting;

import android.content.Context;

import com.jallaza.base.BasePresenter;
import com.jallaza.base.BaseView;
import com.jallaza.im.data.persistence.NoticeMessage;

import io.reactivex.Maybe;

import java.util.List;

/**
 * 系统通知
 */

public interface ImNoticesPresenter extends BasePresenter<ImNoticesPresenter.SystemNoticeView> {

    interface SystemNoticeView extends BaseView {
        void refreshUnreadCount(long count);

        void insertView(NoticeMessage message);

        void updateData(List<NoticeMessage> dataSet);
    }

    /**
     * Pages through notices from queryDate. The adapter passes the creation time of its oldest
     * loaded notice, or the current time for the first page.
     */
    Maybe<List<NoticeMessage>> queryMessage(int count, long queryDate);

    void getUnreadCount();

    void clearReadCount(String chatId);

    void openURL(Context context, String url);

    void deleteAllNoticeMessages(Context context);

}
