/*
 * Base for ordinary adapters: both command-batch methods return null, so subclasses implement only
 * the one-message conversions getSIMMessage and getMessage.
 */
package com.jallaza.im.data.adapter;

import com.jallaza.im.data.persistence.Message;
import com.jallaza.imsdk.client.bean.message.SIMMessage;

import java.util.List;

public abstract class AbstractCommonAdapter implements IAdapter {
    @Override
    public SIMMessage getCMDSIMMessage(List<Message> list) {
        return null;
    }

    @Override
    public List<Message> getCMDMessages(SIMMessage e) {
        return null;
    }
}
