/*
 * Builds and copies merged-forward messages of local type 9. injectToMessage sorts the chosen
 * messages by create time and keeps the ids of the supported ones. It then writes a CombineInfo
 * whose content previews at most four of them, one line each: a sender label, a full-width colon
 * and a short form of the body. redirectMessage passes the CombineInfo on and fills in its source
 * id when that is empty; forward data is ignored.
 */
package com.jallaza.im.data.remote.create;

import android.content.Context;
import android.text.TextUtils;

import com.jallaza.im.R;
import com.jallaza.im.common.Contants;
import com.jallaza.im.common.utils.IMUtil;
import com.jallaza.im.common.utils.MessageUtil;
import com.jallaza.im.data.persistence.Message;
import com.jallaza.im.data.persistence.bean.CombineInfo;
import com.jallaza.im.data.persistence.bean.SubscrpTxtAndImgInfo;
import com.jallaza.im.ui.chatting.entities.javabean.BaseBean;
import com.jallaza.base.route.forward.ForwardData;
import com.jallaza.imsdk.client.bean.message.SIMMsgType;
import com.jallaza.imsdk.client.bean.message.elem.file.SIMFileFormat;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.common.utils.PetNameUtils;
import com.peldetor.common.utils.UserIdParser;

import java.util.ArrayList;
import java.util.List;

@ConvertType(local = 9, remote = SIMMsgType.COMBINE)
public class CombineCreator implements ICreator {

    public void injectToMessage(Message global, Context context, Message[] messages, boolean isIndividualChat, String mPwName) {
        List<String> ids = new ArrayList<>();
        List<Message> originData = new ArrayList<>();
        for (int i = 0; i < messages.length; i++) {
            // Each pass bubbles smaller create times toward the front, and the array is reordered
            // in place. After pass i, the first i+1 slots hold the earliest messages in order, so
            // messages[i] is final before it is tested below. For example, times [3,1,2] become
            // [1,3,2] after pass 0 and [1,2,3] after pass 1, so ids come out oldest first.
            for (int j = messages.length - 1; j > 0; j--) {
                if (messages[j - 1].getCreateTime() > messages[j].getCreateTime()) {
                    Message tempMessage = messages[j - 1];
                    messages[j - 1] = messages[j];
                    messages[j] = tempMessage;
                }
            }
            // Kept messages are the types in SUPPORT_COMBINE plus type 10034 messages whose file
            // format is not a folder. The file info is read only for type 10034.
            if (Contants.SUPPORT_COMBINE.contains(messages[i].getMsgType()) || (messages[i].getMsgType() == 10034
                    && messages[i].getFileInfo().getFileFormat() != SIMFileFormat.FOLDER.value())) {
                ids.add(messages[i].getMessageId());
                originData.add(messages[i]);
            }
        }

        StringBuilder cBuilder = new StringBuilder();
        if (originData.size() > 0) {
            int size;
            // The preview stops at four lines even when more messages are kept; seven kept
            // messages give four lines, but all seven ids go into combineIds.
            if (originData.size() > 4) {
                size = 4;
            } else {
                size = originData.size();
            }
            String content;
            for (int i = 0; i < originData.size() && i < size; i++) {
                Message message = originData.get(i);
                // Box type 1 lines are labelled with the sender name when isIndividualChat is set (the
                // chat screen sets it in group chats, whose rows fill the name) and with mPwName, the
                // one-to-one chat's peer, otherwise; other box types use the current user's pet or display name.
                if (message.getBoxType() == 1) {
                    if (isIndividualChat) {
                        cBuilder.append(message.getSenderName());
                    } else {
                        cBuilder.append(mPwName);
                    }
                } else {
                    cBuilder.append(PetNameUtils.showName(CommonHelper.getLoginConfig().getmUserInfo().getPetName(), CommonHelper.getLoginConfig().getmUserInfo().getDisplayName()));
                }
                cBuilder.append("：");
                switch (message.getMsgType()) {
                    case 4:
                        content = context.getString(R.string.conversation_pic);
                        break;
                    case 2:
                        content = context.getString(R.string.conversation_voice);
                        break;
                    case 3:
                        content = context.getString(R.string.conversation_video);
                        break;
                    case 10:
                        content = context.getString(R.string.conversation_event);
                        break;
                    case 1:
                    case 10007:
                        content = message.getBody();
                        // Bodies longer than 19 characters are cut with MessageUtil.substring at
                        // 17 and end with three dots. A body of exactly 19 characters is kept
                        // whole.
                        if (content.length() > 19) {
                            content = MessageUtil.substring(content, 17).concat("...");
                        }
                        break;
                    case 5:
                        content = context.getString(R.string.conversation_file);
                        break;
                    case 10034:
                        content = context.getString(R.string.cloud_file);
                        break;
                    case 10024:
                        content = context.getString(R.string.cloud_file);
                        break;
                    case 11:
                        content = context.getString(R.string.dynamic_emotion);
                        break;
                    case 10025:
                        content = context.getString(R.string.conversation_contact);
                        break;
                    case 10026:
                        content = context.getString(R.string.conversation_location);
                        break;
                    case 10027:
                        // A link preview adds the title from the decoded JSON when it yields a
                        // bean with data; otherwise only the label is shown.
                        BaseBean<SubscrpTxtAndImgInfo> baseBean = BaseBean.fromMessage(message.getCustomerData(), SubscrpTxtAndImgInfo.class);
                        if (baseBean != null && baseBean.getData() != null) {
                            content = context.getString(R.string.conversation_link) + baseBean.getData().getTitle();
                        } else {
                            content = context.getString(R.string.conversation_link);
                        }
                        break;
                    default:
                        // Unlisted types still get their sender label and colon, followed by an
                        // empty body.
                        content = "";
                        break;
                }
                cBuilder.append(content);
                // A newline goes after every line except the fourth and the last, so the content
                // never ends with one. Two messages give "A：x", a newline, then "B：y".
                if (i != 3 && i != originData.size() - 1) {
                    cBuilder.append("\n");
                }
            }
        }

        final CombineInfo combineInfo = new CombineInfo();
        // The title is always mPwName.
        combineInfo.setCombineTitle(mPwName);
        combineInfo.setCombineContent(cBuilder.toString());
        combineInfo.setCombineIds(ids);
        // Chat type is 1 when the earliest message, which sits at index 0 after the sort, is in a
        // group session, and 0 otherwise.
        combineInfo.setCombineChatType(IMUtil.isGroup(messages[0].getSessionId()) ? 1 : 0);
        global.setCombineInfo(combineInfo);
    }

    @Override
    public void redirectMessage(Message from, Message to) {
        CombineInfo combineInfo = from.getCombineInfo();
        // An empty source is set to UserIdParser.parseOnly32 of the current user id. A source that
        // is already set is written back unchanged, so the first recorded value carries through
        // later forwards.
        if (TextUtils.isEmpty(from.getCombineInfo().getDmSource())) {
            combineInfo.setDmSource(UserIdParser.parseOnly32(CommonHelper.getUserId()));
        } else {
            combineInfo.setDmSource(from.getCombineInfo().getDmSource());
        }
        to.setCombineInfo(combineInfo);
    }

    @Override
    public void injectToBaseForwardMessage(Message insert, ForwardData forwardData) {

    }
}
