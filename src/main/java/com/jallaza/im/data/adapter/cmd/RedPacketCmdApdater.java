/*
 * Turns the first message of a list into a REDPACKET_CLICK command. Its ID is set both on the
 * element and on the SIMMessage itself, and any further entries are ignored. Incoming conversion
 * returns null.
 */
package com.jallaza.im.data.adapter.cmd;

import com.jallaza.im.data.adapter.AbstractCMDAdapter;
import com.jallaza.im.data.adapter.CmdAdapter;
import com.jallaza.im.data.persistence.Message;
import com.jallaza.imsdk.client.bean.message.SIMMessage;
import com.jallaza.imsdk.client.bean.message.SIMMsgType;
import com.jallaza.imsdk.client.bean.message.elem.redpacket.SIMRedPacketClickElem;

import java.util.List;

@CmdAdapter(5)
public class RedPacketCmdApdater extends AbstractCMDAdapter {
    public RedPacketCmdApdater() {

    }

    @Override
    public SIMMessage getCMDSIMMessage(List<Message> list) {
        // An empty list throws IndexOutOfBoundsException here.
        Message remotemessage = list.get(0);
        SIMMessage message = new SIMMessage();
        message.setMsgType(SIMMsgType.REDPACKET_CLICK);
        SIMRedPacketClickElem elem = new SIMRedPacketClickElem();
        elem.setMessageId(remotemessage.getMessageId());
        message.setElem(elem);
        // Unlike the other command adapters, this one also sets the outer message ID, so the
        // command shares the clicked message's ID.
        message.setMsgId(remotemessage.getMessageId());
        return message;
    }

    @Override
    public List<Message> getCMDMessages(SIMMessage e) {
        return null;
    }

}
