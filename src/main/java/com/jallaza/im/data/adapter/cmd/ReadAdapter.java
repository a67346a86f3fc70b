/*
 * Builds an outgoing READ command from a batch of local messages. Every message ID goes into one
 * SIMReadElem, and the session ID is taken from the first message. Incoming conversion returns
 * null.
 */
package com.jallaza.im.data.adapter.cmd;

import com.jallaza.im.data.adapter.AbstractCMDAdapter;
import com.jallaza.im.data.adapter.CmdAdapter;
import com.jallaza.im.data.persistence.Message;
import com.jallaza.imsdk.client.bean.message.SIMMessage;
import com.jallaza.imsdk.client.bean.message.SIMMsgType;
import com.jallaza.imsdk.client.bean.message.elem.read.SIMReadElem;

import java.util.ArrayList;
import java.util.List;

@CmdAdapter(4)
public class ReadAdapter extends AbstractCMDAdapter {
    public ReadAdapter() {

    }

    @Override
    public SIMMessage getCMDSIMMessage(List<Message> list) {
        // IDs keep the list's order, and duplicates are not removed.
        List<String> uuids = new ArrayList<String>();
        for (Message item : list) {
            uuids.add(item.getMessageId());
        }
        SIMMessage message = new SIMMessage();
        message.setMsgType(SIMMsgType.READ);
        SIMReadElem elem = new SIMReadElem();
        elem.setMessageIds(uuids);
        //本地存储的sessionId和服务器同步
        String remoteSession = list.get(0).getSessionId();
        elem.setSessionId(remoteSession);
        message.setElem(elem);
        return message;
    }

    @Override
    public List<Message> getCMDMessages(SIMMessage e) {
        return null;
    }
}
