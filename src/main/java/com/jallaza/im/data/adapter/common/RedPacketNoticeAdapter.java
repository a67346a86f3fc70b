/*
 * Converts the three red-packet notice types from the SDK into local types 16 to 18, and only in
 * the incoming direction. The notice fields and the list of senders are copied into a
 * RedPacketNotice, which is stored as JSON in customer data. Outgoing and command conversions
 * return null.
 */
package com.jallaza.im.data.adapter.common;

import com.jallaza.im.data.adapter.AbstractCommonAdapter;
import com.jallaza.im.data.adapter.CommonAdapter;
import com.jallaza.im.data.persistence.Message;
import com.jallaza.im.data.persistence.bean.RedPacketNotice;
import com.jallaza.imsdk.client.bean.message.SIMMessage;
import com.jallaza.imsdk.client.bean.message.SIMMsgType;
import com.jallaza.imsdk.client.bean.message.elem.redpacket.SIMRedPacketNoticeElem;
import com.briroza.platform.framework.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

@CommonAdapter(local = {16, 17, 18},
               remote = {SIMMsgType.REDPACKET_RECEIVE_NOTICE, SIMMsgType.REDPACKET_FINISH_NOTICE, SIMMsgType.REDPACKET_OVERDUE_NOTICE})
public class RedPacketNoticeAdapter extends AbstractCommonAdapter {

    @Override
    public SIMMessage getSIMMessage(Message cMessage) {
        return null;
    }

    @Override
    public Message getMessage(SIMMessage simMessage) {
        Message cMessage = new Message();
        // The local type comes from the SDK type through getMessageType, for example a finish
        // notice becomes 17.
        cMessage.setMsgType(getMessageType(simMessage.getMsgType()));
        // The cast assumes every registered notice type carries a notice element.
        SIMRedPacketNoticeElem redPacketNoticeElem = (SIMRedPacketNoticeElem) simMessage.getElem();
        RedPacketNotice redPacketNotice = new RedPacketNotice();
        redPacketNotice.setOrderId(redPacketNoticeElem.getOrderId());
        redPacketNotice.setOpUserAccount(redPacketNoticeElem.getOpUserAccount());
        redPacketNotice.setOpUserName(redPacketNoticeElem.getOpUserName());
        redPacketNotice.setReceiverAccount(redPacketNoticeElem.getReceiverAccount());
        redPacketNotice.setReceiverName(redPacketNoticeElem.getReceiverName());
        List<SIMRedPacketNoticeElem.RedSenderElem> senders = redPacketNoticeElem.getRedSender();
        List<RedPacketNotice.RedSender> newSendList = new ArrayList<>();
        // The sender list is iterated directly, so it must not be null. Each entry is copied as
        // account and name, keeping its order.
        for (SIMRedPacketNoticeElem.RedSenderElem sender : senders) {
            RedPacketNotice.RedSender newSender = new RedPacketNotice.RedSender();
            newSender.setAccount(sender.getAccount());
            newSender.setName(sender.getName());
            newSendList.add(newSender);
        }
        redPacketNotice.setRedSender(newSendList);

        // Readers recover the notice by parsing this JSON back into RedPacketNotice.
        cMessage.setCustomerData(JsonUtils.toJson(redPacketNotice));
        return cMessage;
    }

    @Override
    public List<Message> getCMDMessages(SIMMessage imMessage) {
        return null;
    }

    @Override
    public SIMMessage getCMDSIMMessage(List<Message> cMessage) {
        return null;
    }

    // Any type other than receive or finish falls to 18, so the overdue notice gives 18.
    private int getMessageType(SIMMsgType type) {
        if (type == SIMMsgType.REDPACKET_RECEIVE_NOTICE){
            return 16;
        } else if (type == SIMMsgType.REDPACKET_FINISH_NOTICE){
            return 17;
        } else {
            return 18;
        }

    }

}
