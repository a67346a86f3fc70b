/*
 * Turns incoming unknown SDK messages into empty local type 12 messages, and never sends anything
 * back.
 */
package com.jallaza.im.data.adapter.common;

import com.jallaza.im.data.adapter.AbstractCommonAdapter;
import com.jallaza.im.data.adapter.CommonAdapter;
import com.jallaza.im.data.persistence.Message;
import com.jallaza.imsdk.client.bean.message.SIMMessage;
import com.jallaza.imsdk.client.bean.message.SIMMsgType;

@CommonAdapter(remote = SIMMsgType.UNKNOWN)
public class UnknownAdapter extends AbstractCommonAdapter {
    @Override
    public SIMMessage getSIMMessage(Message cMessage) {
        // UNKNOWN不需要发送
        return null;
    }

    @Override
    public Message getMessage(SIMMessage imMessage) {
        Message cMessage = new Message();
        cMessage.setMsgType(12);
        return cMessage;
    }
}
