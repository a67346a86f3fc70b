/*
 * Builds subscription text-and-image messages, which are custom messages with a JSON BaseBean of
 * SubscrpTxtInfo, made from an info object or from forward data. redirectMessage sets only the
 * push title and content from the info's title; unlike the other custom creators here, it does not
 * call the parent's version first.
 */
package com.jallaza.im.data.remote.create;

import android.text.TextUtils;

import com.jallaza.im.common.utils.IMUtil;
import com.jallaza.im.data.persistence.Message;
import com.jallaza.im.data.persistence.bean.SubscrpTxtInfo;
import com.jallaza.im.ui.chatting.entities.javabean.BaseBean;
import com.jallaza.base.route.forward.ForwardData;
import com.jallaza.imsdk.client.bean.message.SIMMsgType;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.common.utils.PetNameUtils;
import com.briroza.platform.framework.utils.JsonUtils;

/**
 * function :创建订阅图文类消息
 */
@ConvertType(local = 10028, remote = SIMMsgType.CUSTOM)
public class SubsTxtCreator extends CustomCreator {

    public void injectToMessage(Message msg, SubscrpTxtInfo entity) {
        BaseBean<SubscrpTxtInfo> baseBean = new BaseBean<>();
        // The type string is fixed to the annotation's local value, whereas parseForwardData takes
        // it from the forward data.
        baseBean.setType(String.valueOf(10028));
        baseBean.setData(entity);
        msg.setCustomerData(JsonUtils.toJson(baseBean));
    }

    @Override
    public void redirectMessage(Message formMsg, Message destMsg) {
        // When the customer data does not parse to a bean with data, the forwarded copy gets no
        // push fields at all.
        BaseBean<SubscrpTxtInfo> subscrpTxtInfoBaseBean = BaseBean.fromMessage(formMsg.getCustomerData(), SubscrpTxtInfo.class);
        if (null != subscrpTxtInfoBaseBean && null != subscrpTxtInfoBaseBean.getData()) {
            SubscrpTxtInfo data = subscrpTxtInfoBaseBean.getData();
            // The content is the same in both branches, e.g. [链接]title; only the title differs:
            // the forwarded session's name in a group, the sender's showName choice in a single
            // chat.
            if (IMUtil.isGroup(destMsg.getSessionId())) {
                destMsg.setPushTitle(formMsg.getForwardSessionName());
                destMsg.setPushContent("[链接]".concat(data.getTitle()));
            } else {
                destMsg.setPushTitle(PetNameUtils.showName(CommonHelper.getLoginConfig().getmUserInfo().getPetName(), CommonHelper.getLoginConfig().getmUserInfo().getDisplayName()));
                destMsg.setPushContent("[链接]".concat(data.getTitle()));
            }
        }
    }

    @Override
    protected void parseForwardData(Message msg, ForwardData forwardData) {
        BaseBean<SubscrpTxtInfo> baseBean = new BaseBean<>();
        baseBean.setType(String.valueOf(forwardData.getMsgType()));
        // With empty forward data nothing is written, leaving the message's customer data as it
        // was.
        if (!TextUtils.isEmpty(forwardData.getData())) {
            SubscrpTxtInfo info = JsonUtils.fromJson(forwardData.getData(), SubscrpTxtInfo.class);
            baseBean.setData(info);
            msg.setCustomerData(JsonUtils.toJson(baseBean));
        }
    }
}
