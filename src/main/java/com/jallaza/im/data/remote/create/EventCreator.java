/*
 * Copies group event messages of local type 10 and ignores forward data.
 */
package com.jallaza.im.data.remote.create;

import com.jallaza.im.data.persistence.GroupEvent;
import com.jallaza.im.data.persistence.Message;
import com.jallaza.base.route.forward.ForwardData;
import com.jallaza.imsdk.client.bean.message.SIMMsgType;
import com.briroza.platform.framework.utils.JsonUtils;

@ConvertType(local = 10, remote = SIMMsgType.GROUP_EVENT_DESC)
public class EventCreator implements ICreator {

    @Override
    public void redirectMessage(Message from, Message to) {
        // The event JSON is decoded, setIsAt(0) is applied, and the result is encoded again into
        // the target. When decoding gives null, the target's customer data is left untouched, so
        // the copy carries no event data.
        GroupEvent groupEvent = JsonUtils.fromJson(from.getCustomerData(), GroupEvent.class);
        if (groupEvent != null) {
            groupEvent.setIsAt(0);
            to.setCustomerData(JsonUtils.toJson(groupEvent));
        }
    }

    @Override
    public void injectToBaseForwardMessage(Message insert, ForwardData forwardData) {

    }
}
