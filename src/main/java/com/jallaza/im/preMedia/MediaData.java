/*
 * Wraps a chat message as a grid item and exposes its creation time as the time value required by
 * DataSortUtil.DateData.
 */
package com.jallaza.im.preMedia;

import android.text.TextUtils;

import com.jallaza.im.data.persistence.Message;
import com.briroza.platform.framework.utils.DataSortUtil;

public class MediaData implements DataSortUtil.DateData{

    private Message message;

    public MediaData(Message message) {
        this.message = message;
    }

    public Message getMessage() {
        return message;
    }

    @Override
    public long getDateDataTime() {
        return message.getCreateTime();
    }

    /**
     * Two items are equal when their messages have the same message id; this item's own message
     * must be non-null.
     */
    @Override
    public boolean equals(Object obj) {
        if(obj instanceof MediaData){
            Message otherData = ((MediaData)obj).getMessage();
            if(otherData == null){
                return false;
            }
            if(TextUtils.equals(message.getMessageId(), otherData.getMessageId())){
                return true;
            }
        }
        return false;
    }
}
