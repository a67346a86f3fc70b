/*
 * Translates chat messages between the SDK's SIMMessage and the local persistent Message, using
 * per-type adapters kept in three lookup tables that are filled at construction from each adapter
 * class's CommonAdapter or CmdAdapter annotation. getMessage looks up the adapter by remote
 * SIMMsgType, getSIMMessage by local integer type, and the two command methods by command type.
 * The adapter builds the type-specific body, and the private converter methods then copy the
 * shared header fields onto the result. The incoming conversion and the command conversion both
 * read the logged-in user's IM number through CommonHelper, so they expect a login config to be
 * available.
 */
package com.jallaza.im.data.service;

import android.text.TextUtils;

import com.jallaza.im.common.utils.IMUtil;
import com.jallaza.im.data.adapter.CmdAdapter;
import com.jallaza.im.data.adapter.CommonAdapter;
import com.jallaza.im.data.adapter.IAdapter;
import com.jallaza.im.data.adapter.cmd.DeleteAdapter;
import com.jallaza.im.data.adapter.cmd.ReadAdapter;
import com.jallaza.im.data.adapter.cmd.RedPacketCmdApdater;
import com.jallaza.im.data.adapter.cmd.RevokeAdapter;
import com.jallaza.im.data.adapter.common.CombineAdapter;
import com.jallaza.im.data.adapter.common.CustomAdapter;
import com.jallaza.im.data.adapter.common.EventAdapter;
import com.jallaza.im.data.adapter.common.ExpressionAdapter;
import com.jallaza.im.data.adapter.common.FileAdapter;
import com.jallaza.im.data.adapter.common.GroupNoticeAdapter;
import com.jallaza.im.data.adapter.common.ImageAdapter;
import com.jallaza.im.data.adapter.common.NetDiskAdapter;
import com.jallaza.im.data.adapter.common.RedPacketAdapter;
import com.jallaza.im.data.adapter.common.RedPacketNoticeAdapter;
import com.jallaza.im.data.adapter.common.SignalAdapter;
import com.jallaza.im.data.adapter.common.TxtAdapter;
import com.jallaza.im.data.adapter.common.UnknownAdapter;
import com.jallaza.im.data.adapter.common.UnknownNotifyAdapter;
import com.jallaza.im.data.adapter.common.VideoAdapter;
import com.jallaza.im.data.adapter.common.VoiceAdapter;
import com.jallaza.im.data.persistence.Message;
import com.jallaza.im.data.persistence.bean.MarkInfo;
import com.jallaza.im.data.persistence.bean.ReplyBean;
import com.jallaza.imsdk.client.bean.message.SIMMessage;
import com.jallaza.imsdk.client.bean.message.SIMMsgType;
import com.jallaza.imsdk.client.bean.message.SIMSecType;
import com.jallaza.imsdk.client.bean.message.SIMSessionType;
import com.jallaza.imsdk.client.bean.message.push.SIMOfflinePushInfo;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.framework.helper.TimeCalibrator;
import com.briroza.platform.framework.utils.JsonUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConvertService {

    /**
     * Package-private, so only classes in this package, such as ServiceManager, can construct it.
     * The maps below are set by their field initializers before this body runs, even though they
     * are declared after it. When two adapters claim the same key, the one registered later
     * replaces the earlier one, so this order decides which adapter wins.
     */
    ConvertService() {
        registerAdapter(new DeleteAdapter());
        registerAdapter(new RevokeAdapter());
        registerAdapter(new ReadAdapter());
        registerAdapter(new CombineAdapter());
        registerAdapter(new CustomAdapter());
        registerAdapter(new EventAdapter());
        registerAdapter(new ExpressionAdapter());
        registerAdapter(new FileAdapter());
        registerAdapter(new GroupNoticeAdapter());
        registerAdapter(new SignalAdapter());
        registerAdapter(new TxtAdapter());
        registerAdapter(new UnknownAdapter());
        registerAdapter(new UnknownNotifyAdapter());
        registerAdapter(new VideoAdapter());
        registerAdapter(new VoiceAdapter());
        registerAdapter(new ImageAdapter());
        registerAdapter(new RedPacketAdapter());
        registerAdapter(new RedPacketCmdApdater());
        registerAdapter(new RedPacketNoticeAdapter());
        registerAdapter(new NetDiskAdapter());
    }


    /**
     * 本地消息类型 为key map
     * */
    private Map<Integer,IAdapter> localAdapterMap = new HashMap<>();


    /**
     * 远程消息类型 为key map
     * */
    private Map<SIMMsgType,IAdapter> remoteAdapterMap = new HashMap<>();

    /**
     * 命令类型 为key map
     * */
    private Map<Integer,IAdapter>  cmdAdapterMap = new HashMap<>();


    /**
     * Reads the annotations by reflection. A CommonAdapter adds the adapter under every listed
     * local int type and every remote SIMMsgType, and a CmdAdapter adds it under its single
     * command value. A class that has both annotations lands in all three maps, and a class with
     * neither is not registered at all.
     */
    private void registerAdapter(IAdapter adapter){
        if(adapter.getClass().isAnnotationPresent(CommonAdapter.class)){
            CommonAdapter anno = adapter.getClass().getAnnotation(CommonAdapter.class);
            int[] locals =  anno.local();
            for(int type:locals){
                localAdapterMap.put(type,adapter);
            }
            SIMMsgType[] remotes = anno.remote();
            for(SIMMsgType simMsgType:remotes){
                remoteAdapterMap.put(simMsgType,adapter);
            }
        }
        if(adapter.getClass().isAnnotationPresent(CmdAdapter.class)){
            CmdAdapter anno = adapter.getClass().getAnnotation(CmdAdapter.class);
            cmdAdapterMap.put(anno.value(),adapter);
        }
    }


    public Message getMessage(SIMMessage simMessage){
        if(simMessage == null){
            return null;
        }
        Message m=null;
        // A remote type with no registered adapter yields null.
        IAdapter adapter = getRemoteAdapter(simMessage.getMsgType());
        if(adapter!=null){
            m = adapter.getMessage(simMessage);
            if(m!=null){
                // Header fields are copied after the adapter has built the body, so they overwrite
                // any same-named field the adapter set.
                converter(simMessage,m);
                // orgMsgType keeps the adapter's type so that it survives the replacement below;
                // setting it afterwards would record the replaced value instead.
                m.setOrgMsgType(m.getMsgType());
                // 删除消息
                if(m.isDelFlag()){
                    // converter has just copied delFlag from simMessage, so a deleted message
                    // takes type 16383 while orgMsgType still holds its real type.
                    m.setMsgType(16383);
                }
            }
        }
        return m;
    }


    /**
     * Returns null when no adapter is registered for cmdType; otherwise the adapter alone decides
     * which local messages the command maps to.
     */
    public List<Message> getMessagesByCmd(SIMMessage simMessage,int cmdType){
        IAdapter adapter = getCmdAdapter(cmdType);
        if(adapter!=null){
           return adapter.getCMDMessages(simMessage);
        }
        return null;
    }

    public SIMMessage getCMD(List<Message> messages,int cmdType){
        if(messages == null || messages.isEmpty()){
            return null;
        }
        IAdapter adapter = getCmdAdapter(cmdType);
        if(adapter!=null){
            SIMMessage message = adapter.getCMDSIMMessage(messages);
            if(message!=null){
               // Only the first message supplies the session, receiver and chat type for the whole
               // command.
               convert2CMD(messages.get(0),message);
               return message;
            }
        }
        return null;
    }



    public SIMMessage getSIMMessage(Message message){
        if(message == null){
            return null;
        }
        // Returns null when no adapter is registered for the local type. If the adapter itself
        // returns null, that null is passed on without header fields.
        IAdapter adapter = getLocalAdapter(message.getMsgType());
        if(adapter!=null){
            SIMMessage simMessage = adapter.getSIMMessage(message);
            if(simMessage!=null){
                converter(message,simMessage);
            }
            return simMessage;
        }
        return null;
    }

    private IAdapter getLocalAdapter(int localType){
        if(localAdapterMap.containsKey(localType)){
            return localAdapterMap.get(localType);
        }
        return null;
    }

    /**
     * A null remoteType finds no entry, because annotation array elements cannot be null, so it
     * returns null.
     */
    private IAdapter getRemoteAdapter(SIMMsgType remoteType){
        if(remoteAdapterMap.containsKey(remoteType)){
            return remoteAdapterMap.get(remoteType);
        }
        return null;
    }


    private IAdapter getCmdAdapter(int cmdType){
        if(cmdAdapterMap.containsKey(cmdType)){
            return cmdAdapterMap.get(cmdType);
        }
        return null;
    }


    /**
     * Copies the shared header fields from an incoming SDK message onto a local Message.
     */
    private void converter(SIMMessage simMessage,Message message){
        message.setMessageId(simMessage.getMsgId());
        message.setSessionId(simMessage.getSessionId());
        // The second setTo call, which uses the receiver, replaces this value, so the receiver is
        // what remains in the to field.
        message.setTo(simMessage.getSessionId());
        message.setSender(simMessage.getSender());
        message.setTo(simMessage.getReceiver());
        message.setCreateTime(simMessage.getPacketTime());
        // receiveTime is the device clock at the moment of conversion, not a time taken from the
        // packet.
        message.setReceiveTime(System.currentTimeMillis());
        message.setSign(simMessage.isSign());
        message.setSignUser(simMessage.getSignUser());
        message.setVarStatus(simMessage.getVarStatus());
        message.setSenderName(simMessage.getSenderName());
        message.setDelFlag(simMessage.isDelFlag());
        message.setPriDelFlag(simMessage.isPriDelFlag());
        message.setReplyCount(simMessage.getReplyCount());
        // Read progress is stored as the text "read/all"; for example, 3 of 10 members having read
        // gives "3/10".
        message.setReadPercent(String.valueOf(simMessage.getPReaded()).concat("/").concat(String.valueOf(simMessage.getPAll())));
        message.setReaded(simMessage.isReaded());
        // 推送信息
        SIMOfflinePushInfo simOfflinePushInfo = simMessage.getOfflinePushInfo();
        // Without offline push info, the push title and content stay as the adapter left them.
        if (simOfflinePushInfo != null) {
            message.setPushTitle(simOfflinePushInfo.getTitle());
            message.setPushContent(simOfflinePushInfo.getContent());
        }
        // 标记信息
        if (simMessage.isSign()) {
            // Mark info is built only for signed messages, and its time comes from the SDK sign
            // date.
            MarkInfo markInfo = new MarkInfo();
            markInfo.setMaker(simMessage.getSignUser());
            markInfo.setMakerName(simMessage.getSignUserName());
            markInfo.setMark(true);
            markInfo.setMarkTime(simMessage.getSignDate());
            message.setMarkInfo(markInfo);
        }
        // The channel is left unchanged when the SDK message carries no channel type.
        if(simMessage.getChannelType()!=null){
            message.setChannel(simMessage.getChannelType().getValue());
        }
        // The logged-in user's IM number decides the message's direction. Self-sent messages get
        // boxType 0 and state 2; all others get boxType 1, and their state is left as it was.
        String imNo = CommonHelper.getLoginConfig().getmUserInfo().getImNo();
        if(imNo.equals(simMessage.getSender())){
            message.setBoxType(0);
            message.setState(2);
        }else{
            message.setBoxType(1);
        }
        // The boolean cross flag is stored as 1 or 0.
        message.setCross(simMessage.isCross() ? 1 : 0);
    }



    /**
     * Fills an outgoing SIMMessage from a local Message. The receiver is set to the session id,
     * and the chat type comes from classifying the session id with IMUtil and mapping that value
     * to SIMSessionType.
     */
    private void converter(Message message,SIMMessage simMessage){
        simMessage.setSessionId(message.getSessionId());
        simMessage.setReceiver(message.getSessionId());
        simMessage.setSender(message.getSender());
        simMessage.setPacketTime(message.getCreateTime());
        simMessage.setChatType(SIMSessionType.getType(IMUtil.getSessionType(message.getSessionId()).getValue()));
        simMessage.setSecurityType(SIMSecType.NORMAL);

        ReplyBean reply = message.getReplyObj();
        if(reply!=null){
            String json = JsonUtils.toJson(reply);
            // The reply is converted by serializing the ReplyBean to JSON and parsing that JSON as
            // SIMMessage.Reply, so only fields whose JSON names match carry over. It is then set
            // on simMessage inside a new Domain that holds only the reply.
            SIMMessage.Reply oldReply = JsonUtils.fromJson(json, SIMMessage.Reply.class);
            SIMMessage.Domain domain = new SIMMessage.Domain();
            domain.setReply(oldReply);
            simMessage.setDomain(domain);
        }

        // Push info is attached only when a push title exists; the content is copied even when it
        // is empty.
        if(!TextUtils.isEmpty(message.getPushTitle())){
            SIMOfflinePushInfo pushInfo = new SIMOfflinePushInfo();
            pushInfo.setTitle(message.getPushTitle());
            pushInfo.setContent(message.getPushContent());
            simMessage.setOfflinePushInfo(pushInfo);
        }
        // Offline push is requested for every converted outgoing message, whether or not it has
        // custom push info.
        simMessage.setOfflinePush(true);
        // Only the stored value 1 maps to true.
        simMessage.setCross(message.getCross() == 1);

    }



    /**
     * Unlike converter, this sets the sender to the logged-in user and the packet time to the
     * calibrated current time from TimeCalibrator, rather than taking the message's own sender and
     * creation time.
     */
    private void convert2CMD(Message message,SIMMessage simMessage){
        simMessage.setSessionId(message.getSessionId());
        simMessage.setReceiver(message.getSessionId());
        simMessage.setSender(CommonHelper.getLoginConfig().getmUserInfo().getImNo());
        simMessage.setPacketTime(TimeCalibrator.getIntance().getTime());
        simMessage.setChatType(SIMSessionType.getType(IMUtil.getSessionType(message.getSessionId()).getValue()));
        simMessage.setSecurityType(SIMSecType.NORMAL);
    }

}
