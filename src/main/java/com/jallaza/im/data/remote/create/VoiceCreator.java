/*
 * Carries voice messages (local type 2, remote VOICE) by local path and duration, and on reset
 * marks the message as newly sent by the logged-in user.
 */
package com.jallaza.im.data.remote.create;

import android.text.TextUtils;

import com.jallaza.im.data.persistence.Message;
import com.jallaza.base.route.forward.ForwardData;
import com.jallaza.imsdk.client.bean.message.SIMMsgType;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.framework.helper.TimeCalibrator;

@ConvertType(local = 2, remote = SIMMsgType.VOICE)
public class VoiceCreator implements ICreator {
    public void injectToMessage(Message message, String path, long duration) {
        message.setLocalPath(path);
        message.setDuration((int) (duration));
    }

    @Override
    public void redirectMessage(Message oldMessage, Message newMessage) {
        newMessage.setLocalPath(oldMessage.getLocalPath());
        newMessage.setDuration(oldMessage.getDuration());
        // Keeps the first sender across repeated forwards: an empty origin sender means the old
        // message is itself the original, so its sender is used.
        String originSender = oldMessage.getOriginSender();
        newMessage.setOriginSender(TextUtils.isEmpty(originSender) ? oldMessage.getSender() : originSender);
    }

    @Override
    public Message resetMessage(Message msg) {
        // The creation time comes from TimeCalibrator and the sender becomes the logged-in user's
        // id; state, read percent and box type are set to fixed values.
        msg.setCreateTime(TimeCalibrator.getIntance().getTime());
        msg.setState(1);
        msg.setReadPercent("0/1");
        msg.setSender(CommonHelper.getLoginConfig().getmUserInfo().getId());
        msg.setBoxType(0);
        return msg;
    }

    @Override
    public void injectToBaseForwardMessage(Message message, ForwardData forwardData) {

    }
}
