/*
 * Builds and copies cloud file messages of local type 10024. The payload is stored in the
 * message's customer data as JSON of a BaseBean that wraps a CloudFileBean. injectToMessage wraps
 * a given bean. parseForwardData decodes a forward payload and is reached through the parent's
 * injectToBaseForwardMessage. redirectMessage copies the customer data through the parent, then
 * sets the push title and body.
 */
package com.jallaza.im.data.remote.create;

import android.text.TextUtils;

import com.jallaza.base.route.forward.CloudFileBean;
import com.jallaza.im.R;
import com.jallaza.im.common.utils.IMUtil;
import com.jallaza.im.data.persistence.Message;
import com.jallaza.im.ui.chatting.entities.javabean.BaseBean;
import com.jallaza.base.route.forward.ForwardData;
import com.jallaza.imsdk.client.bean.message.SIMMsgType;
import com.briroza.platform.common.application.BaseApplication;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.framework.utils.JsonUtils;

@ConvertType(local = 10024, remote = SIMMsgType.CUSTOM)
public class CloudFileCreator extends CustomCreator {

    public void injectToMessage(Message global, CloudFileBean cloudFileBean) {
        BaseBean<CloudFileBean> baseBean = new BaseBean<>();
        // The type here is fixed at 10024 to match the annotation, whereas parseForwardData takes
        // the type from the forward data.
        baseBean.setType(String.valueOf(10024));
        baseBean.setData(cloudFileBean);
        global.setCustomerData(JsonUtils.toJson(baseBean));
    }

    @Override
    protected void parseForwardData(Message insert, ForwardData forwardData) {
        BaseBean<CloudFileBean> baseBean = new BaseBean<>();
        baseBean.setType(String.valueOf(forwardData.getMsgType()));
        // When the forward data is empty, the insert's customer data is left as it was and the
        // type set above is not stored.
        if (!TextUtils.isEmpty(forwardData.getData())) {
            CloudFileBean cloudFileBean = JsonUtils.fromJson(forwardData.getData(), CloudFileBean.class);
            baseBean.setData(cloudFileBean);
            insert.setCustomerData(JsonUtils.toJson(baseBean));
        }
    }

    @Override
    public void redirectMessage(Message from, Message to) {
        super.redirectMessage(from, to);

        BaseBean<CloudFileBean> baseBean = BaseBean.fromMessage(from.getCustomerData(), CloudFileBean.class);
        // If the payload does not decode to a bean with data, the customer data copied by super is
        // kept but no push fields are set.
        if (baseBean == null || baseBean.getData() == null) {
            return;
        }
        CloudFileBean cloudFileBean = baseBean.getData();
        String pushBody = "";
        // For a group session, the title is the forward session name and the body is the current
        // user's display name, a full-width colon, the cloud file label and the file name. Other
        // sessions use the display name as the title and the label plus the file name as the body.
        if (IMUtil.isGroup(to.getSessionId())) {
            to.setPushTitle(from.getForwardSessionName());
            pushBody = CommonHelper.getLoginConfig().getmUserInfo().getDisplayName().concat("：")
                    .concat(BaseApplication.getInstance().getString(R.string.cloud_file)).concat(cloudFileBean.fileName);
        } else {
            to.setPushTitle(CommonHelper.getLoginConfig().getmUserInfo().getDisplayName());
            pushBody = BaseApplication.getInstance().getString(R.string.cloud_file).concat(cloudFileBean.fileName);
        }
        to.setPushContent(pushBody);
    }
}
