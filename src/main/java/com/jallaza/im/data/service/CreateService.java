/*
 * Builds new outgoing local Message objects, with one public factory per content type, and looks
 * up a creator by message type for resetting and forwarding. Each factory makes a fresh creator,
 * asks it for a base message addressed to the given session, and then has the same creator inject
 * the type-specific content into that message. getCreator maps integer message types to creator
 * classes and backs resetMessage, createForwardMessage and createForwardBaseMessage. The class
 * holds no state and a new creator is made on each call, so its methods need no particular call
 * order.
 */
package com.jallaza.im.data.service;

import android.content.Context;

import com.jallaza.base.route.forward.CloudFileBean;
import com.jallaza.im.data.persistence.Message;
import com.jallaza.im.data.persistence.bean.LocationInfo;
import com.jallaza.im.data.persistence.bean.ReplyBean;
import com.jallaza.im.data.persistence.bean.SubscrpMultiArticleInfo;
import com.jallaza.im.data.persistence.bean.SubscrpSinglArticleInfo;
import com.jallaza.im.data.persistence.bean.SubscrpTxtAndImgInfo;
import com.jallaza.im.data.persistence.bean.SubscrpTxtInfo;
import com.jallaza.im.data.remote.create.CloudFileCreator;
import com.jallaza.im.data.remote.create.CombineCreator;
import com.jallaza.im.data.remote.create.ContactCreator;
import com.jallaza.im.data.remote.create.CustomCreator;
import com.jallaza.im.data.remote.create.EventCreator;
import com.jallaza.im.data.remote.create.ExpressionCreator;
import com.jallaza.im.data.remote.create.FileCreator;
import com.jallaza.im.data.remote.create.ICreator;
import com.jallaza.im.data.remote.create.ImageCreator;
import com.jallaza.im.data.remote.create.LinkCreator;
import com.jallaza.im.data.remote.create.LocationCreator;
import com.jallaza.im.data.remote.create.MeetingCreator;
import com.jallaza.im.data.remote.create.MeetingTemplateCreator;
import com.jallaza.im.data.remote.create.NetDiskCreator;
import com.jallaza.im.data.remote.create.OfflineMeetingCreator;
import com.jallaza.im.data.remote.create.RedPakcetCreator;
import com.jallaza.im.data.remote.create.ReplyCreator;
import com.jallaza.im.data.remote.create.SubsTxtCreator;
import com.jallaza.im.data.remote.create.SubscriImgCreator;
import com.jallaza.im.data.remote.create.SubscriSingleArticleCreator;
import com.jallaza.im.data.remote.create.TextCreator;
import com.jallaza.im.data.remote.create.TodoCreator;
import com.jallaza.im.data.remote.create.VideoCreator;
import com.jallaza.im.data.remote.create.VoiceCreator;
import com.jallaza.base.route.forward.ForwardData;

public final class CreateService {


    /**
     * In every factory, injectToMessage fills the message that createBaseMessage returned, so the
     * base message must be created first. Here the content injected is the CloudFileBean.
     */
    public Message createCloudfileMessage(String sessionId, CloudFileBean fileBean) {

        CloudFileCreator creator = new CloudFileCreator();
        Message message = creator.createBaseMessage(sessionId);
        creator.injectToMessage(message,fileBean);
        return message;
    }

    /**
     * Passes the Context, the messages to bundle, the forward flag and the source session's name
     * unchanged to CombineCreator.
     */
    public Message createCombineMessage(String sessionId, Context context, Message[] messages, boolean isForward, String originalSessionName) {

        CombineCreator creator = new CombineCreator();
        Message message = creator.createBaseMessage(sessionId);
        creator.injectToMessage(message,context,messages,isForward,originalSessionName);
        return message;
    }

    /**
     * to serves as the session for the base message, and the contact's name, IM number and phone
     * id become the content.
     */
    public Message createContactMessage(String to, String name, String imNo, String phoneId) {

        ContactCreator creator = new ContactCreator();
        Message message = creator.createBaseMessage(to);
        creator.injectToMessage(message,name,imNo,phoneId);
        return message;
    }

    public Message createCustomMessage(String sessionId, String customMsg) {

        CustomCreator creator = new CustomCreator();
        Message message = creator.createBaseMessage(sessionId);
        creator.injectToMessage(message,customMsg);
        return message;
    }

