/*
 * Stores notice messages through the NoticeMessageDao and forwards newly inserted system notices
 * to the NoticeMessageDataMonitor. The constructor takes the DAO and the monitor from their
 * singletons once, and every call reuses them. Reads and the bulk delete go straight to the DAO
 * without any notification.
 */
package com.jallaza.im.data.persistence;

import android.util.Pair;

import com.jallaza.im.common.utils.IMUtil;
import com.jallaza.im.data.NoticeMessageDataMonitor;
import com.briroza.platform.common.application.BaseApplication;

import java.util.List;

public class LocalNoticeMessageDataSource implements NoticeMessageDataSource {

    NoticeMessageDao mNoticeMessageDao;


    NoticeMessageDataMonitor mNoticeMessageDataMonitor;

    public LocalNoticeMessageDataSource() {
        mNoticeMessageDao = IMDatabase.getInstance(BaseApplication.getInstance()).noticeMessageDao();
        mNoticeMessageDataMonitor = NoticeMessageDataMonitor.getInstance();
    }

    @Override
    public long insertNoticeMessage(NoticeMessage message) {
        long id = 0;
        id = mNoticeMessageDao.insertNoticeMessage(message);
        // Emits only when IMUtil classifies the message as a system notice and the insert returned
        // a non-zero id; other notices are stored without an event.
        if (IMUtil.isSystemNotice(message) && id != 0) {
            Pair<NoticeMessageDataMonitor.NoticeMessageChangeTye
                    , NoticeMessage> pair = new Pair<>(NoticeMessageDataMonitor.NoticeMessageChangeTye.insert, message);
            mNoticeMessageDataMonitor.send(pair);
        }
        return id;
    }

    @Override
    public List<NoticeMessage> getSystemNotices(long time, int targetBoxType) {
        return mNoticeMessageDao.getSystemNotices(time, targetBoxType);
    }

    @Override
    public int deleteAllNoticeMessages() {
        // Deleting all notices sends no monitor event.
        return mNoticeMessageDao.deleteAllNoticeMessages();
    }
}
