/*
 * Converts image messages in both directions. Outgoing, a message with no large-image URL is sent
 * from its local path as an upload request. Otherwise an image element is rebuilt, either from the
 * JSON kept in customer data or from the stored original, large and thumb URLs. Incoming, the
 * image list is sorted into those URL fields, and the whole element is kept as JSON so that the
 * outgoing path can reuse it.
 */
package com.jallaza.im.data.adapter.common;

import android.text.TextUtils;

import com.jallaza.im.data.adapter.AbstractCommonAdapter;
import com.jallaza.im.data.adapter.CommonAdapter;
import com.jallaza.im.data.persistence.Message;
import com.jallaza.im.data.persistence.bean.ImageInfo;
import com.jallaza.imsdk.client.bean.message.SIMMessage;
import com.jallaza.imsdk.client.bean.message.SIMMsgType;
import com.jallaza.imsdk.client.bean.message.elem.SIMElem;
import com.jallaza.imsdk.client.bean.message.elem.image.SIMImage;
import com.jallaza.imsdk.client.bean.message.elem.image.SIMImageElem;
import com.jallaza.imsdk.client.bean.message.elem.image.SIMImageReqElem;
import com.jallaza.imsdk.client.bean.message.elem.image.SIMImageType;
import com.briroza.platform.framework.utils.JsonUtils;

/**
 * 图片消息适配器，负责转化IM消息和SDK消息。
 */
@CommonAdapter(local = 4, remote = SIMMsgType.IMAGE)
public class ImageAdapter extends AbstractCommonAdapter {

    @Override
    public SIMMessage getSIMMessage(Message cMessage) {
        SIMMessage message = new SIMMessage();
        message.setMsgType(SIMMsgType.IMAGE);
        // 没有大图地址时按本地路径发送
        if (TextUtils.isEmpty(cMessage.getBigImgPath())) {
            String path = cMessage.getLocalPath();
            boolean isOriginal = cMessage.isOrigin();
            SIMImageReqElem imageElem = new SIMImageReqElem();
            imageElem.setPath(path);
            // The origin flag tells the request element whether to send the file as the original.
            imageElem.setOrigin(isOriginal);
            message.setElem(imageElem);
        } else {
            SIMImageElem elem;
            // Stored JSON takes precedence over the individual URL fields. getMessage writes this
            // JSON, so a message it produced is rebuilt from the exact element it was received
            // with.
            if (!TextUtils.isEmpty(cMessage.getCustomerData())) {
                elem = JsonUtils.fromJson(cMessage.getCustomerData(), SIMImageElem.class);
            } else {
                elem = new SIMImageElem();
                // The original entry is added only when an HD path exists. The large and thumb
                // entries are always added, even if the thumb path is empty. All three report the
                // original file length as their size.
                if (!TextUtils.isEmpty(cMessage.getHdImagePath())) {
                    SIMImage image = new SIMImage();
                    image.setSize((int) cMessage.getOriginFileLength());
                    image.setUrl(cMessage.getHdImagePath());
                    image.setType(SIMImageType.Original);
                    elem.addImage(image);
                }
                SIMImage image1 = new SIMImage();
                image1.setSize((int) cMessage.getOriginFileLength());
                image1.setUrl(cMessage.getBigImgPath());
                image1.setType(SIMImageType.Large);
                elem.addImage(image1);
    
                SIMImage image2 = new SIMImage();
                image2.setSize((int) cMessage.getOriginFileLength());
                image2.setUrl(cMessage.getThumbImgPath());
                image2.setType(SIMImageType.Thumb);
                elem.addImage(image2);
            }

            message.setElem(elem);
        }
        return message;
    }

    @Override
    public Message getMessage(SIMMessage message) {
        Message cMessage = new Message();
        cMessage.setMsgType(4);
        SIMElem elem = message.getElem();
        // Any other element yields a type 4 message with no paths, size or image info.
        if (elem instanceof SIMImageElem) {
            SIMImageElem imageElem = (SIMImageElem)elem;
            // Each entry overwrites earlier ones of the same kind. Every type other than Original
            // and Large is treated as the thumbnail, and width and height are taken only from the
            // Large entry.
            for (SIMImage image : imageElem.getImageList()) {
                if (image.getType() == SIMImageType.Original) {
                    cMessage.setOriginFileLength(image.getSize());
                    cMessage.setHdImagePath(image.getUrl());
                } else if (image.getType() == SIMImageType.Large) {
                    cMessage.setBigImgPath(image.getUrl());
                    ImageInfo info = new ImageInfo() ;
                    info.setWidth(image.getWidth());
                    info.setHeight(image.getHeight());
                    cMessage.setImageInfo(info);
                } else {
                    cMessage.setThumbImgPath(image.getUrl());
                }
            }
            cMessage.setCustomerData(JsonUtils.toJson(imageElem));
        }
        return cMessage;
    }

}
