/*
 * Declares the same three notice operations as the DAO, as a data-source layer.
 */
package com.jallaza.im.data.persistence;

import java.util.List;

 public interface NoticeMessageDataSource {
     long insertNoticeMessage(NoticeMessage noticeMessage);
     int deleteAllNoticeMessages();
     List<NoticeMessage> getSystemNotices(long dateCreated,int limit);
 }
