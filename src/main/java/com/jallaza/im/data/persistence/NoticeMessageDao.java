/*
 * Declares insert, clear-all and paged-by-time reads for stored notice messages.
 */
package com.jallaza.im.data.persistence;

import java.util.List;

public interface NoticeMessageDao {
    long insertNoticeMessage(NoticeMessage noticeMessage);

    int deleteAllNoticeMessages();

    List<NoticeMessage> getSystemNotices(long dateCreated, int limit);
}
