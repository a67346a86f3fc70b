/*
 * Builds outgoing GROUP_ALL_FORBID messages for local type 1012, using SIMRedPacketElem as the
 * payload: the mention flag is off, the sender becomes redSender, the body becomes the text, and
 * the order ID is copied. Incoming conversion returns null.
 */
package com.jallaza.im.data.adapter.common;

import com.jallaza.im.data.adapter.AbstractCommonAdapter;
import com.jallaza.im.data.adapter.CommonAdapter;
import com.jallaza.im.data.persistence.Message;
import com.jallaza.imsdk.client.bean.message.SIMMessage;
import com.jallaza.imsdk.client.bean.message.SIMMsgType;
import com.jallaza.imsdk.client.bean.message.elem.redpacket.SIMRedPacketElem;

@CommonAdapter(local = 1012, remote = SIMMsgType.GROUP_ALL_FORBID)
public class GroupAllForbidAdapter extends AbstractCommonAdapter {
    @Override
    public SIMMessage getSIMMessage(Message e) {
        SIMMessage message = new SIMMessage();
        message.setMsgType(SIMMsgType.GROUP_ALL_FORBID);
        SIMRedPacketElem elem = new SIMRedPacketElem();
        // The mention flag is always set to false here, whatever the local message holds.
        elem.setAt(false);
        elem.setRedSender(e.getSender());
        elem.setText(e.getBody());
        elem.setOrderId(e.getOrderId());
        message.setElem(elem);
        return message;
    }

    @Override
    public Message getMessage(SIMMessage e) {
        return null;
    }
}
