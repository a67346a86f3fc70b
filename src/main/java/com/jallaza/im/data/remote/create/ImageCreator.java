/*
 * Builds image messages from a local path plus an original-image flag. When forwarding, it copies
 * the local path, the HD, big and thumbnail paths, the original length, the image info and the
 * customer data onto the new message.
 */
package com.jallaza.im.data.remote.create;

import com.jallaza.im.data.persistence.Message;
import com.jallaza.base.route.forward.ForwardData;
import com.jallaza.imsdk.client.bean.message.SIMMsgType;

/**
 * function :创建图片消息
 */
@ConvertType(local = 4, remote = SIMMsgType.IMAGE)
public class ImageCreator implements ICreator {

    /**
     * 初始化本地图片类型消息实体
     *
     * @param originImage 是否原图
     */
    public void injectToMessage(Message msg, String localPath, boolean originImage) {
        msg.setLocalPath(localPath);
        // Stores the caller's choice of whether the original image is sent.
        msg.setOrigin(originImage);
    }

    @Override
    public void injectToBaseForwardMessage(Message forwardMsg, ForwardData forwardData) {

    }

    /**
     * 向外部提供数据
     *
     * @param formMsg 消息体
     * @param destMsg 消息体
     */
    @Override
    public void redirectMessage(Message formMsg, Message destMsg) {
        destMsg.setLocalPath(formMsg.getLocalPath());
        destMsg.setHdImagePath(formMsg.getHdImagePath());
        destMsg.setBigImgPath(formMsg.getBigImgPath());
        destMsg.setThumbImgPath(formMsg.getThumbImgPath());
        // Repeats what createForwardMessage already copied, so the result is the same when it is
        // called from there.
        destMsg.setCustomerData(formMsg.getCustomerData());
        destMsg.setOriginFileLength(formMsg.getOriginFileLength());
        destMsg.setImageInfo(formMsg.getImageInfo());
    }

}
