/*
 * Converts voice messages between the app's Message and the SDK's SIMMessage, registered as local
 * type 2 against SIMMsgType.VOICE. Outgoing messages carry the local file path, duration, format
 * and origin sender. Incoming ones get a local file path derived from the packet time, plus the
 * download URL.
 */
package com.jallaza.im.data.adapter.common;

import android.text.TextUtils;

import com.jallaza.im.data.adapter.AbstractCommonAdapter;
import com.jallaza.im.data.adapter.CommonAdapter;
import com.jallaza.im.data.persistence.Message;
import com.jallaza.imsdk.client.bean.message.SIMMessage;
import com.jallaza.imsdk.client.bean.message.SIMMsgType;
import com.jallaza.imsdk.client.bean.message.elem.SIMElem;
import com.jallaza.imsdk.client.bean.message.elem.voice.SIMVoiceElem;
import com.jallaza.imsdk.client.bean.message.elem.voice.SIMVoiceFormat;
import com.jallaza.imsdk.client.bean.message.elem.voice.SIMVoiceReqElem;
import com.briroza.platform.common.utils.aes.MD5;
import com.briroza.platform.common.utils.media.FileAccessor;
import com.briroza.platform.framework.utils.FileUtils;

import java.io.File;

@CommonAdapter(
        local = 2,
        remote = SIMMsgType.VOICE
)
public class VoiceAdapter extends AbstractCommonAdapter {

    @Override
    public SIMMessage getSIMMessage(Message message) {
        String srcPath = message.getLocalPath();
        int duration = message.getDuration();
        SIMMessage simMessage = new SIMMessage();
        simMessage.setMsgType(SIMMsgType.VOICE);
        SIMVoiceReqElem elem = new SIMVoiceReqElem();
        elem.setPath(srcPath.replace("file://", ""));
        elem.setDuration(duration);
        elem.setFormat(getVoiceFormat(srcPath));
        elem.setOriginSender(message.getOriginSender());
        simMessage.setElem(elem);
        return simMessage;
    }

    /**
     * Unlike the video adapter this never returns null: if the element is not a SIMVoiceElem, the
     * result has only its type set.
     */
    @Override
    public Message getMessage(SIMMessage messageBean) {

        Message message = new Message();
        message.setMsgType(2);
        SIMElem elem = messageBean.getElem();
        if (elem instanceof SIMVoiceElem) {
            SIMVoiceElem bean = (SIMVoiceElem) elem;
            SIMVoiceFormat voiceFormat = bean.getFormat();
            String fileName;
            String suffixName = ".amr";
            if (voiceFormat != null && voiceFormat != SIMVoiceFormat.UNKNOWN) {
                suffixName = "." + voiceFormat.name().toLowerCase();
            }
            // The file name is the MD5 of the packet time plus an extension that defaults to
            // ".amr" for a null or UNKNOWN format; an MP3 format gives ".mp3". Two messages with
            // the same packet time therefore map to the same file.
            fileName = MD5.md5(String.valueOf(messageBean.getPacketTime())) + suffixName;
            String localPath = new File(FileAccessor.getVoicePathName(), fileName)
                    .getAbsolutePath();
            // The element's duration is narrowed to int by the cast.
            message.setDuration((int) bean.getDuration());
            message.setUrl(bean.getDownUrl());
            message.setLocalPath(localPath);
            message.setOriginSender(bean.getOriginSender());
        }
        return message;
    }

    /**
     * Only "audio/amr" and "audio/mp3" are recognised; an empty or any other MIME type gives
     * UNKNOWN.
     */
    private static SIMVoiceFormat getVoiceFormat(String filePath) {
        String mimeType = FileUtils.getInstance().getMIMEType(filePath);
        if (TextUtils.isEmpty(mimeType)) {
            return SIMVoiceFormat.UNKNOWN;
        } else if ("audio/amr".equals(mimeType)) {
            return SIMVoiceFormat.AMR;
        } else if ("audio/mp3".equals(mimeType)) {
            return SIMVoiceFormat.MP3;
        } else {
            return SIMVoiceFormat.UNKNOWN;
        }
    }
}
