/*
 * Builds meeting messages, which are custom messages with a JSON BaseBean of MeetingInfo in their
 * customer data. parseForwardData parses forward data and stamps it with the current user before
 * serializing, and redirectMessage adds push text naming the meeting topic. MeetingTemplateCreator
 * and OfflineMeetingCreator extend this class and override both methods.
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
import com.briroza.platform.common.utils.PetNameUtils;
import com.briroza.platform.framework.utils.JsonUtils;

/**
 * function :创建会议类消息
 */
@ConvertType(local = 10021, remote = SIMMsgType.CUSTOM)
public class MeetingCreator extends CustomCreator {

    @Override
    protected void parseForwardData(Message msg, ForwardData forwardData) {
        BaseBean<MeetingInfo> baseBean = new BaseBean<>();
        baseBean.setType(String.valueOf(forwardData.getMsgType()));
        if (!TextUtils.isEmpty(forwardData.getData())) {
            MeetingInfo meetingInfo = JsonUtils.fromJson(forwardData.getData(), MeetingInfo.class);
            // A null parse skips the stamping, but the bean is still serialized into the customer
            // data.
            if (null != meetingInfo) {
                meetingInfo.setType(0);
                meetingInfo.setUserId(CommonHelper.getLoginConfig().getmUserInfo().getId());
                // The user name is chosen by PetNameUtils.showName from the pet name and the
                // display name.
                meetingInfo.setUserName(PetNameUtils.showName(CommonHelper.getLoginConfig().getmUserInfo().getPetName(), CommonHelper.getLoginConfig().getmUserInfo().getDisplayName()));
            }
            baseBean.setData(meetingInfo);
            msg.setCustomerData(JsonUtils.toJson(baseBean));
        }
    }

    @Override
    public void redirectMessage(Message formMsg, Message destMsg) {
        super.redirectMessage(formMsg, destMsg);
        BaseBean<MeetingInfo> meetingBaseBean = BaseBean.fromMessage(formMsg.getCustomerData(), MeetingInfo.class);
        if (null != meetingBaseBean && null != meetingBaseBean.getData()) {
            MeetingInfo data = meetingBaseBean.getData();
            // Both branches name the sender through the same showName choice; a group forward also
            // takes the forwarded session's name as its title and puts a name：prefix on the
            // content, e.g. name：[会议]topic.
            if (IMUtil.isGroup(destMsg.getSessionId())) {
                destMsg.setPushTitle(formMsg.getForwardSessionName());
                destMsg.setPushContent(PetNameUtils.showName(CommonHelper.getLoginConfig().getmUserInfo().getPetName(), CommonHelper.getLoginConfig().getmUserInfo().getDisplayName()).concat("：").concat(
                        "[会议]").concat(data.getTopic()));
            } else {
                destMsg.setPushTitle(PetNameUtils.showName(CommonHelper.getLoginConfig().getmUserInfo().getPetName(), CommonHelper.getLoginConfig().getmUserInfo().getDisplayName()));
                destMsg.setPushContent("[会议]".concat(data.getTopic()));
            }
        }
    }
}
