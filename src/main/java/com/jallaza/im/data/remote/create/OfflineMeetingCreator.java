/*
 * Builds offline-meeting messages: MeetingInfo JSON like MeetingCreator's under another local
 * type, with forward data parsed and only its meeting type set to 0. The forwarded copy's push
 * title and content use the sender's plain display name, which replaces what the parent's
 * redirectMessage wrote.
 */
package com.jallaza.im.data.remote.create;

import android.text.TextUtils;

import com.jallaza.im.common.utils.IMUtil;
import com.jallaza.im.data.persistence.Message;
import com.jallaza.im.data.persistence.bean.MeetingInfo;
import com.jallaza.im.ui.chatting.entities.javabean.BaseBean;
import com.jallaza.base.route.forward.ForwardData;
import com.jallaza.imsdk.client.bean.message.SIMMsgType;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.framework.utils.JsonUtils;

/**
 * function :创建线下会议类消息
 */
@ConvertType(local = 10022, remote = SIMMsgType.CUSTOM)
public class OfflineMeetingCreator extends MeetingCreator {

    @Override
    protected void parseForwardData(Message msg, ForwardData forwardData) {
        BaseBean<MeetingInfo> baseBean = new BaseBean<>();
        // The bean's type string is the forward data's message type, not this class's annotation
        // value.
        baseBean.setType(String.valueOf(forwardData.getMsgType()));
        if (!TextUtils.isEmpty(forwardData.getData())) {
            MeetingInfo meetingInfo = JsonUtils.fromJson(forwardData.getData(), MeetingInfo.class);
            if (null != meetingInfo) {
                meetingInfo.setType(0);
            }
            baseBean.setData(meetingInfo);
            msg.setCustomerData(JsonUtils.toJson(baseBean));
        }
    }

    @Override
    public void redirectMessage(Message formMsg, Message destMsg) {
        // Run first, the parent's version sets push fields that the branch below overwrites
        // whenever the customer data parses to a bean with data.
        super.redirectMessage(formMsg, destMsg);
        BaseBean<MeetingInfo> meetingBaseBean = BaseBean.fromMessage(formMsg.getCustomerData(), MeetingInfo.class);
        if (null != meetingBaseBean && null != meetingBaseBean.getData()) {
            MeetingInfo data = meetingBaseBean.getData();
            if (IMUtil.isGroup(destMsg.getSessionId())) {
                destMsg.setPushTitle(formMsg.getForwardSessionName());
                // A group forward gets content such as name：[会议]topic under the forwarded
                // session's name; a single chat gets [会议]topic under the sender's name.
                destMsg.setPushContent(CommonHelper.getLoginConfig().getmUserInfo().getDisplayName().concat("：").concat(
                        "[会议]").concat(data.getTopic()));
            } else {
                destMsg.setPushTitle(CommonHelper.getLoginConfig().getmUserInfo().getDisplayName());
                destMsg.setPushContent("[会议]".concat(data.getTopic()));
            }
        }
    }
}
