/*
 * Builds messages of this local type that are sent as SDK text: the body carries the content, set
 * by injectToMessage and copied over by redirectMessage when forwarding.
 */
package com.jallaza.im.data.remote.create;

import com.jallaza.im.data.persistence.Message;
import com.jallaza.base.route.forward.ForwardData;
import com.jallaza.imsdk.client.bean.message.SIMMsgType;

/**
 * function :创建红包类消息
 */
@ConvertType(local = 15, remote = SIMMsgType.TXT)
public class RedPakcetCreator implements ICreator {

    /**
     * 初始化本地消息实体
     */
    public void injectToMessage(Message msg, String body) {
        msg.setBody(body);
    }

    @Override
    public void injectToBaseForwardMessage(Message forwardMsg, ForwardData forwardData) {

    }

    @Override
    public void redirectMessage(Message formMsg, Message destMsg) {
        destMsg.setBody(formMsg.getBody());
    }

}
