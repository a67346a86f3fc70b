/*
 * Converts text messages in both directions. Outgoing, the body, the at-members (when there are
 * any) and the group type are written. Incoming, the type is 1, or 10007 when the message has a
 * domain with a reply. The message is marked as at when the current user or the session appears
 * among the mentioned members.
 */
package com.jallaza.im.data.adapter.common;

import com.jallaza.im.data.adapter.AbstractCommonAdapter;
import com.jallaza.im.data.adapter.CommonAdapter;
import com.jallaza.im.data.persistence.Message;
import com.jallaza.im.data.persistence.bean.ReplyBean;
import com.jallaza.imsdk.client.bean.message.SIMMessage;
import com.jallaza.imsdk.client.bean.message.SIMMsgType;
import com.jallaza.imsdk.client.bean.message.elem.SIMElem;
import com.jallaza.imsdk.client.bean.message.elem.text.SIMTextElem;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.framework.utils.JsonUtils;

import java.util.Arrays;
import java.util.List;

@CommonAdapter(local = {1,10007,10010},remote = {SIMMsgType.TXT})
public class TxtAdapter extends AbstractCommonAdapter {
    @Override
    public SIMMessage getSIMMessage(Message cMessage) {
        String body = cMessage.getBody();
        String[] atMembers = cMessage.getAtMembers();
        SIMMessage imMessage = new SIMMessage();
        imMessage.setMsgType(SIMMsgType.TXT);
        SIMTextElem textElem = new SIMTextElem();
        textElem.setText(body);
        // The at flag is set only for a non-empty member array; null or empty sends plain text.
        if (atMembers != null && atMembers.length > 0) {
            textElem.setAt(true);
            textElem.setMembers(atMembers);
        }
        imMessage.setElem(textElem);
        imMessage.setGroupType(cMessage.getGroupType());
        return imMessage;
    }

    @Override
    public Message getMessage(SIMMessage imMessage) {
        Message cMessage = new Message();
        // Type 1 is the default, and it changes to 10007 only for a text element that has a
        // domain.
        cMessage.setMsgType(1);
        SIMElem elem = imMessage.getElem();
        if (elem != null && elem instanceof SIMTextElem) {
            SIMTextElem simTextElem = (SIMTextElem) elem;
            cMessage.setBody(simTextElem.getText());
            if (imMessage.getDomain() != null) {
                cMessage.setMsgType(10007);
                // The reply goes through a JSON round trip to turn the SDK reply object into a
                // ReplyBean.
                cMessage.setReply(JsonUtils.fromJson(JsonUtils.toJson(imMessage.getDomain().getReply()), ReplyBean.class));
            }
            if (simTextElem.isAt()) {
                String[] atMembers = simTextElem.getMembers();
                if (atMembers != null && atMembers.length > 0) {
                    List<String> lst = Arrays.asList(atMembers);
                    // The message is at-marked when the members include the logged-in user's IM
                    // number or the session id. For example, members ["u1","u2"] with own number
                    // "u2" set isAt to 1; otherwise isAt is left unset.
                    if (lst.contains(CommonHelper.getLoginConfig().getmUserInfo().getImNo()) || lst.contains(imMessage.getSessionId())) {
                        cMessage.setIsAt(1);
                    }
                }
            }
        }
        // The group type is copied even when the element is not text.
        cMessage.setGroupType(imMessage.getGroupType());
        return cMessage;
    }
}
