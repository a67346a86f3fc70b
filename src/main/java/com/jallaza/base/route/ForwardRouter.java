package com.jallaza.base.route;

import android.app.Activity;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jallaza.base.route.forward.CloudFileBean;
import com.jallaza.base.route.forward.ContactInfo;
import com.jallaza.base.route.forward.ForwardData;
import com.jallaza.base.route.forward.LinkInfo;
import com.jallaza.base.route.forward.LinkTxtBean;
import com.jallaza.base.route.forward.LocationInfo;
import com.jallaza.base.route.forward.OfflineMeetingBean;
import com.jallaza.base.route.forward.TodoBean;
import com.jallaza.base.route.forward.VideoBean;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.common.utils.PetNameUtils;
import com.briroza.platform.framework.helper.TimeCalibrator;
import com.briroza.platform.framework.utils.JsonUtils;
import com.briroza.platform.framework.utils.ToastUtils;
import com.peldetor.common.AppManager;

import java.util.List;

public class ForwardRouter {
    public static final int MSG_TYPE_VIDEO = 3;//视频
    private static final int MSG_TYPE_MEETING = 10021;//线上会议
    private static final int MSG_TYPE_OFFLINE_MEETING = 10022;//线下会议;
    public static final int MSG_TYPE_LINK = 10023;//转发复合链接消息
    public static final int MSG_TYPE_CLOUD = 10024;//转发文件-》私聊文件夹
    public static final int MSG_TYPE_CONTACT = 10025;//转发联系人名片
    public static final int MSG_TYPE_LOCATION = 10026;//转发位置卡片
    public static final int MSG_TYPE_SUBS_TXT_AND_IMG = 10027;  //转发复合链接消息(统一转发，推送，跳出区分)
    public static final int MSG_TYPE_SUBS_TXT = 10028;  //转发复合链接纯文本消息
    public static final int MSG_TYPE_NET_CLOUD_DISK = 10034;  //转发网盘文件
    /**
     * Shared by forwardTodo and forwardScheduleTodo. Their payloads differ only in handleType (0
     * versus 1) and in whether scheduleId is set.
     */
    private static final int MSG_TYPE_TODO = 10020;
    private static final int MSG_TYPE_MEETING_TEMPLATE = 10033;  //会议转发


    /**
     * The payload is nested JSON: each bean is serialized into ForwardData.data, then the whole
     * ForwardData is serialized again under the "data" extra. A resultCode of -1 starts the page
     * without expecting a result. Any other value is used as the request code, so the top activity
     * gets the outcome in onActivityResult.
     */
    private static void forward(ForwardData forwardData, int resultCode) {
        Activity context = AppManager.getInstance().getTopActivity();
        Postcard postcard = ARouter.getInstance()
                .build("/im/ForwardActivity")
                .withString("data", JsonUtils.toJson(forwardData));
        if (resultCode == -1) {
            postcard.navigation(context);
        } else {
            postcard.navigation(context, resultCode);
        }
    }

    /**
     * 转发日程
     *
     * @param topic              议题名称
     * @param startDate          开始时间
     * @param meetingPlace       地点
     * @param resultCode         resultCode
     * @param msgId              msgId
     * @param scheduleType       scheduleType
     * @param endDate            会议结束时间
     * @param onLineMeetingAgent 开启线上会议
     */
    public static void forwardSchedule(int resultCode, String msgId, String topic, String meetingPlace, long startDate, int scheduleType,long endDate,int onLineMeetingAgent) {
        // Type is 0 for every schedule forward. userId, the shown name and time fill in the sender
        // side, and time comes from TimeCalibrator.
        OfflineMeetingBean offlineMeetingBean = new OfflineMeetingBean();
        offlineMeetingBean.setType(0);
        offlineMeetingBean.setId(msgId);
        offlineMeetingBean.setTopic(topic);
        offlineMeetingBean.setMeetingPlace(meetingPlace);
        offlineMeetingBean.setStartDate(startDate);
        offlineMeetingBean.setUserId(CommonHelper.getLoginConfig().getmUserInfo().getId());
        offlineMeetingBean.setUserName(PetNameUtils.showName(CommonHelper.getLoginConfig().getmUserInfo().getPetName(), CommonHelper.getLoginConfig().getmUserInfo().getDisplayName()));
        offlineMeetingBean.setTime(TimeCalibrator.getIntance().getTime());
        offlineMeetingBean.setScheduleType(scheduleType);
        offlineMeetingBean.setEndDate(endDate);
        offlineMeetingBean.setOnlineMeetingFlag(onLineMeetingAgent);
        // A scheduleType of 99 selects the meeting template type 10033. Every other value, for
        // example 2, is sent as the offline meeting type 10022.
        forward(ForwardData.builder().msgType(scheduleType==99?MSG_TYPE_MEETING_TEMPLATE:MSG_TYPE_OFFLINE_MEETING).data(JsonUtils.toJson(offlineMeetingBean)).build(), resultCode);
    }


