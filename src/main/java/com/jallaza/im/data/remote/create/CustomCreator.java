/*
 * Handles generic custom messages of local type 8, whose payload is a raw customer-data string,
 * and is the parent of the typed custom creators. Copying passes the string across unchanged.
 * Forward injection delegates to parseForwardData, which does nothing unless a subclass overrides
 * it.
 */
package com.jallaza.im.data.remote.create;

import com.jallaza.im.data.persistence.Message;
import com.jallaza.base.route.forward.ForwardData;
import com.jallaza.imsdk.client.bean.message.SIMMsgType;

@ConvertType(local = 8, remote = SIMMsgType.CUSTOM)
public class CustomCreator implements ICreator {

    public void injectToMessage(Message global, String data) {
        global.setCustomerData(data);
    }

    @Override
    public void redirectMessage(Message from, Message to) {
        to.setCustomerData(from.getCustomerData());
    }

    @Override
    public void injectToBaseForwardMessage(Message insert, ForwardData forwardData) {
        parseForwardData(insert, forwardData);
    }

    /**
     * 需要根据情况自行实现的
     */
    protected void parseForwardData(Message insert, ForwardData forwardData) {

    }
}
