/*
 * Turns incoming command messages into local type 7 messages whose customer data is the raw
 * command data string. Command messages are never sent, so the outgoing conversion returns null.
 */
package com.jallaza.im.data.adapter.common;

import com.jallaza.im.data.adapter.AbstractCommonAdapter;
import com.jallaza.im.data.adapter.CommonAdapter;
import com.jallaza.im.data.persistence.Message;
import com.jallaza.imsdk.client.bean.message.SIMMessage;
import com.jallaza.imsdk.client.bean.message.SIMMsgType;
import com.jallaza.imsdk.client.bean.message.elem.cmd.SIMCMDElem;
import com.briroza.platform.framework.utils.XLog;

/**
 * 自定义消息
 */
@CommonAdapter(remote = SIMMsgType.CMD)
public class SignalAdapter extends AbstractCommonAdapter {

    private static final String TAG = "CMDAdapter";

    @Override
    public SIMMessage getSIMMessage(Message cMessage) {
        // CMD不需要发送
        return null;
    }

    @Override
    public Message getMessage(SIMMessage imMessage) {
        Message cMessage = new Message();
        cMessage.setMsgType(7);
        // The cast assumes CMD messages always carry a command element. The data is logged at
        // debug level and then stored unchanged.
        SIMCMDElem imCMDElem = (SIMCMDElem) imMessage.getElem();
        String data = imCMDElem.getData();
        XLog.d(TAG, "[convert2CustomMessage]" + data);
        cMessage.setCustomerData(data);
        return cMessage;
    }
}