    /**
     * 转发个人待办
     *
     * @param resultCode
     * @param handleId
     * @param content
     */
    public static void forwardTodo(int resultCode, String handleId, String content) {
        TodoBean todoBean = new TodoBean();
        // Unlike forwardScheduleTodo, this leaves scheduleId unset and uses handleType 0.
        todoBean.setType(3);
        todoBean.setHandleId(handleId);
        todoBean.setUserId(CommonHelper.getLoginConfig().getmUserInfo().getId());
        todoBean.setUserName(PetNameUtils.showName(CommonHelper.getLoginConfig().getmUserInfo().getPetName(), CommonHelper.getLoginConfig().getmUserInfo().getDisplayName()));
        todoBean.setContent(content);
        todoBean.setTime(TimeCalibrator.getIntance().getTime());
        todoBean.setHandleType(0);
        forward(ForwardData.builder().msgType(MSG_TYPE_TODO).data(JsonUtils.toJson(todoBean)).build(), resultCode);
    }

    /**
     * Builds the same payload as forwardTodo, except that scheduleId is set and handleType is 1.
     * Both go out under MSG_TYPE_TODO.
     */
    public static void forwardScheduleTodo(int resultCode, String handleId, String scheduleId, String content) {
        TodoBean todoBean = new TodoBean();
        todoBean.setType(3);
        todoBean.setHandleId(handleId);
        todoBean.setScheduleId(scheduleId);
        todoBean.setUserId(CommonHelper.getLoginConfig().getmUserInfo().getId());
        todoBean.setUserName(PetNameUtils.showName(CommonHelper.getLoginConfig().getmUserInfo().getPetName(), CommonHelper.getLoginConfig().getmUserInfo().getDisplayName()));
        todoBean.setContent(content);
        todoBean.setTime(TimeCalibrator.getIntance().getTime());
        todoBean.setHandleType(1);
        forward(ForwardData.builder().msgType(MSG_TYPE_TODO).data(JsonUtils.toJson(todoBean)).build(), resultCode);
    }

    /**
     * 转发链接消息
     *
     * @param forWardMsgType  转发消息的类型
     * @param resultCode      resultCode == -1表示不期望返回,否则表示期望返回
     * @param title           转发链接卡片的标题
     * @param detailUrl       转发链接跳转详情URL
     * @param desc            转发链接卡片的标题描述
     * @param imageUrl        转发链接头部副标题图标URL
     * @param logoUrl         转发链接卡片的logo图标的url
     * @param logoName        转发链接卡片的logo名字
     */
    public static void forwardLink(int forWardMsgType, int resultCode, String title, String detailUrl, String desc, String imageUrl, String logoUrl, String logoName) {
        LinkInfo linkInfo = new LinkInfo();
        linkInfo.setTitle(title);
        linkInfo.setDetailUrl(detailUrl);
        linkInfo.setDesc(desc);
        linkInfo.setImageUrl(imageUrl);
        linkInfo.setLogoUrl(logoUrl);
        linkInfo.setLogoName(logoName);
        // Only MSG_TYPE_LINK (10023) is kept as given. Any other value, such as MSG_TYPE_SUBS_TXT
        // (10028) or 0, is sent as MSG_TYPE_SUBS_TXT_AND_IMG (10027), with the same LinkInfo JSON.
        forward(ForwardData.builder().msgType(forWardMsgType == MSG_TYPE_LINK ? MSG_TYPE_LINK : MSG_TYPE_SUBS_TXT_AND_IMG).data(JsonUtils.toJson(linkInfo)).build(), resultCode);
    }

    /**
     * 转发云盘的文件消息
     *
     * @param fileName   转发云盘的文件的名字
     * @param remoteUrl  转发云盘的文件的remoteUrl
     * @param fileLength 转发云盘的文件的大小
     * @param format     转发云盘的文件的格式,eg:"text/x-java-source"
     * @param fileId     转发云盘的文件的id,服务器生成的
     */
    public static void forwardCloud(String fileName, String remoteUrl, long fileLength, String format, String fileId, int fileType) {
        // Fields are assigned directly. type repeats MSG_TYPE_CLOUD inside the bean, ownerType is
        // 1 and ownerId is the current user. It always passes -1, so no result comes back to the
        // caller.
        CloudFileBean cloudFileBean = new CloudFileBean();
        cloudFileBean.fileName = fileName;
        cloudFileBean.remoteUrl = remoteUrl;
        cloudFileBean.fileLength = fileLength;
        cloudFileBean.format = format;
        cloudFileBean.fileId = fileId;
        cloudFileBean.fileType = fileType;
        cloudFileBean.type = MSG_TYPE_CLOUD;
        cloudFileBean.ownerType = 1;
        cloudFileBean.ownerId = CommonHelper.getUserId();
        forward(ForwardData.builder().msgType(MSG_TYPE_CLOUD).data(JsonUtils.toJson(cloudFileBean)).build(), -1);
    }