    /**
     * The content refers to the expression only by its package id and expression id.
     */
    public Message createExpressionMessage(String sessionId, String packageId, String expressionId) {

        ExpressionCreator creator = new ExpressionCreator();
        Message message = creator.createBaseMessage(sessionId);
        creator.injectToMessage(message,packageId,expressionId);
        return message;
    }

    public Message createFileMessage(String sessionId, String filePath) {

        FileCreator creator = new FileCreator();
        Message message = creator.createBaseMessage(sessionId);
        creator.injectToMessage(message,filePath);
        return message;
    }

    /**
     * originImage is handed to ImageCreator together with the file path.
     */
    public Message createImageMessage(String sessionId, String filePath, boolean originImage) {
        ImageCreator creator = new ImageCreator();
        Message message = creator.createBaseMessage(sessionId);
        creator.injectToMessage(message,filePath,originImage);
        return message;
    }

    public Message createLocationMessage(String to, LocationInfo locationInfo) {

        LocationCreator creator = new LocationCreator();
        Message message = creator.createBaseMessage(to);
        creator.injectToMessage(message,locationInfo);
        return message;
    }

    /**
     * Takes the same CloudFileBean type as createCloudfileMessage but builds the message with
     * NetDiskCreator; getCreator maps type 10024 to CloudFileCreator and type 10034 to
     * NetDiskCreator.
     */
    public Message createNetdiskMessage(String sessionId, CloudFileBean netdiskFile) {

        NetDiskCreator creator = new NetDiskCreator();
        Message message = creator.createBaseMessage(sessionId);
        creator.injectToMessage(message,netdiskFile);

        return message;
    }

    /**
     * The red packet arrives as a string and is passed to RedPakcetCreator unchanged.
     */
    public Message createRedpakcetMessage(String sessionId, String redPakcet) {

        RedPakcetCreator creator = new RedPakcetCreator();
        Message message = creator.createBaseMessage(sessionId);
        creator.injectToMessage(message,redPakcet);
        return message;
    }

    /**
     * Builds the quote from the full quoted Message plus a sender name that the caller supplies.
     */
    public Message createReplyMessage(String address, String content,
                                      String[] atList, Message quotedMessage, String quotedSenderName) {
        ReplyCreator creator = new ReplyCreator();
        Message message = creator.createBaseMessage(address);
        creator.injectToMessage(message,content,atList,quotedMessage,quotedSenderName);
        return message;
    }

    /**
     * Takes a ReplyBean that has already been built, for use when the quoted Message itself is not
     * at hand.
     */
    public Message createReplyMessage(String address, String content,
                                      String[] atList, ReplyBean quotedReply) {

        ReplyCreator creator = new ReplyCreator();
        Message message = creator.createBaseMessage(address);
        creator.injectToMessage(message,content,atList,quotedReply);
        return message;
    }

    public Message createSubscriimgMessage(String to, SubscrpMultiArticleInfo.SubArticleInfo articleInfo) {
        // All four createSubscriimgMessage overloads use SubscriImgCreator; the parameter type
        // only chooses which injectToMessage overload fills in the content.
        SubscriImgCreator creator = new SubscriImgCreator();
        Message message = creator.createBaseMessage(to);
        creator.injectToMessage(message,articleInfo);
        return message;
    }

    public Message createSubscriimgMessage(String to, SubscrpMultiArticleInfo multiArticleInfo) {
        SubscriImgCreator creator = new SubscriImgCreator();
        Message message = creator.createBaseMessage(to);
        creator.injectToMessage(message,multiArticleInfo);
        return message;
    }

    public Message createSubscriimgMessage(String to, SubscrpSinglArticleInfo singlArticleInfo) {

        SubscriImgCreator creator = new SubscriImgCreator();
        Message message = creator.createBaseMessage(to);
        creator.injectToMessage(message,singlArticleInfo);
        return message;
    }

    public Message createSubscriimgMessage(String to, SubscrpTxtAndImgInfo txtAndImgInfo) {

        SubscriImgCreator creator = new SubscriImgCreator();
        Message message = creator.createBaseMessage(to);
        creator.injectToMessage(message,txtAndImgInfo);
        return message;
    }

    public Message createSubstxtMessage(String to, SubscrpTxtInfo txtInfo) {

        SubsTxtCreator creator = new SubsTxtCreator();
        Message message = creator.createBaseMessage(to);
        creator.injectToMessage(message,txtInfo);
        return message;
    }

