/*
 * Base for command adapters: both single-message conversions return null, so subclasses supply
 * only the batch command methods.
 */
package com.jallaza.im.data.adapter;

import com.jallaza.im.data.persistence.Message;
import com.jallaza.imsdk.client.bean.message.SIMMessage;

public abstract class AbstractCMDAdapter implements IAdapter {
    @Override
    public SIMMessage getSIMMessage(Message message) {
        return null;
    }

    @Override
    public Message getMessage(SIMMessage e) {
        return null;
    }

}
