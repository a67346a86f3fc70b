/*
 * Contract for converting between the persisted Message and the SDK SIMMessage, either one message
 * at a time or as one command built from a list.
 */
package com.jallaza.im.data.adapter;

import com.jallaza.im.data.persistence.Message;
import com.jallaza.imsdk.client.bean.message.SIMMessage;

import java.util.List;

public interface IAdapter {

    SIMMessage getSIMMessage(Message e);

    Message getMessage(SIMMessage e);

    SIMMessage getCMDSIMMessage(List<Message> e);

    List<Message> getCMDMessages(SIMMessage e);

}