    public Message createTextMessage(String sessionId, String content, String[] atList) {

        TextCreator creator = new TextCreator();
        Message message = creator.createBaseMessage(sessionId);
        // atList is passed to TextCreator together with the content.
        creator.injectToMessage(message,content,atList);
        return message;
    }

    public Message createTodoMessage(String sessionId, String todo) {

        TodoCreator creator = new TodoCreator();
        Message message = creator.createBaseMessage(sessionId);
        creator.injectToMessage(message,todo);
        return message;
    }

    public Message createVideoMessage(String sessionId, String filePath, long duration) {

        VideoCreator creator = new VideoCreator();
        Message message = creator.createBaseMessage(sessionId);
        // The duration is passed along with the file path; the same pattern is used for voice
        // below.
        creator.injectToMessage(message,filePath,duration);
        return message;
    }

    public Message createVoiceMessage(String sessionId, String filePath, long duration) {

        VoiceCreator creator = new VoiceCreator();
        Message message = creator.createBaseMessage(sessionId);
        creator.injectToMessage(message,filePath,duration);
        return message;
    }

    /**
     * 按消息类型重置消息
     * */
    public void resetMessage(Message message){
        // message must not be null. The creator is chosen by the message's current msgType, and
        // unlisted types are handled by TextCreator.
        ICreator creator = getCreator(message.getMsgType());
        creator.resetMessage(message);
    }

    /**
     * 按消息类型创建转发消息
     * */
    public Message createForwardMessage(String  to,Message message){
        ICreator creator = getCreator(message.getMsgType());
        // The arguments reach the creator in the order message, then to.
        return creator.createForwardMessage(message,to);
    }

    /**
     * 按转发数据创建转发消息
     * */
    public Message createForwardBaseMessage(ForwardData forwardData){
        // A null forwardData yields null; otherwise the creator is chosen by the ForwardData's own
        // message type.
        if(forwardData!=null) {
            ICreator creator = getCreator(forwardData.getMsgType());
            return creator.createBaseForwardMessage(forwardData);
        }
        return null;
    }

    /**
     * 根据 消息类型 获取创建器
     * */
    public ICreator getCreator(int msgType){
        // Compares msgType against each constant in turn and returns a new creator, so it never
        // returns null. Any unlisted type, for example 12 or 10030, falls through to TextCreator.
        // A new message type needs its own branch here, or reset and forwarding will treat it as
        // text.
        if (msgType == 1) {
            return new TextCreator();
        } else if (msgType == 2) {
            return new VoiceCreator();
        } else if (msgType == 3) {
            return new VideoCreator();
        } else if (msgType == 4) {
            return new ImageCreator();
        } else if (msgType == 10020) {
            return new TodoCreator();
        } else if (msgType == 5) {
            return new FileCreator();
        } else if (msgType == 10021) {
            return new MeetingCreator();
        } else if (msgType == 10022) {
            return new OfflineMeetingCreator();
        } else if (msgType == 10023) {
            return new LinkCreator();
        } else if (msgType == 10024) {
            return new CloudFileCreator();
        } else if (msgType == 8) {
            return new CustomCreator();
        } else if (msgType == 9) {
            return new CombineCreator();
        } else if (msgType == 10025) {
            return new ContactCreator();
        } else if (msgType == 10) {
            // EventCreator, MeetingCreator, OfflineMeetingCreator, LinkCreator,
            // MeetingTemplateCreator and SubscriSingleArticleCreator are reached in this class
            // only through getCreator.
            return new EventCreator();
        }  else if (msgType == 10026) {
            return new LocationCreator();
        } else if (msgType == 11) {
            return new ExpressionCreator();
        } else if (msgType == 10027) {
            return new SubscriImgCreator();
        } else if (msgType == 10028) {
            return new SubsTxtCreator();
        } else if (msgType == 10029) {
            return new SubscriSingleArticleCreator();
        } else if (msgType == 15) {
            return new RedPakcetCreator();
        } else if(msgType == 10033){
            return new MeetingTemplateCreator();
        }else if(msgType == 10034){
            return new NetDiskCreator();
        } else  if (msgType == 10007) {
            return new ReplyCreator();
        }  else  {
            return new TextCreator();
        }
    }
}
