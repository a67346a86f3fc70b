/*
 * Converts red packet messages in both directions. Outgoing, the sender, text and order id go into
 * a red packet element with the at flag cleared. Incoming, those three fields are copied back when
 * the element has the right type. Command-message conversion is not supported here.
 */
package com.jallaza.im.data.adapter.common;

import com.jallaza.im.data.adapter.AbstractCommonAdapter;
import com.jallaza.im.data.adapter.CommonAdapter;
import com.jallaza.im.data.persistence.Message;
import com.jallaza.imsdk.client.bean.message.SIMMessage;
import com.jallaza.imsdk.client.bean.message.SIMMsgType;
import com.jallaza.imsdk.client.bean.message.elem.SIMElem;
import com.jallaza.imsdk.client.bean.message.elem.redpacket.SIMRedPacketElem;

import java.util.List;

@CommonAdapter(local = 15,
               remote = SIMMsgType.REDPACKET)
public class RedPacketAdapter extends AbstractCommonAdapter {

    @Override
    public SIMMessage getSIMMessage(Message cMessage) {
        SIMMessage simMessage = new SIMMessage();
        simMessage.setMsgType(SIMMsgType.REDPACKET);
        SIMRedPacketElem simRedPacketElem = new SIMRedPacketElem();
        // Red packets are always sent with the at flag off.
        simRedPacketElem.setAt(false);
        simRedPacketElem.setRedSender(cMessage.getSender());
        simRedPacketElem.setText(cMessage.getBody());
        simRedPacketElem.setOrderId(cMessage.getOrderId());
        simMessage.setElem(simRedPacketElem);
        return simMessage;
    }

    @Override
    public Message getMessage(SIMMessage simMessage) {
        Message cMessage = new Message();
        cMessage.setMsgType(15);
        SIMElem simElem = simMessage.getElem() ;
        // With a null or foreign element, the body, sender and order id stay unset. The darken
        // flag below is still copied in every case.
        if(simElem!=null&&simElem instanceof SIMRedPacketElem){
            SIMRedPacketElem simRedPacketElem = (SIMRedPacketElem) simMessage.getElem();
            cMessage.setBody(simRedPacketElem.getText());
            // The sender is taken from the element's red-packet sender field, not from the
            // packet's sender.
            cMessage.setSender(simRedPacketElem.getRedSender());
            cMessage.setOrderId(simRedPacketElem.getOrderId());
        }
        cMessage.setRedDarkenFlag(simMessage.isRedDarkenFlag());
        return cMessage;
    }

    /**
     * Neither command conversion is supported, and both return null.
     */
    @Override
    public List<Message> getCMDMessages(SIMMessage imMessage) {
        return null;
    }

    @Override
    public SIMMessage getCMDSIMMessage(List<Message> cMessage) {
        return null;
    }

    /**
     * Maps the receive notice to 16 and the finish notice to 17; every other type, including the
     * plain red packet type, gives 18.
     */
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
