/*
 * Builds and copies contact card messages of local type 10025. The payload is stored in the
 * customer data as JSON of a BaseBean that wraps a ContactInfo with user name, avatar and user id.
 * The flow matches the cloud file creator: direct injection, decoding of forward payloads through
 * the parent hook, and copying through the parent with push text added.
 */
package com.jallaza.im.data.remote.create;

import android.text.TextUtils;

import com.jallaza.im.common.utils.IMUtil;
import com.jallaza.im.data.persistence.Message;
import com.jallaza.im.data.persistence.bean.ContactInfo;
import com.jallaza.im.ui.chatting.entities.javabean.BaseBean;
import com.jallaza.base.route.forward.ForwardData;
import com.jallaza.imsdk.client.bean.message.SIMMsgType;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.common.utils.PetNameUtils;
import com.briroza.platform.framework.utils.JsonUtils;

@ConvertType(local = 10025, remote = SIMMsgType.CUSTOM)
public class ContactCreator extends CustomCreator {

    public void injectToMessage(Message global, String pwName, String headPic, String pwUserId) {
        BaseBean<ContactInfo> baseBean = new BaseBean<>();
        // The type is fixed at 10025 to match the annotation, whereas forward parsing takes the
        // type from the forward data.
        baseBean.setType(String.valueOf(10025));
        ContactInfo contactInfo = ContactInfo.builder()
                .userName(pwName)
                .avatar(headPic)
                .userId(pwUserId)
                .build();
        baseBean.setData(contactInfo);
        global.setCustomerData(JsonUtils.toJson(baseBean));
    }

    @Override
    protected void parseForwardData(Message insert, ForwardData forwardData) {
        BaseBean<ContactInfo> baseBean = new BaseBean<>();
        baseBean.setType(String.valueOf(forwardData.getMsgType()));
        // Empty forward data leaves the insert's customer data unchanged.
        if (!TextUtils.isEmpty(forwardData.getData())) {
            ContactInfo contactInfo = JsonUtils.fromJson(forwardData.getData(), ContactInfo.class);
            baseBean.setData(contactInfo);
            insert.setCustomerData(JsonUtils.toJson(baseBean));
        }
    }

    @Override
    public void redirectMessage(Message from, Message to) {
        super.redirectMessage(from, to);

        BaseBean<ContactInfo> baseBean = BaseBean.fromMessage(from.getCustomerData(), ContactInfo.class);
        // If decoding fails, the customer data copied by super stays and only the push fields are
        // skipped.
        if (baseBean == null || baseBean.getData() == null) {
            return;
        }
        ContactInfo contactInfo = baseBean.getData();
        String pushBody = "";
        // For a group target, the title is the forward session name and the body is the sender
        // name, a full-width colon, the bracketed personal card label and the contact's name. A
        // direct target uses the sender name as the title and the shorter card label plus the name
        // as the body. The sender name is the pet name or display name picked by
        // PetNameUtils.showName.
        if (IMUtil.isGroup(to.getSessionId())) {
            to.setPushTitle(from.getForwardSessionName());
            pushBody = PetNameUtils.showName(CommonHelper.getLoginConfig().getmUserInfo().getPetName(), CommonHelper.getLoginConfig().getmUserInfo().getDisplayName())
                    .concat("：")
                    .concat("[个人名片]")
                    .concat(contactInfo.getUserName());
        } else {
            to.setPushTitle(PetNameUtils.showName(CommonHelper.getLoginConfig().getmUserInfo().getPetName(), CommonHelper.getLoginConfig().getmUserInfo().getDisplayName()));
            pushBody = "[名片]".concat(contactInfo.getUserName());
        }
        to.setPushContent(pushBody);
    }
}
