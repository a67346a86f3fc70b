/*
 * Converts group event description messages, local type 10. Outgoing, the customer data JSON is
 * parsed into a GroupEvent, and its fields are copied onto a SIMEventDescElem. Incoming, the
 * element's fields are gathered into a GroupEvent that is serialized back into customer data, so
 * GroupEvent is the stored JSON shape in both directions. The mention flag is also copied onto the
 * message, but only for events sent by someone else.
 */
package com.jallaza.im.data.adapter.common;

import com.jallaza.im.data.adapter.AbstractCommonAdapter;
import com.jallaza.im.data.adapter.CommonAdapter;
import com.jallaza.im.data.persistence.GroupEvent;
import com.jallaza.im.data.persistence.Message;
import com.jallaza.imsdk.client.bean.message.SIMMessage;
import com.jallaza.imsdk.client.bean.message.SIMMsgType;
import com.jallaza.imsdk.client.bean.message.elem.event.SIMEventDescElem;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.framework.utils.JsonUtils;

@CommonAdapter(local = 10, remote = SIMMsgType.GROUP_EVENT_DESC)
public class EventAdapter extends AbstractCommonAdapter {
    @Override
    public SIMMessage getSIMMessage(Message e) {
        SIMMessage message = new SIMMessage();
        message.setMsgType(SIMMsgType.GROUP_EVENT_DESC);
        SIMEventDescElem elem = new SIMEventDescElem();
        // The following lines use groupEvent without a null check, so the customer data must parse
        // into a GroupEvent.
        GroupEvent groupEvent = JsonUtils.fromJson(e.getCustomerData(), GroupEvent.class);
        elem.setGroupId(groupEvent.getGroupId());
        // Field names differ across the two types: explainId pairs with eventId, opUserAccount
        // with createBy, and opUserName with createName.
        elem.setExplainId(groupEvent.getEventId());
        elem.setFileInfo(groupEvent.getFileInfo());
        elem.setImageInfo(groupEvent.getImageInfo());
        elem.setOpUserAccount(groupEvent.getCreateBy());
        elem.setOpUserName(groupEvent.getCreateName());
        elem.setText(groupEvent.getText());
        message.setElem(elem);
        return message;
    }

    @Override
    public Message getMessage(SIMMessage e) {
        Message messageDB = new Message();
        messageDB.setMsgType(10);
        SIMEventDescElem elem = (SIMEventDescElem) e.getElem();
        // A null element yields a type-10 message with no customer data.
        if (elem != null) {
            GroupEvent groupEvent = new GroupEvent();
            groupEvent.setGroupId(elem.getGroupId());
            groupEvent.setEventId(elem.getExplainId());
            groupEvent.setText(elem.getText());
            groupEvent.setImageInfo(elem.getImageInfo());
            groupEvent.setFileInfo(elem.getFileInfo());
            groupEvent.setCreateBy(elem.getOpUserAccount());
            groupEvent.setCreateName(elem.getOpUserName());
            // isAt is stored in the JSON here, but getSIMMessage does not copy it back out.
            groupEvent.setIsAt(elem.getIsAt());
            messageDB.setCustomerData(JsonUtils.toJson(groupEvent));
            // The current user's IM number is read from the login config at call time. equals is
            // called on e.getSender(), so the sender must be non-null.
            String my = CommonHelper.getLoginConfig().getmUserInfo().getImNo();
            // Events sent by the current user never carry the message-level mention flag; only
            // other senders' events do.
            if (!e.getSender().equals(my)) {
                messageDB.setIsAt(elem.getIsAt());
            }
        }
        return messageDB;
    }
}
