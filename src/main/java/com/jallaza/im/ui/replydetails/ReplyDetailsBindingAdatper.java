/*
 * Static binding-adapter helpers fill the reply-details screen: they hand a message list to the
 * RecyclerView's adapter, load the avatar, format the time and reply count, and setMessage
 * inflates one layout per message type into a FrameLayout. Every click listener that setMessage
 * sets builds a JoinPoint from a static part made once in the static block. It packs its arguments
 * and that point into a matching closure and passes the closure to
 * AspectHookManager.onLambdaClickLitener. The closure's run calls the matching onXxxClick handler,
 * which navigates and then reports the view to SensorsDataAutoTrackHelper. Class initialization
 * guarantees the static parts exist before any listener fires.
 */
package com.jallaza.im.ui.replydetails;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.jallaza.base.route.PeldetorMapRouter;
import com.jallaza.base.route.WebRouter;
import com.jallaza.base.route.forward.CloudFileBean;
import com.jallaza.im.R;
import com.jallaza.im.common.utils.MessageUtil;
import com.jallaza.im.data.business.SubsWebTopMenuProvider;
import com.jallaza.im.data.persistence.GroupEvent;
import com.jallaza.im.data.persistence.Message;
import com.jallaza.im.data.persistence.bean.LocationInfo;
import com.jallaza.im.data.persistence.bean.SubscrpTxtAndImgInfo;
import com.jallaza.im.data.remote.resend.AutoResendHandler;
import com.jallaza.im.databinding.ChattingItemEventBinding;
import com.jallaza.im.databinding.ChattingItemFileBinding;
import com.jallaza.im.databinding.ChattingItemImageFromBinding;
import com.jallaza.im.databinding.ChattingItemSubscriptionLinkBindingImpl;
import com.jallaza.im.databinding.ChattingItemVideoFromBinding;
import com.jallaza.im.databinding.ChattingItemVoiceFromBinding;
import com.jallaza.im.databinding.ReplyDetailsContentTextBinding;
import com.jallaza.im.databinding.ReplyDetailsRedpacketBinding;
import com.jallaza.im.preview.PrePictureActivity;
import com.jallaza.im.ui.chatting.entities.javabean.BaseBean;
import com.jallaza.im.ui.chatting.usercase.chatting.BaseSubscribeUserCase;
import com.jallaza.im.ui.file.preview.IMPreviewRouter;
import com.jallaza.im.ui.group.explain.EventExplainActivity;
import com.jallaza.im.ui.group.model.EventFile;
import com.jallaza.im.ui.group.model.EventPic;
import com.jallaza.im.ui.util.ImageUtil;
import com.jallaza.imsdk.client.bean.message.elem.file.SIMFileFormat;
import com.briroza.platform.common.application.BaseApplication;
import com.briroza.platform.common.file.ChatFileUtil;
import com.briroza.platform.common.imagepick.preview.ImagePreActivity;
import com.briroza.platform.common.map.bean.MarkBean;
import com.briroza.platform.common.utils.DynamicPermissionHelper;
import com.briroza.platform.common.utils.TimeUtil;
import com.briroza.platform.framework.helper.ImageConstant;
import com.briroza.platform.framework.helper.MFImageHelper;
import com.briroza.platform.framework.utils.FileUtils;
import com.briroza.platform.framework.utils.JsonUtils;
import com.briroza.platform.framework.utils.ScreenUtils;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.peldetor.common.AppManager;
import com.peldetor.path.LibGeelyIm;
import com.peldetor.router.CloudRouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class ReplyDetailsBindingAdatper {
    /**
     * There is one static part per click lambda of setMessage. All are null until initJoinPoints
     * runs from the static block, and each listener passes its own to Factory.makeJP.
     */
    private static JoinPoint.StaticPart subscriptLinkClickPoint = null;
    private static JoinPoint.StaticPart locationClickPoint = null;
    private static JoinPoint.StaticPart eventClickPoint = null;
    private static JoinPoint.StaticPart fileClickPoint = null;
    private static JoinPoint.StaticPart cloudFileClickPoint = null;
    private static JoinPoint.StaticPart videoClickPoint = null;
    private static JoinPoint.StaticPart videoThumbClickPoint = null;
    private static JoinPoint.StaticPart imageClickPoint = null;



    static {
        // Runs once when the class is initialized, which happens before any setMessage call, so
        // every listener finds its static part already set.
        initJoinPoints();
    }

    /**
     * Builds the static join points for the click lambdas of setMessage.
     */
    private static void initJoinPoints() {
        // One Factory, keyed by the source file name and this class, builds all eight static parts
        // below.
        Factory factory = new Factory("ReplyDetailsBindingAdatper.java", ReplyDetailsBindingAdatper.class);
        // Each signature gives the lambda name, the declaring class, colon-separated parameter
        // types and names, and the return type. The parameter lists match the argument arrays the
        // listeners pass to makeJP, here data and v.
        subscriptLinkClickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("100a", "lambda$setMessage$9", "com.jallaza.im.ui.replydetails.ReplyDetailsBindingAdatper", "com.jallaza.im.data.persistence.bean.SubscrpTxtAndImgInfo:android.view.View", "subscrpImgInfo:v", "", "void"), 0);
        locationClickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("100a", "lambda$setMessage$8", "com.jallaza.im.ui.replydetails.ReplyDetailsBindingAdatper", "com.jallaza.im.data.persistence.bean.LocationInfo:android.view.View", "locationInfo:v", "", "void"), 0);
        eventClickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("100a", "lambda$setMessage$6", "com.jallaza.im.ui.replydetails.ReplyDetailsBindingAdatper", "android.widget.FrameLayout:com.jallaza.im.data.persistence.GroupEvent:android.view.View", "wrapper:groupEvent:v", "", "void"), 0);
        // The file-click signature starts with an int msgType, which is why its listener boxes
        // messageType with Conversions.intObject.
        fileClickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("100a", "lambda$setMessage$5", "com.jallaza.im.ui.replydetails.ReplyDetailsBindingAdatper", "int:android.widget.FrameLayout:com.jallaza.im.data.persistence.Message:android.view.View", "msgType:wrapper:message:v", "", "void"), 0);
        cloudFileClickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("100a", "lambda$setMessage$4", "com.jallaza.im.ui.replydetails.ReplyDetailsBindingAdatper", "android.widget.FrameLayout:com.jallaza.base.route.forward.CloudFileBean:com.jallaza.im.data.persistence.Message:android.view.View", "wrapper:data:message:v", "", "void"), 0);
        videoClickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("100a", "lambda$setMessage$3", "com.jallaza.im.ui.replydetails.ReplyDetailsBindingAdatper", "android.widget.FrameLayout:com.jallaza.im.data.persistence.Message:android.view.View", "wrapper:message:v", "", "void"), 0);
        // The image and video-thumbnail points share the String:View shape but name different
        // lambdas, so they stay distinct join points.
        videoThumbClickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("100a", "lambda$setMessage$2", "com.jallaza.im.ui.replydetails.ReplyDetailsBindingAdatper", "java.lang.String:android.view.View", "thumbnailUrl:v", "", "void"), 0);
        imageClickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("100a", "lambda$setMessage$0", "com.jallaza.im.ui.replydetails.ReplyDetailsBindingAdatper", "java.lang.String:android.view.View", "uri:v", "", "void"), 0);
    }
    /**
     * Takes the RecyclerView's current adapter as a ReplyMessageAdapter. With no adapter set, the
     * list is dropped; an adapter of another type makes the cast throw ClassCastException.
     */
    public static void setDatas(RecyclerView recyclerView, List<Message> messages) {
        ReplyMessageAdapter adapter=(ReplyMessageAdapter) recyclerView.getAdapter();
        if (adapter!=null){
            adapter.setData(messages);
        }
    }
    /**
     * Loads url into the avatar cropped to a circle, with default_avatar_icon as the placeholder.
     */
    public static void setCircleSrc(ImageView rq_avatar, String url) {
        MFImageHelper.setCircleCropImageView(url, rq_avatar, R.drawable.default_avatar_icon);
    }
    /**
     * Formats the time with the application context from BaseApplication rather than the
     * TextView's context.
     */
    public static void setTime(TextView time,long timeStamp){
        time.setText(TimeUtil.formatChattingTime(BaseApplication.getInstance(), (timeStamp)));
    }
    /**
     * count is the single argument for the chat_reply_count format string, which is read from the
     * view's context.
     */
    public static void setReplyCount(TextView time,int count){
        time.setText(String.format(time.getContext().getString(R.string.chat_reply_count),count));
    }
    /**
     * Clears wrapper and, for a non-null msg, adds exactly one view chosen by message type; a null
     * msg leaves wrapper empty. Every branch inflates with attachToRoot false and then calls
     * addView, even when its data failed to parse. Example: a message of type 16383 whose original
     * type is 4 takes the image branch, and because 4 is not 1 its view is then width-capped by
     * reInitContentWidth.
     */
    public static void setMessage(final FrameLayout wrapper, Message msg){
        // Calling setMessage again on the same wrapper therefore replaces its view instead of
        // stacking another, and getChildAt(0) below finds the view just added.
        wrapper.removeAllViews();
        if (msg!=null){
            // a wrapping message shows the type of its original message
            int messageType = msg.getMsgType() == 16383 ?
                    msg.getOrgMsgType() : msg.getMsgType();
            // Cases 1 and 10007 share the text layout and cases 10034 and 5 share the file layout;
            // any type not listed shows chat_unknown_type.
            switch (messageType) {

                case 1:
                case 10007:{
                    // Passing wrapper as the parent without attaching gives the inflated root
                    // layout params built for a FrameLayout, which reInitContentWidth later edits.
                    ReplyDetailsContentTextBinding textBinding = DataBindingUtil.inflate(LayoutInflater.from(wrapper.getContext()),R.layout.reply_details_content_text,wrapper,false);
                    // MessageUtil converts the body into a spannable with rich text and URL spans;
                    // the two trailing arguments are left null.
                    textBinding.body.setText(MessageUtil.getRichTextAndUrlSpannable(wrapper.getContext(),
                            msg.getBody(), textBinding.body, null, null));
                    wrapper.addView(textBinding.getRoot());
                }
                break;
                case 4:{
                    ChattingItemImageFromBinding imageBinding = DataBindingUtil.inflate(LayoutInflater.from(wrapper.getContext()),R.layout.chatting_item_image_from,wrapper,false);
                    // With an empty big-image path nothing is loaded and no click listener is set,
                    // but the inflated layout is still added.
                    String url=msg.getBigImgPath();
                    if (!TextUtils.isEmpty(url)) {
                        // resizeImageView takes the image's own width and height plus the min and
                        // max image bounds and returns a display width and height. These then size
                        // a rounded image loaded with chat_img_default as the placeholder.
                        Pair<Integer, Integer> size = ImageUtil.resizeImageView(imageBinding.chattingContentIv,
                                msg.getImageInfo().getWidth(), msg.getImageInfo().getHeight(),
                                ImageConstant.MIN_IMAGE_WIDTH, ImageConstant.MIN_IMAGE_HEIGHT,
                                ImageConstant.MAX_WIDTH, ImageConstant.MAX_HEIGHT);
                        MFImageHelper.setAdjustRoundImage(url,imageBinding.chattingContentIv,R.drawable.chat_img_default, size.first, size.second);
                        // each click goes through the aspect hook before the handler runs
                        imageBinding.chattingContentIv.setOnClickListener(v -> {
                            try {
                                // This and target are null because the lambda has no instance; the
                                // arguments url and v match the uri:v parameters of
                                // imageClickPoint.
                                JoinPoint point = Factory.makeJP(imageClickPoint, null, null, url, v);
                                AspectHookManager manager = AspectHookManager.aspectOf();
                                // The state order must match the casts in ImageClosure.run: url,
                                // view, join point.
                                Object[] state = {url, v, point};
                                manager.onLambdaClickLitener(new ReplyDetailsBindingAdatper$ImageClosure(state)
                                        .linkClosureAndJoinPoint(65536));
                            } catch (Throwable throwable) {
                                // Any Throwable from building the point or from the hook leaves
                                // onClick unchanged.
                                throw rethrow(throwable);
                            }
                        });

                    }
                    wrapper.addView(imageBinding.getRoot());
                }
                break;
                case 2:{
                    ChattingItemVoiceFromBinding voiceBinding = DataBindingUtil.inflate(LayoutInflater.from(wrapper.getContext()),R.layout.chatting_item_voice_from,wrapper,false);
                    // Replaces the voice bubble's background with chat_event_file_bg on this
                    // screen.
                    voiceBinding.chattingVoiceContent.setBackground(voiceBinding.
                            getRoot().getContext().getResources().getDrawable(R.drawable.chat_event_file_bg));
                    voiceBinding.setMessage(msg);
                    // The granted action marks the message read through AutoResendHandler only
                    // when it is unread and its box type is 1; other messages are left as they
                    // are.
                    voiceBinding.setGrantedAction(() -> {
                        if (!msg.isReaded() && msg.getBoxType() == 1) {
                            AutoResendHandler.getInstance().readMessage(msg);
                        }
                    });
                    wrapper.addView(voiceBinding.getRoot());
                }
                break;
                case 3:{
                    ChattingItemVideoFromBinding videoBinding=DataBindingUtil.inflate(LayoutInflater.from(wrapper.getContext()),R.layout.chatting_item_video_from,wrapper,false);
                    final String thumbnailUrl = msg.getBigImgPath();
                    // The thumbnail is sized and loaded only when both a path and image info
                    // exist; otherwise the view keeps what the layout shows.
                    if (!TextUtils.isEmpty(thumbnailUrl) && msg.getImageInfo() != null) {

                        // Uses the same sizing as images but with the video minimum bounds, and
                        // video_item_default_thumb as the placeholder.
                        Pair<Integer, Integer> size = ImageUtil.resizeImageView(videoBinding.chattingContentIv,
                                msg.getImageInfo().getWidth(), msg.getImageInfo().getHeight(),
                                ImageConstant.MIN_VIDEO_WIDTH, ImageConstant.MIN_VIDEO_HEIGHT,
                                ImageConstant.MAX_WIDTH, ImageConstant.MAX_HEIGHT);
                        MFImageHelper.setAdjustRoundImage(thumbnailUrl, videoBinding.chattingContentIv,
                                R.drawable.video_item_default_thumb, size.first, size.second);
                        videoBinding.chattingContentIv.setOnClickListener(v -> {
                            try {
                                // The arguments thumbnailUrl and v match the thumbnailUrl:v
                                // parameters of videoThumbClickPoint.
                                JoinPoint point = Factory.makeJP(videoThumbClickPoint, null, null, thumbnailUrl, v);
                                AspectHookManager manager = AspectHookManager.aspectOf();
                                Object[] state = {thumbnailUrl, v, point};
                                manager.onLambdaClickLitener(new ReplyDetailsBindingAdatper$VideoThumbClosure(state)
                                        .linkClosureAndJoinPoint(65536));
                            } catch (Throwable throwable) {
                                throw rethrow(throwable);
                            }
                        });
                    }
                    // The duration is set on every video message, whether or not a thumbnail was
                    // loaded.
                    videoBinding.videoDuration.setText(TimeUtil.getTime(msg.getDuration()));
                    videoBinding.chattingContentIv.setOnClickListener(v -> {
                        try {
                            // Several arguments go as one Object array, in the order of
                            // videoClickPoint's wrapper:message:v.
                            JoinPoint point = Factory.makeJP(videoClickPoint, null, null,
                                    new Object[]{wrapper, msg, v});
                            AspectHookManager manager = AspectHookManager.aspectOf();
                            // The order must match VideoClosure.run: wrapper, message, view, join
                            // point.
                            Object[] state = {wrapper, msg, v, point};
                            manager.onLambdaClickLitener(new ReplyDetailsBindingAdatper$VideoClosure(state)
                                    .linkClosureAndJoinPoint(65536));
                        } catch (Throwable throwable) {
                            throw rethrow(throwable);
                        }
                    });
                    wrapper.addView(videoBinding.getRoot());
                }
                break;
                case 10024:{
                    ChattingItemFileBinding cloudFileBinding=DataBindingUtil.inflate(LayoutInflater.from(wrapper.getContext()),R.layout.chatting_item_file,wrapper,false);
                    cloudFileBinding.getRoot().setBackground(cloudFileBinding.
                            getRoot().getContext().getResources().getDrawable(R.drawable.chat_event_file_bg));
                    // The customer data is parsed into a BaseBean holding a CloudFileBean. When
                    // parsing yields no bean or no data, the icon, name, size and click listener
                    // are all skipped.
                    BaseBean cloudBean = BaseBean.fromMessage(msg.getCustomerData(), CloudFileBean.class);
                    final CloudFileBean data = cloudBean != null ? (CloudFileBean) cloudBean.getData() : null;
                    if (data != null) {
                    // The icon is chosen from both the file type and the format fields.
                    cloudFileBinding.chatFileIcon.setImageResource(ChatFileUtil.getFileIconBySuffix(data.fileType, data.format));
                    cloudFileBinding.chatFileName.setText(data.fileName);
                    // FileUtils.formatFileSize turns fileLength into a readable size string.
                    cloudFileBinding.chatFileSize.setText(FileUtils.formatFileSize(data.fileLength));
                    cloudFileBinding.chattingContent.setOnClickListener(v -> {
                        try {
                            JoinPoint point = Factory.makeJP(cloudFileClickPoint, null, null,
                                    new Object[]{wrapper, data, msg, v});
                            AspectHookManager manager = AspectHookManager.aspectOf();
                            // The order must match CloudFileClosure.run: wrapper, file bean,
                            // message, view, join point.
                            Object[] state = {wrapper, data, msg, v, point};
                            manager.onLambdaClickLitener(new ReplyDetailsBindingAdatper$CloudFileClosure(state)
                                    .linkClosureAndJoinPoint(65536));
                        } catch (Throwable throwable) {
                            throw rethrow(throwable);
                        }
                    });
                    }

                    wrapper.addView(cloudFileBinding.getRoot());
                }
                break;
                case 10:{
                    ChattingItemEventBinding eventBinding=DataBindingUtil.inflate(LayoutInflater.from(wrapper.getContext()),R.layout.chatting_item_event,wrapper,false);
                    eventBinding.eventContent.setBackground(eventBinding.
                            getRoot().getContext().getResources().getDrawable(R.drawable.reply_detail_event_bg));
                    // The customer data is parsed as JSON into a GroupEvent. A null result leaves
                    // the title, picture and file rows at their layout defaults and sets no click
                    // listener.
                    GroupEvent groupEvent= JsonUtils.fromJson(msg.getCustomerData(), GroupEvent.class);
                    if (groupEvent!=null){
                        eventBinding.eventTitle.setText(groupEvent.getText());
                        // Only the first picture and the first file are previewed; an empty or
                        // null list hides the matching row.
                        List<EventPic> pics = GroupEvent.pics(groupEvent.getImageInfo());
                        List<EventFile> files = GroupEvent.files(groupEvent.getFileInfo());
                        if (pics == null || pics.isEmpty()) {
                            eventBinding.eventPic.setVisibility(View.GONE);
                        } else {
                            eventBinding.eventPic.setVisibility(View.VISIBLE);
                            // Uses the large variant of the first picture, with a 4dp corner
                            // radius converted to pixels.
                            MFImageHelper.setRoundImageView(EventPic.getLarge(pics.get(0)).getUrl(),
                                    eventBinding.eventPic,
                                    ScreenUtils.dp2px(wrapper.getContext(), 4),
                                    R.drawable.group_event_pic_loading);
                        }
                        if (files == null || files.isEmpty()) {
                            eventBinding.eventFile.getRoot().setVisibility(View.GONE);
                        } else {
                            eventBinding.eventFile.getRoot().setVisibility(View.VISIBLE);
                            eventBinding.eventFile.getRoot().setBackground(wrapper.getResources().getDrawable(R.drawable.chat_event_file_bg));
                            eventBinding.eventFile.chatFileIcon.setImageResource(ChatFileUtil.getFileIcon(files.get(0).getFormat()));
                            eventBinding.eventFile.chatFileName.setText(files.get(0).getFilename());
                            eventBinding.eventFile.chatFileSize.setText(FileUtils.formatFileSize(files.get(0).getSize()));
                        }
                    }
                    // The executor row is hidden for every event, whether it parsed or not.
                    eventBinding.eventExecutor.setVisibility(View.GONE);
                    if (groupEvent != null) {
                    eventBinding.eventContent.setOnClickListener(v -> {
                        try {
                            JoinPoint point = Factory.makeJP(eventClickPoint, null, null,
                                    new Object[]{wrapper, groupEvent, v});
                            AspectHookManager manager = AspectHookManager.aspectOf();
                            Object[] state = {wrapper, groupEvent, v, point};
                            manager.onLambdaClickLitener(new ReplyDetailsBindingAdatper$EventClosure(state)
                                    .linkClosureAndJoinPoint(65536));
                        } catch (Throwable throwable) {
                            throw rethrow(throwable);
                        }
                    });
                    }
                    wrapper.addView(eventBinding.getRoot());
                }
                break;
                // Types 5 and 10034 render alike; the type is carried into onFileClick, which
                // opens them differently.
                case 10034:
                case 5: {
                    ChattingItemFileBinding fileBinding=DataBindingUtil.inflate(LayoutInflater.from(wrapper.getContext()),R.layout.chatting_item_file,wrapper,false);
                    fileBinding.getRoot().setBackground(fileBinding.
                            getRoot().getContext().getResources().getDrawable(R.drawable.chat_event_file_bg));
                    // An online file gets the online badge and an icon from its file name; any
                    // other format hides the badge and takes the icon from the numeric format.
                    if (msg.getFileInfo().getFileFormat() == SIMFileFormat.ONLINE_FILE.value()) {
                        fileBinding.tvOnline.setVisibility(View.VISIBLE);
                        fileBinding.chatFileIcon.setImageResource(ChatFileUtil.getFileIcon(msg.getFileInfo().getFileName()));
                    } else {
                        fileBinding.tvOnline.setVisibility(View.GONE);
                        fileBinding.chatFileIcon.setImageResource(ChatFileUtil.getFileIcon(msg.getFileInfo().getFileFormat()));
                    }
                    fileBinding.chatFileName.setText(msg.getFileInfo().getFileName());
                    fileBinding.chatFileSize.setText(FileUtils.formatFileSize(msg.getFileInfo().getFileSize()));
                    fileBinding.chattingContent.setOnClickListener(v -> {
                        try {
                            JoinPoint point = Factory.makeJP(fileClickPoint, null, null,
                                    new Object[]{Conversions.intObject(messageType), wrapper, msg, v});
                            AspectHookManager manager = AspectHookManager.aspectOf();
                            Object[] state = {Conversions.intObject(messageType), wrapper, msg, v, point};
                            manager.onLambdaClickLitener(new ReplyDetailsBindingAdatper$FileClosure(state)
                                    .linkClosureAndJoinPoint(65536));
                        } catch (Throwable throwable) {
                            throw rethrow(throwable);
                        }
                    });
                    wrapper.addView(fileBinding.getRoot());
                }
                break;
                case 10026:{
                    ReplyDetailsContentTextBinding locationBinding=DataBindingUtil.inflate(LayoutInflater.from(wrapper.getContext()),R.layout.reply_details_content_text,wrapper,false);
                    LocationInfo locationInfo = BaseBean.fromMessage(msg.getCustomerData(), LocationInfo.class).getData();
                    if (locationInfo != null) {
                        // The text is the conversation_location label followed by the POI name, or
                        // by unknown_location when the name is empty. For example, an empty name
                        // shows the label plus the unknown-location string.
                        locationBinding.body.setText(wrapper.getContext().getString(R.string.conversation_location)
                        .concat(TextUtils.isEmpty(locationInfo.getPoiName()) ? wrapper.getContext().getString(R.string.unknown_location) : locationInfo.getPoiName()));
                        // The click listener is set only when location info was parsed.
                        locationBinding.body.setOnClickListener(v -> {
                            try {
                                // locationInfo and v match the locationInfo:v parameters of
                                // locationClickPoint.
                                JoinPoint point = Factory.makeJP(locationClickPoint, null, null, locationInfo, v);
                                AspectHookManager manager = AspectHookManager.aspectOf();
                                Object[] state = {locationInfo, v, point};
                                manager.onLambdaClickLitener(new ReplyDetailsBindingAdatper$LocationClosure(state)
                                        .linkClosureAndJoinPoint(65536));
                            } catch (Throwable throwable) {
                                throw rethrow(throwable);
                            }
                        });
                    }
                    wrapper.addView(locationBinding.getRoot());
                }
                break;
                case 10027:{
                    ChattingItemSubscriptionLinkBindingImpl linkBinding = DataBindingUtil.inflate(LayoutInflater.from(wrapper.getContext()),R.layout.chatting_item_subscription_link,wrapper,false);
                    // The link card gets the stroked chat_from_bg_stroke background.
                    linkBinding.root.setBackground(linkBinding.
                            getRoot().getContext().getResources().getDrawable(R.drawable.chat_from_bg_stroke));
                    BaseBean bean = BaseBean.fromMessage(msg.getCustomerData(), SubscrpTxtAndImgInfo.class);
                    // The title, description, icon and click handling need both the bean and its
                    // data; otherwise an empty card is added.
                    if (bean != null && bean.getData() != null) {
                        final SubscrpTxtAndImgInfo data = (SubscrpTxtAndImgInfo) bean.getData();
                        linkBinding.title.setText(data.getTitle());
                        linkBinding.content.setText(data.getDesc());
                        MFImageHelper.setImageView(data.getImageUrl(),linkBinding.icon);
                        linkBinding.root.setOnClickListener(v -> {
                            try {
                                // data and v match the subscrpImgInfo:v parameters of
                                // subscriptLinkClickPoint.
                                JoinPoint point = Factory.makeJP(subscriptLinkClickPoint, null, null, data, v);
                                AspectHookManager manager = AspectHookManager.aspectOf();
                                Object[] state = {data, v, point};
                                manager.onLambdaClickLitener(new ReplyDetailsBindingAdatper$SubscriptLinkClosure(state)
                                        .linkClosureAndJoinPoint(65536));
                            } catch (Throwable throwable) {
                                throw rethrow(throwable);
                            }
                        });
                    }
                    wrapper.addView(linkBinding.getRoot());
                }
                break;
                case 11:{
                    ReplyDetailsContentTextBinding emotionBinding=DataBindingUtil.inflate(LayoutInflater.from(wrapper.getContext()),R.layout.reply_details_content_text,wrapper,false);
                    // Dynamic emotions are shown only as the fixed dynamic_emotion text, not as an
                    // image.
                    emotionBinding.body.setText(wrapper.getContext().getString(R.string.dynamic_emotion));
                    wrapper.addView(emotionBinding.getRoot());
                }
                break;
                case 15: {
                    ReplyDetailsRedpacketBinding rpBinding=DataBindingUtil.inflate(LayoutInflater.from(wrapper.getContext()),R.layout.reply_details_redpacket,wrapper,false);
                    // Red packets show the raw message body in their own layout.
                    rpBinding.tvRedPacketContent.setText(msg.getBody());
                    wrapper.addView(rpBinding.getRoot());

                }
                break;
                default:{
                    ReplyDetailsContentTextBinding defaultBinding=DataBindingUtil.inflate(LayoutInflater.from(wrapper.getContext()),R.layout.reply_details_content_text,wrapper,false);
                    // Unlisted types, including unlisted original types of wrapping messages, show
                    // the chat_unknown_type text.
                    defaultBinding.body.setText( wrapper.getContext().getString(R.string.chat_unknown_type));
                    wrapper.addView(defaultBinding.getRoot());
                }
                break;
            }
            // Every type except 1 is width-capped, including 10007 even though it uses the text
            // layout; child 0 is the single view just added.
            if (messageType != 1){
                reInitContentWidth(wrapper.getChildAt(0));
            }
        }
    }




    /**
     * Opens the image preview for url, then reports the click to the auto-track helper;
     * onVideoThumbClick does the same with the thumbnail url.
     */
    static final void onImageClick(String url, View view, JoinPoint point) {
        ImagePreActivity.start(url);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
    static final void onVideoThumbClick(String url, View view, JoinPoint point) {
        ImagePreActivity.start(url);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
    /**
     * Casts the wrapper's context to Activity, so the wrapper must sit under an Activity context
     * or the cast throws ClassCastException. The same holds for the cloud-file, file and event
     * handlers.
     */
    static final void onVideoClick(FrameLayout wrapper, Message msg, View view, JoinPoint point) {
        PrePictureActivity.start((Activity) wrapper.getContext(), msg, null, true);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
    /**
     * Passes the parsed cloud-file bean and the message to IMPreviewRouter.cloudFileSkip.
     */
    static final void onCloudFileClick(FrameLayout wrapper, CloudFileBean fileBean, Message msg, View view, JoinPoint point) {
        IMPreviewRouter.cloudFileSkip((Activity) wrapper.getContext(),fileBean,  msg);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
    /**
     * Type 5 opens the IM file preview; the only other type setMessage passes here is 10034, which
     * opens the cloud disk. Example: type 10034 with the FOLDER format goes to the folder by file
     * id and name, while any other format goes to the file preview with name, id, size and format.
     */
    static final void onFileClick(int messageType, FrameLayout wrapper, Message msg, View view, JoinPoint point) {
        if (messageType == 5) {
            new IMPreviewRouter().start((Activity) wrapper.getContext(), msg, true, false);
        } else {
            if (msg.getFileInfo().getFileFormat() == SIMFileFormat.FOLDER.value()) {
                CloudRouter.goToCloudDiskFolder(msg.getFileInfo().getFileId(), msg.getFileInfo().getFileName());
            } else {
                CloudRouter.goToCloudDiskFilePreview(msg.getFileInfo().getFileName(), msg.getFileInfo().getFileId(),
                        msg.getFileInfo().getFileSize(), msg.getFileInfo().getFileFormat());
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
    static final void onEventClick(FrameLayout wrapper, GroupEvent groupEvent, View view, JoinPoint point) {
        // Opens the event explanation screen by event id and group id.
        EventExplainActivity.to((Activity)wrapper.getContext(), groupEvent.getEventId(), groupEvent.getGroupId());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
    static final void onLocationClick(LocationInfo locationInfo, View view, JoinPoint point) {
        // Asks for permissions from the top activity given by AppManager, not from the clicked
        // view's context.
        final Activity activity = AppManager.getInstance().getTopActivity();
        // The map opens only inside the permissionsGranted callback, while the click is tracked
        // right away whether or not permission is granted.
        DynamicPermissionHelper.getInstance().request(activity,
                5)
                .permissionsGranted(() -> {
                    // Passes longitude first, then latitude, followed by the POI name, detail,
                    // snapshot and source.
                    PeldetorMapRouter.toPeldetorDetailMap(new MarkBean(locationInfo.getLongitude(),
                            locationInfo.getLatitude(), locationInfo.getPoiName(),
                            locationInfo.getLocationDetail(), "", locationInfo.getSnapshot(),
                            locationInfo.getFromApi()));
                }).apply();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Hands the link data to the SubsWebTopMenuProvider obtained from the router before the click
     * is counted and the page is opened for the detail URL.
     */
    static final void onSubscriptLinkClick(SubscrpTxtAndImgInfo data, View view, JoinPoint point) {
        ((SubsWebTopMenuProvider) LibGeelyIm.INSTANCE.obtainSubsWebTopMenuProvider().navigation()).setData(data);

        //记录链接点击事件
        BaseSubscribeUserCase.countSubscribeClick(data.getDetailUrl());
        // Sharing is enabled only when canShare equals 1; any other value turns it off.
        WebRouter.startJsBridgeBySubscribe(data.getDetailUrl(),data.getCanShare()==1);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Caps a bubble's width at the screen width minus 128dp. Example: if the screen is 1080px wide
     * and 128dp converts to 384px, the cap is 696px.
     */
    private static void reInitContentWidth(View child) {
        //设置气泡的最大宽度
        int maxWidth = ScreenUtils.getScreenWidth(child.getContext()) - ScreenUtils.dp2px(child.getContext(), 128);
        // A TextView root is capped through setMaxWidth so it can still wrap narrower; other roots
        // have their layout width changed instead.
        if (child instanceof TextView) {
            ((TextView) child).setMaxWidth(maxWidth);
        } else {
            ViewGroup.LayoutParams params = child.getLayoutParams();
            // MATCH_PARENT is negative, so the size comparison alone never catches it;
            // WRAP_CONTENT and explicit widths up to the cap are kept. Example: a 900px width with
            // a 696px cap becomes 696px.
            if (params.width > maxWidth || params.width == ViewGroup.LayoutParams.MATCH_PARENT) {
                params.width = maxWidth;
            }
            // Setting the params back makes the changed width take effect.
            child.setLayoutParams(params);
        }
    }

    // rethrows any throwable from a listener without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Because T is erased, this cast does nothing at runtime and the original Throwable is
        // thrown as is. The method never returns normally; its RuntimeException return type lets
        // callers write throw rethrow(t).
        throw (T) thrown;
    }
}