    /**
     * 转发云盘的文件消息
     *
     * @param cloudFileBeen 转发云盘的文件列表
     */
    public static void forwardCloud(List<CloudFileBean> cloudFileBeen) {
        // The list is serialized as a JSON array exactly as given. Unlike the single-file
        // overload, no type, ownerType or ownerId is filled in, so each bean carries only what the
        // caller set.
        forward(ForwardData.builder().msgType(MSG_TYPE_CLOUD).data(JsonUtils.toJson(cloudFileBeen)).build(), -1);
    }

    /**
     * 转发网盘文件消息
     */
    public static void forwardNetDiskCloud(List<CloudFileBean> cloudFileBeen) {
        // Works like the list overload of forwardCloud, but the payload is tagged
        // MSG_TYPE_NET_CLOUD_DISK (10034).
        forward(ForwardData.builder().msgType(MSG_TYPE_NET_CLOUD_DISK).data(JsonUtils.toJson(cloudFileBeen)).build(), -1);
    }

    /**
     * 转发图片消息
     *
     * @param imagePath 转发图片的path
     */
    @Deprecated
    public static void forwardImage(String imagePath) {
        // Bypasses forward(). Only an "imagePath" extra is sent, with no "data" JSON, and
        // navigation() gets no activity, so no result can be requested.
        ARouter.getInstance()
                .build("/im/ForwardActivity")
                .withString("imagePath", imagePath)
                .navigation();
    }

    /**
     * 转发视频消息
     *
     * @param path
     */
    public static void forwardVideo(String path) {
        // A duration of 0 is treated as a failure to read the local video. A toast is shown and
        // nothing is forwarded.
        int duration = VideoBean.getLocalVideoDuration(path);
        if (duration == 0) {
            ToastUtils.showToast("获取视频时长失败");
            return;
        }
        VideoBean videoBean = VideoBean.builder()
                .path(path)
                .duration(duration)
                .build();
        forward(ForwardData.builder().msgType(MSG_TYPE_VIDEO).data(JsonUtils.toJson(videoBean)).build(), -1);
    }

    /**
     * The contact card fields are copied as given, with no sender details added.
     */
    public static void forwardContact(int resultCode, String userId, String userName, String avatar) {
        ContactInfo contactInfo = ContactInfo.builder()
                .userId(userId)
                .userName(userName)
                .avatar(avatar)
                .build();
        forward(ForwardData.builder().msgType(MSG_TYPE_CONTACT).data(JsonUtils.toJson(contactInfo)).build(), resultCode);
    }

    /**
     * 转发位置信息卡片
     *
     * @param resultCode     resultCode
     * @param longitude      longitude
     * @param latitude       latitude
     * @param poiName        poiName
     * @param locationDetail locationDetail
     * @param snapshot       snapshot
     */
    public static void forwardLocation(int resultCode, String longitude, String latitude, String poiName, String locationDetail, String snapshot, int fromApiType) {
        // Coordinates stay strings and fromApiType is stored as fromApi. Nothing is validated
        // here.
        LocationInfo locationInfo = LocationInfo.builder()
                .longitude(longitude)
                .latitude(latitude)
                .poiName(poiName)
                .locationDetail(locationDetail)
                .snapshot(snapshot)
                .fromApi(fromApiType)
                .build();
        forward(ForwardData.builder().msgType(MSG_TYPE_LOCATION).data(JsonUtils.toJson(locationInfo)).build(), resultCode);
    }

    /**
     * 转发纯文本消息
     *
     * @param title
     * @param content
     * @param link
     * @param list
     * @param resultCode
     */
    public static void forwardLinkTxt(String title, String content, String link, List<LinkTxtBean.LinkButton> list, int resultCode) {
        // Unlike the other methods, resultCode comes last. The button list is stored on the bean
        // as given and sent as MSG_TYPE_SUBS_TXT (10028).
        LinkTxtBean linkTxtBean = LinkTxtBean.builder()
                .title(title)
                .content(content)
                .link(link)
                .buttonList(list)
                .build();
        forward(ForwardData.builder().msgType(MSG_TYPE_SUBS_TXT).data(JsonUtils.toJson(linkTxtBean)).build(), resultCode);
    }

    /**
     * 转发红包
     */
    public static void forwardRedPacket() {
        // Opens the forward page with only the boolean "redPacket" extra and no payload. It calls
        // navigation() without an activity or request code.
        ARouter.getInstance()
                .build("/im/ForwardActivity")
                .withBoolean("redPacket", true)
                .navigation();
    }
}
