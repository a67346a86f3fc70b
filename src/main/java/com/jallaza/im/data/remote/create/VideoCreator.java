/*
 * Carries video messages (local type 3, remote VIDEO) as a local video path, a thumbnail path and
 * an int duration, built from a path and duration or from forwarded JSON, and copied field by
 * field on redirect.
 */
package com.jallaza.im.data.remote.create;

import android.util.Pair;

import com.jallaza.base.route.forward.VideoBean;
import com.jallaza.im.common.utils.VideoUtil;
import com.jallaza.im.data.persistence.Message;
import com.jallaza.base.route.forward.ForwardData;
import com.jallaza.imsdk.client.bean.message.SIMMsgType;
import com.briroza.platform.framework.utils.JsonUtils;

@ConvertType(local = 3, remote = SIMMsgType.VIDEO)
public class VideoCreator implements ICreator {
    public void injectToMessage(Message message, String videoPath, long duration) {
        // saveVideo2sd returns a pair of local path (first) and thumbnail path (second); on null
        // the given path is kept and the thumbnail becomes the empty string.
        Pair<String, String> pair = VideoUtil.saveVideo2sd(videoPath);
        if (pair == null) {
            pair = Pair.create(videoPath, "");
        }
        message.setThumbImgPath(pair.second);
        message.setLocalPath(pair.first);
        // The long duration is narrowed to int with a plain cast, so a value outside the int range
        // wraps.
        message.setDuration((int) duration);
    }

    @Override
    public void redirectMessage(Message oldMessage, Message newMessage) {
        // Redirect copies paths, URL, duration and image info field by field and does not call
        // saveVideo2sd again.
        newMessage.setLocalPath(oldMessage.getLocalPath());
        newMessage.setBigImgPath(oldMessage.getBigImgPath());
        newMessage.setUrl(oldMessage.getUrl());
        newMessage.setThumbImgPath(oldMessage.getThumbImgPath());
        newMessage.setDuration(oldMessage.getDuration());
        newMessage.setImageInfo(oldMessage.getImageInfo());
    }

    @Override
    public void injectToBaseForwardMessage(Message message, ForwardData forwardData) {
        // Forwarded JSON is decoded to VideoBean, and its path goes through the same
        // save-and-fallback step as injectToMessage.
        VideoBean fromJson = JsonUtils.fromJson(forwardData.getData(), VideoBean.class);
        String videoPath = fromJson.getPath();
        Pair<String, String> pair = VideoUtil.saveVideo2sd(videoPath);
        if (pair == null) {
            pair = Pair.create(videoPath, "");
        }
        message.setThumbImgPath(pair.second);
        message.setLocalPath(pair.first);
        message.setDuration((int) fromJson.getDuration());
    }

}
