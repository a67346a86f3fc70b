/*
 * Converts chat messages between the SDK-side SIMMessage model and the Message packet, which
 * carries a numeric command, a JSON body, and sender, login and app fields. Going out, the public
 * convert(SIMMessage, Message) picks the command and body from the message type, and flattens
 * delete and read elements into forms that hold comma-joined id strings. Coming in,
 * convert(Message, SIMMessage, SIMChannelType) copies the header fields and calls getElem, which
 * chooses the element class from the command and, for command 20, from the message type. Both
 * directions read the current login account from ConfigProvider, so login configuration must be in
 * place first. Small helpers copy request-element fields and map a file's MIME type to an image
 * format.
 */
package com.jallaza.imsdk.client.bean.message;

import android.text.TextUtils;

import com.jallaza.imsdk.client.bean.BaseBean;
import com.jallaza.imsdk.client.bean.message.elem.SIMElem;
import com.jallaza.imsdk.client.bean.message.elem.cmd.SIMCMDElem;
import com.jallaza.imsdk.client.bean.message.elem.combine.SIMCombineElem;
import com.jallaza.imsdk.client.bean.message.elem.custom.SIMCustomElem;
import com.jallaza.imsdk.client.bean.message.elem.delete.DeleteElem;
import com.jallaza.imsdk.client.bean.message.elem.delete.SIMDeleteElem;
import com.jallaza.imsdk.client.bean.message.elem.event.SIMEventDescElem;
import com.jallaza.imsdk.client.bean.message.elem.expression.SIMExpressionElem;
import com.jallaza.imsdk.client.bean.message.elem.file.SIMFileElem;
import com.jallaza.imsdk.client.bean.message.elem.group.SIMGroupTipsElem;
import com.jallaza.imsdk.client.bean.message.elem.image.SIMImageElem;
import com.jallaza.imsdk.client.bean.message.elem.image.SIMImageFormat;
import com.jallaza.imsdk.client.bean.message.elem.image.SIMImageReqElem;
import com.jallaza.imsdk.client.bean.message.elem.read.ReadElem;
import com.jallaza.imsdk.client.bean.message.elem.read.SIMReadElem;
import com.jallaza.imsdk.client.bean.message.elem.read.SIMReadTipElem;
import com.jallaza.imsdk.client.bean.message.elem.redpacket.SIMRedPacketElem;
import com.jallaza.imsdk.client.bean.message.elem.redpacket.SIMRedPacketNoticeElem;
import com.jallaza.imsdk.client.bean.message.elem.replay.SIMReplyElem;
import com.jallaza.imsdk.client.bean.message.elem.revoke.SIMRevokeElem;
import com.jallaza.imsdk.client.bean.message.elem.sign.SIMSignElem;
import com.jallaza.imsdk.client.bean.message.elem.sign.SIMSignType;
import com.jallaza.imsdk.client.bean.message.elem.text.SIMTextElem;
import com.jallaza.imsdk.client.bean.message.elem.video.SIMVideoElem;
import com.jallaza.imsdk.client.bean.message.elem.video.SIMVideoReqElem;
import com.jallaza.imsdk.client.bean.message.elem.voice.SIMVoiceElem;
import com.jallaza.imsdk.client.bean.message.elem.voice.SIMVoiceReqElem;
import com.jallaza.imsdk.client.bean.message.push.SIMOfflinePushInfo;
import com.jallaza.imsdk.client.config.ConfigProvider;
import com.jallaza.imsdk.client.manager.system.SIMManager;
import com.jallaza.imsdk.util.DataConvertUtil;
import com.jallaza.imsdk.util.FileUtil;
import com.jallaza.imsdk.util.GIMLog;
import com.jallaza.imsdk.util.UrlEncrypt;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MsgUtil {
    private static final String TAG = "MsgUtil";

    private static final ExecutorService mExecutors = Executors.newFixedThreadPool(3);

    /**
     * Fills updateMsg in place from msg; a null msg returns with nothing written.
     */
    public static void convert(SIMMessage msg, Message updateMsg) {
        if (msg == null) {
            return;
        }
        if (updateMsg == null) {
            updateMsg = new Message();
        }
        // Command 20 is the default and each special type below overwrites it. If msgType is null,
        // the packet keeps 20 and gets no body or packet id.
        updateMsg.setCommand(20);
        SIMMsgType msgType = msg.getMsgType();
        if (msgType != null) {
            updateMsg.setMsgType(msgType.value());
            switch (msgType) {
                // Delete and read elements hold id lists, so they are first converted to their
                // packet forms with comma-joined ids and then encoded as JSON. getElem reverses
                // this for commands 25 and 23.
                case DELETE:
                    if (msg.getElem() != null) {
                        DeleteElem elem = new DeleteElem();
                        convert((SIMDeleteElem) msg.getElem(), elem);
                        updateMsg.setMessage(DataConvertUtil.toJson(elem));
                    }
                    // The four special branches get a fresh UUID packet id instead of the
                    // message's own id. Each sets the command that getElem matches on receipt: 25
                    // delete, 23 read, 24 revoke. Command 37 has no branch in getElem, so it comes
                    // back as a bare SIMElem.
                    updateMsg.setPacketId(BaseBean.getUUId());
                    updateMsg.setCommand(25);
                    break;
                case READ:
                    if (msg.getElem() != null) {
                        ReadElem elem = new ReadElem();
                        convert((SIMReadElem) msg.getElem(), elem);
                        updateMsg.setMessage(DataConvertUtil.toJson(elem));
                    }
                    updateMsg.setPacketId(BaseBean.getUUId());
                    updateMsg.setCommand(23);
                    break;
                case REVOKE:
                    if (msg.getElem() != null) {
                        updateMsg.setMessage(DataConvertUtil.toJson(msg.getElem()));
                    }
                    updateMsg.setPacketId(BaseBean.getUUId());
                    updateMsg.setCommand(24);
                    break;
                case REDPACKET_CLICK:
                    if (msg.getElem() != null) {
                        updateMsg.setMessage(DataConvertUtil.toJson(msg.getElem()));
                    }
                    updateMsg.setPacketId(BaseBean.getUUId());
                    updateMsg.setCommand(37);
                    break;
                default:
                    // Ordinary messages send the JSON of UrlEncrypt.encrypt(msg) as the body and
                    // keep msg's id as the packet id. On receipt, getElem runs UrlEncrypt.decrypt
                    // on image, video and file bodies.
                    if (msg.getElem() != null) {
                        updateMsg.setMessage(DataConvertUtil.toJson(UrlEncrypt.encrypt(msg)));
                    }
                    updateMsg.setPacketId(msg.getMsgId());
                    break;
            }
        }
        if (msg.getChatType() != null) {
            // Chat type, terminal type and security type are sent as enum ordinals, so reordering
            // those constants changes the numbers on the wire. Incoming code compares the chat
            // type number with 1.
            updateMsg.setChatType(msg.getChatType().ordinal());
        }
        updateMsg.setTime(msg.getPacketTime());
        updateMsg.setReceiver(msg.getReceiver());
        updateMsg.setSender(msg.getSender());
        updateMsg.setTerminal(SIMManager.getInstance().getSimTerminalType().ordinal());
        // Account, user signature and app id come from the current login and app configuration,
        // not from msg.
        updateMsg.setUserId(ConfigProvider.getInstance().getLoginConfig().getAccount());
        updateMsg.setUserSig(ConfigProvider.getInstance().getLoginConfig().getUserSig());
        updateMsg.setAppId(ConfigProvider.getInstance().getAppConfig().getAppId());
        updateMsg.setSecurityType(SIMSecType.NORMAL.ordinal());
        SIMMessage.Domain domain = msg.getDomain();
        // A null domain or null offline-push info is sent as an empty string. The incoming convert
        // treats an empty string as absent and skips parsing.
        if (domain != null) {
            updateMsg.setDomain(DataConvertUtil.toJson(domain));
        } else {
            updateMsg.setDomain("");
        }
        updateMsg.setOfflinePush(msg.isOfflinePush());
        SIMOfflinePushInfo offlinePushInfo = msg.getOfflinePushInfo();
        if (offlinePushInfo != null) {
            updateMsg.setOfflinePushInfo(DataConvertUtil.toJson(offlinePushInfo));
        } else {
            updateMsg.setOfflinePushInfo("");
        }
        updateMsg.setSign(msg.isSign());
        updateMsg.setSignDate(msg.getSignDate());
        updateMsg.setSignUser(msg.getSignUser());
        updateMsg.setSignUserName(msg.getSignUserName());

        updateMsg.setReplyCount(msg.getReplyCount());
        updateMsg.setReaded(msg.isReaded());
        updateMsg.setPReaded(msg.getPReaded());
        updateMsg.setPAll(msg.getPAll());
        updateMsg.setCross(msg.isCross());
        updateMsg.setGroupType(msg.getGroupType());
    }

    /**
     * Joins ids with commas: ["m1","m2"] builds "m1,m2," and the substring drops the last comma to
     * give "m1,m2". A null or empty list leaves the message id unset. The guard matters, because
     * on an empty builder length minus one is -1 and substring would throw.
     */
    private static void convert(SIMDeleteElem simElem, DeleteElem elem) {
        elem.setDeleter(simElem.getDeleter());
        elem.setSessionId(simElem.getSessionId());

        List<String> ids = simElem.getMessageIds();
        if (ids != null && !ids.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            for (String id : ids) {
                builder.append(id);
                builder.append(",");
            }

            String idStr = builder.substring(0, builder.length() - 1);
            elem.setMessageId(idStr);
        }
    }

    /**
     * Joins ids the same way as the delete version and writes them into the read element's id
     * string.
     */
    private static void convert(SIMReadElem simElem, ReadElem elem) {
        elem.setReader(simElem.getReader());
        elem.setSessionId(simElem.getSessionId());

        List<String> ids = simElem.getMessageIds();
        if (ids != null && !ids.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            for (String id : ids) {
                builder.append(id);
                builder.append(",");
            }

            String idStr = builder.substring(0, builder.length() - 1);
            elem.setMessageIds(idStr);
        }
    }

    /**
     * Fills simMessage in place from a received packet; a null imMsg writes nothing. channelType
     * records where the message came from and is stored unchanged.
     */
    public static void convert(Message imMsg, SIMMessage simMessage, SIMChannelType channelType) {
        if (imMsg == null)
            return;
        if (simMessage == null) {
            simMessage = new SIMMessage();
        }
        // The raw command and message type are copied as well. getElem is handed the whole packet
        // so it can decode the body.
        simMessage.setCommand(imMsg.getCommand());
        simMessage.setChatType(SIMSessionType.getType(imMsg.getChatType()));
        simMessage.setMsgId(imMsg.getPacketId());
        simMessage.setMsgType(SIMMsgType.getType(imMsg.getMsgType()));
        simMessage.setElem(getElem(imMsg));
        simMessage.setPacketTime(imMsg.getTime());
        simMessage.setReceiver(imMsg.getReceiver());
        simMessage.setSender(imMsg.getSender());
        simMessage.setVarStatus(imMsg.getVarStatus());
        simMessage.setDelFlag(imMsg.isDelFlag());
        simMessage.setPriDelFlag(imMsg.isPriDelFlag());
        simMessage.setSenderName(imMsg.getSenderName());
        // The session id is the other party from the user's point of view. When chat type is 1 or
        // the logged-in account sent the packet, it is the receiver; otherwise it is the sender.
        // Example: with chat type 0 and account "a", a packet from "b" to "a" gets session "b",
        // and a packet from "a" to "b" also gets "b". getElem repeats this rule for each element
        // that carries a session id.
        if (imMsg.getChatType() == 1 || ConfigProvider.getInstance().getLoginConfig().getAccount().equals(imMsg.getSender())) {
            simMessage.setSessionId(imMsg.getReceiver());
        } else {
            simMessage.setSessionId(imMsg.getSender());
        }

        simMessage.setChannelType(channelType);
        String domainJson = imMsg.getDomain();
        if (!TextUtils.isEmpty(domainJson)) {
            // Domain and offline-push info arrive as JSON strings. Empty or null strings leave
            // those fields as they were.
            SIMMessage.Domain domain = DataConvertUtil.fromJson(domainJson, SIMMessage.Domain.class);
            simMessage.setDomain(domain);
        }
        simMessage.setOfflinePush(imMsg.isOfflinePush());
        String offlinePushInfo = imMsg.getOfflinePushInfo();
        if (!TextUtils.isEmpty(offlinePushInfo)) {
            SIMOfflinePushInfo simOfflinePushInfo = DataConvertUtil.fromJson(offlinePushInfo, SIMOfflinePushInfo.class);
            simMessage.setOfflinePushInfo(simOfflinePushInfo);
        }
        simMessage.setSign(imMsg.isSign());
        simMessage.setSignDate(imMsg.getSignDate());
        simMessage.setSignUser(imMsg.getSignUser());
        simMessage.setSignUserName(imMsg.getSignUserName());
        simMessage.setReplyCount(imMsg.getReplyCount());
        simMessage.setReaded(imMsg.isReaded());
        simMessage.setPReaded(imMsg.getPReaded());
        simMessage.setPAll(imMsg.getPAll());
        // TId, var status, the delete flags, sender name and the red-darken flag are read here but
        // are not written by the outgoing convert.
        simMessage.setTId(imMsg.getTId());
        simMessage.setCross(imMsg.isCross());
        simMessage.setGroupType(imMsg.getGroupType());
        simMessage.setRedDarkenFlag(imMsg.isRedDarkenFlag());
    }

    /**
     * Builds the element for a received packet from its command. Command 20 dispatches further on
     * the message type, and any command without a branch yields an empty SIMElem. Any exception or
     * error is logged and swallowed, and elem is returned as it stood at that point, which is null
     * if the failure came before the first assignment.
     */
    private static SIMElem getElem(Message msg) {
        int command = msg.getCommand();
        SIMElem elem = null;
        try {
            if (command == 20) {
                int msgType = msg.getMsgType();
                // Types not listed here get a bare SIMElem under command 20. This includes DELETE,
                // READ, REVOKE and REDPACKET_CLICK.
                switch (SIMMsgType.getType(msgType)) {
                    case TXT:
                        elem = DataConvertUtil.fromJson(msg.getMessage(), SIMTextElem.class);
                        break;
                    case IMAGE:
                        elem = DataConvertUtil.fromJson(msg.getMessage(), SIMImageElem.class);
                        // Image, video, file and net-disk bodies are decrypted in place after
                        // parsing. Net-disk bodies are parsed and decrypted exactly like files.
                        UrlEncrypt.decrypt(elem, SIMMsgType.IMAGE);
                        break;
                    case VOICE:
                        elem = DataConvertUtil.fromJson(msg.getMessage(), SIMVoiceElem.class);
                        break;
                    case VIDEO:
                        elem = DataConvertUtil.fromJson(msg.getMessage(), SIMVideoElem.class);
                        UrlEncrypt.decrypt(elem, SIMMsgType.VIDEO);
                        break;
                    case FILE:
                    case NET_DISK:
                        elem = DataConvertUtil.fromJson(msg.getMessage(), SIMFileElem.class);
                        UrlEncrypt.decrypt(elem, SIMMsgType.FILE);
                        break;
                    case CMD:
                        elem = DataConvertUtil.fromJson(msg.getMessage(), SIMCMDElem.class);
                        break;
                    case CUSTOM:
                        elem = DataConvertUtil.fromJson(msg.getMessage(), SIMCustomElem.class);
                        break;
                    case COMBINE:
                        elem = DataConvertUtil.fromJson(msg.getMessage(), SIMCombineElem.class);
                        break;
                    case EXPRESSION:
                        elem = DataConvertUtil.fromJson(msg.getMessage(), SIMExpressionElem.class);
                        break;
                    case GROUP_EVENT_DESC:
                        elem = DataConvertUtil.fromJson(msg.getMessage(), SIMEventDescElem.class);
                        break;
                    case REDPACKET:
                        elem = DataConvertUtil.fromJson(msg.getMessage(), SIMRedPacketElem.class);
                        break;
                    case REDPACKET_RECEIVE_NOTICE:
                    // The three red-packet notice types share one element class.
                    case REDPACKET_FINISH_NOTICE:
                    case REDPACKET_OVERDUE_NOTICE:
                        elem = DataConvertUtil.fromJson(msg.getMessage(), SIMRedPacketNoticeElem.class);
                        break;
                    case GROUP_JOIN:
                    case GROUP_CREATE:
                    case GROUP_QUIT:
                    case GROUP_CHANGE_ROLE:
                    case GROUP_REMOVE_MEMBER:
                    case GROUP_MODIFY_GROUPINFO:
                    case SYSTEM_REMOVED:
                    case SYSTEM_DISBAND_GROUP:
                    case SYSTEM_QUIT:
                    case GROUP_AT_TOGGLE:
                    case GROUP_INVITE_TOGGLE:
                    case GROUP_ALL_FORBID:
                    case GROUP_MEMBER_FORBID:
                        elem = DataConvertUtil.fromJson(msg.getMessage(), SIMGroupTipsElem.class);
                        break;
                    default:
                        elem = new SIMElem();
                        break;
                }
            } else if (command == 23) {
                // Read packets carry a flat ReadElem. After the ids are converted, the session id
                // and reader from the payload are replaced with values taken from the packet
                // envelope, so the packet sender is always recorded as the reader.
                ReadElem readElem = DataConvertUtil.fromJson(msg.getMessage(), ReadElem.class);
                SIMReadElem simElem = new SIMReadElem();
                convert(readElem, simElem);
                elem = simElem;
                if (msg.getChatType() == 1 || ConfigProvider.getInstance().getLoginConfig().getAccount().equals(msg.getSender())) {
                    simElem.setSessionId(msg.getReceiver());
                } else {
                    simElem.setSessionId(msg.getSender());
                }
                simElem.setReader(msg.getSender());
            } else if (command == 24) {
                // For a revoke, the sender becomes the revoker and the session id follows the same
                // rule as in convert.
                elem = DataConvertUtil.fromJson(msg.getMessage(), SIMRevokeElem.class);
                if (msg.getChatType() == 1 || ConfigProvider.getInstance().getLoginConfig().getAccount().equals(msg.getSender())) {
                    ((SIMRevokeElem) elem).setSessionId(msg.getReceiver());
                } else {
                    ((SIMRevokeElem) elem).setSessionId(msg.getSender());
                }
                ((SIMRevokeElem) elem).setRevoker(msg.getSender());
            } else if (command == 25) {
                // Delete mirrors read: the ids are split from the string and the packet sender
                // replaces the deleter from the payload.
                DeleteElem deleteElem = DataConvertUtil.fromJson(msg.getMessage(), DeleteElem.class);
                SIMDeleteElem simElem = new SIMDeleteElem();
                convert(deleteElem, simElem);
                elem = simElem;
                if (msg.getChatType() == 1 || ConfigProvider.getInstance().getLoginConfig().getAccount().equals(msg.getSender())) {
                    simElem.setSessionId(msg.getReceiver());
                } else {
                    simElem.setSessionId(msg.getSender());
                }
                simElem.setDeleter(msg.getSender());
            } else if (command == 27) {
                // Commands 27 and 28 parse the same SIMSignElem and differ only in the type set
                // afterwards: SIGN for 27, CANCEL for 28.
                elem = DataConvertUtil.fromJson(msg.getMessage(), SIMSignElem.class);
                if (msg.getChatType() == 1 || ConfigProvider.getInstance().getLoginConfig().getAccount().equals(msg.getSender())) {
                    ((SIMSignElem) elem).setSessionId(msg.getReceiver());
                } else {
                    ((SIMSignElem) elem).setSessionId(msg.getSender());
                }
                ((SIMSignElem) elem).setSigner(msg.getSender());
                ((SIMSignElem) elem).setType(SIMSignType.SIGN);
            } else if (command == 28) {
                elem = DataConvertUtil.fromJson(msg.getMessage(), SIMSignElem.class);
                if (msg.getChatType() == 1 || ConfigProvider.getInstance().getLoginConfig().getAccount().equals(msg.getSender())) {
                    ((SIMSignElem) elem).setSessionId(msg.getReceiver());
                } else {
                    ((SIMSignElem) elem).setSessionId(msg.getSender());
                }
                ((SIMSignElem) elem).setSigner(msg.getSender());
                ((SIMSignElem) elem).setType(SIMSignType.CANCEL);
            } else if (command == 33) {
                // Replies take their reply count from the packet envelope rather than from the
                // body.
                elem = DataConvertUtil.fromJson(msg.getMessage(), SIMReplyElem.class);
                if (msg.getChatType() == 1 || ConfigProvider.getInstance().getLoginConfig().getAccount().equals(msg.getSender())) {
                    ((SIMReplyElem) elem).setSessionId(msg.getReceiver());
                } else {
                    ((SIMReplyElem) elem).setSessionId(msg.getSender());
                }
                ((SIMReplyElem) elem).setReplier(msg.getSender());
                ((SIMReplyElem) elem).setReplyCount(msg.getReplyCount());
            } else if (command == 34) {
                // Read tips record the packet sender as the reader.
                elem = DataConvertUtil.fromJson(msg.getMessage(), SIMReadTipElem.class);
                if (msg.getChatType() == 1 || ConfigProvider.getInstance().getLoginConfig().getAccount().equals(msg.getSender())) {
                    ((SIMReadTipElem) elem).setSessionId(msg.getReceiver());
                } else {
                    ((SIMReadTipElem) elem).setSessionId(msg.getSender());
                }
                ((SIMReadTipElem) elem).setReader(msg.getSender());
            } else {
                elem = new SIMElem();
            }
        } catch (Throwable e) {
            GIMLog.e(TAG, "[getElem]", e);
        }
        return elem;
    }

    /**
     * Splits the comma string back into a list, so "m1,m2" gives ["m1","m2"]. String.split drops
     * trailing empty strings, so "m1," gives ["m1"]. Arrays.asList returns a fixed-size list
     * backed by the array, so add or remove on it throws. Ids must not contain commas to survive
     * the round trip. A null or empty string leaves the ids unset.
     */
    private static void convert(DeleteElem elem, SIMDeleteElem simElem) {
        simElem.setDeleter(elem.getDeleter());
        simElem.setSessionId(elem.getSessionId());

        String ids = elem.getMessageId();
        if (!TextUtils.isEmpty(ids)) {
            String[] split = ids.split(",");
            List<String> idList = Arrays.asList(split);
            simElem.setMessageIds(idList);
        }
    }

    /**
     * Splits read ids the same way as the delete version.
     */
    private static void convert(ReadElem elem, SIMReadElem simElem) {
        simElem.setReader(elem.getReader());
        simElem.setSessionId(elem.getSessionId());

        String ids = elem.getMessageIds();
        if (!TextUtils.isEmpty(ids)) {
            String[] split = ids.split(",");
            List<String> idList = Arrays.asList(split);
            simElem.setMessageIds(idList);
        }
    }

    /**
     * Copies only the image format from the request; a null on either side does nothing.
     */
    public static void convert(SIMImageReqElem simReqElem, SIMImageElem simElem) {
        if (simReqElem == null || simElem == null) {
            return;
        }
        simElem.setImageFormat(simReqElem.getImageFormat());
    }

    /**
     * Copies duration, format and origin sender; a null on either side does nothing. The (int)
     * cast narrows the duration, so any part of it that an int cannot hold is lost.
     */
    public static void convert(SIMVoiceReqElem simReqElem, SIMVoiceElem simElem) {
        if (simReqElem == null || simElem == null) {
            return;
        }
        simElem.setDuration((int) simReqElem.getDuration());
        simElem.setFormat(simReqElem.getFormat());
        simElem.setOriginSender(simReqElem.getOriginSender());
    }

    /**
     * Copies duration and both formats, with the same rule that a null on either side does
     * nothing.
     */
    public static void convert(SIMVideoReqElem simReqElem, SIMVideoElem simElem) {
        if (simReqElem == null || simElem == null) {
            return;
        }
        simElem.setDuration(simReqElem.getDuration());
        simElem.setCoverFormat(simReqElem.getCoverFormat());
        simElem.setVideoFormat(simReqElem.getVideoFormat());
    }

    /**
     * 获取图片格式
     *
     * @param path 图片地址
     * @return 不会为空
     */
    public static SIMImageFormat getImageFormat(String path) {
        // FileUtil yields a MIME type string, and only "image/jpeg" and "image/png" are
        // recognised. Anything else maps to UNKNOWN; for example, "image/gif" or an empty result
        // gives UNKNOWN.
        String format = FileUtil.getImageFormat(path);
        if(!TextUtils.isEmpty(format)) {
			if ("image/jpeg".equals(format)) {
				return SIMImageFormat.JPG;
			} else if("image/png".equals(format)) {
				return SIMImageFormat.PNG;
			}
		}
        return SIMImageFormat.UNKNOWN;
    }
}
