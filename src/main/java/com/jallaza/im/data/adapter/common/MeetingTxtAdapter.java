/*
 * Reuses TxtAdapter for the local types 10010 and 10007 with text. After the parent conversion in
 * each direction, it copies the group type from the source message onto the result, so the
 * grouping survives the round trip.
 */
package com.jallaza.im.data.adapter.common;

import com.jallaza.im.data.adapter.CommonAdapter;
import com.jallaza.im.data.persistence.Message;
import com.jallaza.imsdk.client.bean.message.SIMMessage;
import com.jallaza.imsdk.client.bean.message.SIMMsgType;

@CommonAdapter(local = {10010,10007},remote = {SIMMsgType.TXT})
public class MeetingTxtAdapter extends TxtAdapter {
    @Override
    public SIMMessage getSIMMessage(Message message) {
        SIMMessage simMessage = super.getSIMMessage(message);
        simMessage.setGroupType(message.getGroupType());
        return simMessage;
    }

    @Override
    public Message getMessage(SIMMessage message) {
        Message newMessage = super.getMessage(message);
        newMessage.setGroupType(message.getGroupType());
        return newMessage;
    }
}
