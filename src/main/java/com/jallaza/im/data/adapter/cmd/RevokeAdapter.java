/*
 * Turns the first message of a list into a REVOKE command carrying that message's ID and session,
 * with the current user named as revoker. Incoming conversion returns null.
 */
package com.jallaza.im.data.adapter.cmd;

import com.jallaza.im.data.adapter.AbstractCMDAdapter;
import com.jallaza.im.data.adapter.CmdAdapter;
import com.jallaza.im.data.persistence.Message;
import com.jallaza.imsdk.client.bean.message.SIMMessage;
import com.jallaza.imsdk.client.bean.message.SIMMsgType;
import com.jallaza.imsdk.client.bean.message.elem.revoke.SIMRevokeElem;
import com.briroza.platform.common.helper.CommonHelper;

import java.util.List;

@CmdAdapter(2)
public class RevokeAdapter extends AbstractCMDAdapter {
    public RevokeAdapter() {

    }

    @Override
    public SIMMessage getCMDSIMMessage(List<Message> list) {
        // Only index 0 is used, so the list must hold at least one message.
        Message remotemessage = list.get(0);
        SIMMessage message = new SIMMessage();
        message.setMsgType(SIMMsgType.REVOKE);
        SIMRevokeElem elem = new SIMRevokeElem();
        elem.setMessageId(remotemessage.getMessageId());
        elem.setSessionId(remotemessage.getSessionId());
        // The revoker is read from the global login config at call time, so this needs a logged-in
        // user's info to be present.
        elem.setRevoker(CommonHelper.getLoginConfig().getmUserInfo().getImNo());
        message.setElem(elem);
        return message;
    }

    @Override
    public List<Message> getCMDMessages(SIMMessage e) {
        return null;
    }
}
