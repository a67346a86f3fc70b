/*
 * Converts video messages between the app's stored Message and the IM SDK's SIMMessage, registered
 * through the CommonAdapter annotation as local type 3 against SIMMsgType.VIDEO. getSIMMessage
 * builds an outgoing request element from stored paths and cover data. getMessage turns a received
 * video element into a Message whose local file path is derived from the download URL.
 * getVideoFormat maps the local file's MIME type onto the SDK's format enum for outgoing messages.
 */
package com.jallaza.im.data.adapter.common;

import android.text.TextUtils;

import com.jallaza.im.common.utils.FileAccessor;
import com.jallaza.im.data.adapter.AbstractCommonAdapter;
import com.jallaza.im.data.adapter.CommonAdapter;
import com.jallaza.im.data.persistence.Message;
import com.jallaza.im.data.persistence.bean.ImageInfo;
import com.jallaza.imsdk.client.bean.message.SIMMessage;
import com.jallaza.imsdk.client.bean.message.SIMMsgType;
import com.jallaza.imsdk.client.bean.message.elem.video.SIMVideoElem;
import com.jallaza.imsdk.client.bean.message.elem.video.SIMVideoFormat;
import com.jallaza.imsdk.client.bean.message.elem.video.SIMVideoReqElem;
import com.briroza.platform.common.utils.aes.MD5;
import com.briroza.platform.framework.utils.FileUtils;
import com.briroza.platform.framework.utils.XLog;

import java.io.File;

@CommonAdapter(
        local = 3,
        remote = SIMMsgType.VIDEO
)
public class VideoAdapter extends AbstractCommonAdapter {

    public static final String TAG = "VideoAdapter";

    /**
     * Prefers the remote URL over the local path as the video path, so an already uploaded message
     * is sent by URL, yet the format is still read from the local path in both cases. The cover
     * uses the big image path and falls back to the thumbnail when that is empty. Cover width and
     * height are set only when an ImageInfo exists; otherwise the element keeps its own defaults.
     */
    @Override
    public SIMMessage getSIMMessage(Message message) {
        SIMMessage simMessage = new SIMMessage();
        simMessage.setMsgType(SIMMsgType.VIDEO);
        SIMVideoReqElem elem = new SIMVideoReqElem();
        if (!TextUtils.isEmpty(message.getUrl())) {
            elem.setVideoPath(message.getUrl());
        } else {
            elem.setVideoPath(message.getLocalPath());
        }
        elem.setCoverPath(!TextUtils.isEmpty(message.getBigImgPath()) ?
                message.getBigImgPath() : message.getThumbImgPath());
        elem.setVideoFormat(getVideoFormat(message.getLocalPath()));
        elem.setDuration(message.getDuration());
        ImageInfo imageInfo = message.getImageInfo();
        if (imageInfo != null) {
            elem.setCoverHeight(imageInfo.getHeight());
            elem.setCoverWidth(imageInfo.getWidth());
        }
        simMessage.setElem(elem);
        return simMessage;
    }

    /**
     * Returns null when the element is not a SIMVideoElem, after logging the message id, so
     * callers must handle a null result.
     */
    @Override
    public Message getMessage(SIMMessage messageBean) {

        Message message = new Message();
        message.setMsgType(3);
        SIMVideoElem bean;
        if (messageBean.getElem() instanceof SIMVideoElem) {
            bean = (SIMVideoElem) messageBean.getElem();
        } else {
            bean = null;
        }
        if (bean == null) {
            XLog.e(TAG, "video message convert err: " + messageBean.getMsgId());
            return null;
        }
        // 拼接本地文件路径
        String videoUrl = bean.getVideoUrl();
        // The local path is set only when a download URL exists. The name is the MD5 of the URL
        // plus an extension, so the same URL always maps to the same file: a format of AVI gives
        // md5(url) + ".avi", while a null or UNKNOWN format keeps ".mp4".
        if (!TextUtils.isEmpty(videoUrl)) {
            String prefixName = MD5.md5(videoUrl);
            String suffixName = ".mp4";
            SIMVideoFormat videoFormat = bean.getVideoFormat();
            if (videoFormat != null && videoFormat != SIMVideoFormat.UNKNOWN) {
                suffixName = "." + videoFormat.name().toLowerCase();
            }
            String fileName = prefixName + suffixName;
            String localPath = new File(FileAccessor.getVideoPathName(), fileName).getAbsolutePath();
            message.setLocalPath(localPath);
        }
        // A fresh ImageInfo is always attached, so the cover width and height are copied even when
        // the element reports zero.
        ImageInfo info = new ImageInfo();
        info.setWidth(bean.getCoverWidth());
        info.setHeight(bean.getCoverHeight());
        message.setImageInfo(info);
        message.setUrl(bean.getVideoUrl());
        message.setBigImgPath(bean.getCoverUrl());
        message.setDuration(bean.getDuration());
        return message;
    }


    /**
     * Matches exact MIME strings only; an empty MIME type or any string not listed yields UNKNOWN.
     */
    private static SIMVideoFormat getVideoFormat(String filePath) {
        String mimeType = FileUtils.getInstance().getMIMEType(filePath);
        if (TextUtils.isEmpty(mimeType)) {
            return SIMVideoFormat.UNKNOWN;
        } else if ("video/x-msvideo".equals(mimeType)) {
            return SIMVideoFormat.AVI;
        } else if ("audio/x-pn-realaudio_rm".equals(mimeType)) {
            return SIMVideoFormat.RM;
        } else if ("audio/x-pn-realaudio".equals(mimeType)) {
            return SIMVideoFormat.RMVB;
        } else if ("audio/x-ms-wmv".equals(mimeType)) {
            return SIMVideoFormat.WMV;
        } else if ("video/mp4".equals(mimeType)) {
            return SIMVideoFormat.MP4;
        } else {
            return SIMVideoFormat.UNKNOWN;
        }
    }
}
