/*
 * Carries plain text messages (local type 1, remote TXT): the body and mentioned members are set
 * when composing, only the body is copied on redirect, and both are read from forwarded JSON.
 */
package com.jallaza.im.data.remote.create;

import android.text.TextUtils;

import com.jallaza.im.data.persistence.Message;
import com.jallaza.base.route.forward.ForwardData;
import com.jallaza.imsdk.client.bean.message.SIMMsgType;
import com.briroza.platform.framework.utils.JsonUtils;

@ConvertType(local = 1, remote = SIMMsgType.TXT)
public class TextCreator implements ICreator {

    @Override
    public void redirectMessage(Message oldMessage, Message newMessage) {
        // Only the body is copied; the old message's at-members are not carried to the new one
        // here.
        newMessage.setBody(oldMessage.getBody());
    }

    public void injectToMessage(Message message, String content, String[] atMembers) {
        message.setBody(content);
        message.setAtMembers(atMembers);
    }


    @Override
    public void injectToBaseForwardMessage(Message message, ForwardData forwardData) {
        // Empty forward data, or JSON that parses to null, leaves the message's body and
        // at-members as they were.
        if (!TextUtils.isEmpty(forwardData.getData())) {
            ForwardTxtData fromJson = JsonUtils.fromJson(forwardData.getData(), ForwardTxtData.class);
            if (fromJson != null) {
                message.setBody(fromJson.getBody());
                message.setAtMembers(fromJson.getAtMembers());
            }
        }
    }

    /**
     * Target shape for forwarded text JSON; JsonUtils.fromJson fills it through its body and
     * atMembers fields.
     */
    private class ForwardTxtData {
        String body;
        String[] atMembers;

        public String getBody() {
            return body;
        }

        public void setBody(String body) {
            this.body = body;
        }

        public String[] getAtMembers() {
            return atMembers;
        }

        public void setAtMembers(String[] atMembers) {
            this.atMembers = atMembers;
        }
    }
}
