/*
 * Builds location messages whose customer data is a JSON BaseBean of LocationInfo, made from a
 * LocationInfo, from forward data, or from a forwarded message with push text. The resetMessage
 * override also uploads a local snapshot image and rewrites the customer data with the returned
 * URL. So any call to resetMessage, including the one inside createBaseMessage, can trigger an
 * upload.
 */
package com.jallaza.im.data.remote.create;

import android.text.TextUtils;

import com.jallaza.im.common.utils.IMUtil;
import com.jallaza.im.data.persistence.Message;
import com.jallaza.im.data.persistence.bean.LocationInfo;
import com.jallaza.im.ui.chatting.entities.javabean.BaseBean;
import com.jallaza.base.route.forward.ForwardData;
import com.jallaza.imsdk.client.bean.message.SIMMsgType;
import com.jallaza.oss.UploadResult;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.common.manager.UploadManager;
import com.briroza.platform.framework.utils.JsonUtils;

/**
 * function :创建位置类消息
 */
@ConvertType(local = 10026, remote = SIMMsgType.CUSTOM)
public class LocationCreator extends CustomCreator {


    /**
     * 初始化位置类型消息实体
     *
     * @param locationInfo 位置信息
     */
    public void injectToMessage(Message msg, LocationInfo locationInfo) {
        BaseBean<LocationInfo> baseBean = new BaseBean<>();
        // Hard-codes 10026, the same value as the ConvertType annotation's local type.
        baseBean.setType(String.valueOf(10026));
        baseBean.setData(locationInfo);
        msg.setCustomerData(JsonUtils.toJson(baseBean));
    }

    @Override
    protected void parseForwardData(Message msg, ForwardData forwardData) {
        BaseBean<LocationInfo> baseBean = new BaseBean<>();
        baseBean.setType(String.valueOf(forwardData.getMsgType()));
        // With empty forward data nothing is written and the message keeps its customer data.
        if (!TextUtils.isEmpty(forwardData.getData())) {
            LocationInfo info = JsonUtils.fromJson(forwardData.getData(), LocationInfo.class);
            baseBean.setData(info);
            msg.setCustomerData(JsonUtils.toJson(baseBean));
        }
    }

    @Override
    public void redirectMessage(Message formMsg, Message destMsg) {
        super.redirectMessage(formMsg, destMsg);
        BaseBean<LocationInfo> locationInfoBaseBean = BaseBean.fromMessage(formMsg.getCustomerData(), LocationInfo.class);
        if (null != locationInfoBaseBean && null != locationInfoBaseBean.getData()) {
            LocationInfo data = locationInfoBaseBean.getData();
            if (IMUtil.isGroup(destMsg.getSessionId())) {
                destMsg.setPushTitle(formMsg.getForwardSessionName());
                // The POI name is optional: a null name leaves only the label, e.g. a group
                // forward yields name：[位置] with nothing after it.
                destMsg.setPushContent(CommonHelper.getLoginConfig().getmUserInfo().getDisplayName().concat("：").concat(
                        "[位置]").concat(null != data.getPoiName() ? data.getPoiName() : ""));
            } else {
                destMsg.setPushTitle(CommonHelper.getLoginConfig().getmUserInfo().getDisplayName());
                destMsg.setPushContent("[位置]".concat(null != data.getPoiName() ? data.getPoiName() : ""));
            }
        }

    }

    @Override
    public Message resetMessage(Message message) {
        // The shared send fields are reset first; the snapshot step below then works on whatever
        // customer data the message already holds.
        super.resetMessage(message);
        BaseBean<LocationInfo> entityObjectBaseBean = BaseBean.fromMessage(message.getCustomerData(), LocationInfo.class);
        // Nothing is uploaded when the customer data does not parse to a bean with data.
        if (null != entityObjectBaseBean && null != entityObjectBaseBean.getData()) {
            LocationInfo entity = entityObjectBaseBean.getData();
            // 本地截图先上传,成功后替换为远程地址
            if (!entity.getSnapshot().startsWith("http")) {
                // The upload blocks until it ends, so the message is returned with the snapshot URL;
                // callers run this off the main thread.
                UploadResult uploadResult = UploadManager.upLoadFile(entity.getSnapshot(), "", "");
                // On a failed upload the customer data is left as it was, so the snapshot stays a
                // local path and a later reset tries again.
                if (uploadResult.isSucc()) {
                    String imgUrl = uploadResult.isSucc() ? uploadResult.getUrl() : entity.getSnapshot();
                    entity.setSnapshot(imgUrl);
                    entityObjectBaseBean.setData(entity);
                    // The bean is serialized again so the new URL reaches the stored JSON;
                    // changing only the entity object would not change the customer data string.
                    message.setCustomerData(JsonUtils.toJson(entityObjectBaseBean));
                }
            }
        }
        return message;
    }
}
