/*
 * Handles link messages, which are custom messages whose customer data is a JSON BaseBean of
 * LinkInfo. parseForwardData builds that JSON from forward data, and redirectMessage, after the
 * parent's version, adds a push title and content from the link's title.
 */
package com.jallaza.im.data.remote.create;

import android.text.TextUtils;

import com.jallaza.im.R;
import com.jallaza.im.common.utils.IMUtil;
import com.jallaza.im.data.persistence.Message;
import com.jallaza.base.route.forward.LinkInfo;
import com.jallaza.im.ui.chatting.entities.javabean.BaseBean;
import com.jallaza.base.route.forward.ForwardData;
import com.jallaza.imsdk.client.bean.message.SIMMsgType;
import com.briroza.platform.common.application.BaseApplication;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.framework.utils.JsonUtils;

/**
 * function :创建链接类消息
 */
@ConvertType(local = 10023, remote = SIMMsgType.CUSTOM)
public class LinkCreator extends CustomCreator {

    @Override
    protected void parseForwardData(Message msg, ForwardData forwardData) {
        BaseBean<LinkInfo> baseBean = new BaseBean<>();
        baseBean.setType(String.valueOf(forwardData.getMsgType()));
        // With empty forward data the bean is dropped and the customer data stays as it was;
        // otherwise the bean's type is the forward data's message type.
        if (!TextUtils.isEmpty(forwardData.getData())) {
            LinkInfo info = JsonUtils.fromJson(forwardData.getData(), LinkInfo.class);
            baseBean.setData(info);
            msg.setCustomerData(JsonUtils.toJson(baseBean));
        }
    }

    @Override
    public void redirectMessage(Message formMsg, Message destMsg) {
        super.redirectMessage(formMsg, destMsg);
        BaseBean<LinkInfo> linkInfoBaseBean = BaseBean.fromMessage(formMsg.getCustomerData(), LinkInfo.class);
        // Push fields are set only when the source's customer data parses to a bean with data.
        if (null != linkInfoBaseBean && null != linkInfoBaseBean.getData()) {
            LinkInfo data = linkInfoBaseBean.getData();
            // A group forward takes the forwarded session's name as its title, and its content
            // starts with the sender's display name, e.g. name：<link label>title; a single chat
            // uses that name as the title and drops the prefix.
            if (IMUtil.isGroup(destMsg.getSessionId())) {
                destMsg.setPushTitle(formMsg.getForwardSessionName());
                destMsg.setPushContent(CommonHelper.getLoginConfig().getmUserInfo().getDisplayName().concat("：").concat(
                        BaseApplication.getInstance().getString(R.string.conversation_link)).concat(data.getTitle()));
            } else {
                destMsg.setPushTitle(CommonHelper.getLoginConfig().getmUserInfo().getDisplayName());
                destMsg.setPushContent(BaseApplication.getInstance().getString(R.string.conversation_link).concat(data.getTitle()));
            }
        }
    }

}
