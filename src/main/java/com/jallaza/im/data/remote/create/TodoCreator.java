package com.jallaza.im.data.remote.create;

import android.text.TextUtils;

import com.jallaza.im.common.utils.IMUtil;
import com.jallaza.im.data.persistence.Message;
import com.jallaza.base.route.forward.TodoBean;
import com.jallaza.im.ui.chatting.entities.javabean.BaseBean;
import com.jallaza.base.route.forward.ForwardData;
import com.jallaza.imsdk.client.bean.message.SIMMsgType;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.framework.utils.JsonUtils;

/**
 * @功能描述: 待办消息
 */
@ConvertType(local = 10020, remote = SIMMsgType.CUSTOM)
public class TodoCreator extends CustomCreator {

    @Override
    public void injectToMessage(Message message, String body) {
        super.injectToMessage(message, body);
    }

    @Override
    protected void parseForwardData(Message fwdMsg, ForwardData forwardData) {
        BaseBean<TodoBean> baseBean = new BaseBean<>();
        // The bean type comes from the forwarded message type, not a fixed 10020.
        baseBean.setType(String.valueOf(forwardData.getMsgType()));
        if (!TextUtils.isEmpty(forwardData.getData())) {
            TodoBean info = JsonUtils.fromJson(forwardData.getData(), TodoBean.class);
            // Type 3 is set only when parsing succeeded; a null result is still stored as the
            // bean's data and serialized.
            if (info != null) {
                info.setType(3);
            }
            baseBean.setData(info);
            fwdMsg.setCustomerData(JsonUtils.toJson(baseBean));
        }
    }

    @Override
    public void redirectMessage(Message oldMessage, Message newMessage) {
        super.redirectMessage(oldMessage, newMessage);
        // Push fields are set only when the old customer data decodes with non-null data;
        // otherwise the new message keeps what the parent step set.
        BaseBean<TodoBean> baseBean = BaseBean.fromMessage(oldMessage.getCustomerData(), TodoBean.class);
        if (baseBean != null && baseBean.getData() != null) {
            TodoBean data = baseBean.getData();
            // In a group, the title is the forwarded session name and the content is the display
            // name, a full-width colon, the label and the content; in a direct chat, the name
            // moves to the title and the content is just the label plus the to-do content.
            if (IMUtil.isGroup(newMessage.getSessionId())) {
                newMessage.setPushTitle(oldMessage.getForwardSessionName());
                newMessage.setPushContent(CommonHelper.getLoginConfig().getmUserInfo().getDisplayName()//姓名
                        .concat("：")
                        .concat("[待办]")
                        .concat(data.getContent())//待办内容
                );
            } else {
                newMessage.setPushTitle(CommonHelper.getLoginConfig().getmUserInfo().getDisplayName());//姓名
                newMessage.setPushContent("[待办]"//[待办]
                        .concat(data.getContent())//待办内容
                );
            }
        }
    }
}
