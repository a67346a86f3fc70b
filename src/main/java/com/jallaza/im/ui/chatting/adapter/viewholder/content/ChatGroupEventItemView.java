/*
 * Binds a chat message whose custom data holds a group event. It parses the JSON, shows the event
 * text and the first picture and first file when they exist, and sets the executor label. Because
 * the item view is reused across binds, showContent sets each child's visibility on every call. A
 * tap on the content box is wrapped in an AspectJ join point and passed to AspectHookManager
 * through a GroupEventClickClosure, whose run calls handleContentClick with the item view, the
 * parsed event and the tapped view.
 */
package com.jallaza.im.ui.chatting.adapter.viewholder.content;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jallaza.im.R;
import com.jallaza.im.data.persistence.GroupEvent;
import com.jallaza.im.ui.chatting.adapter.MessagesAdapter;
import com.jallaza.im.ui.group.explain.EventExplainActivity;
import com.jallaza.im.ui.group.model.EventFile;
import com.jallaza.im.ui.group.model.EventPic;
import com.jallaza.im.ui.group.model.Image;
import com.briroza.platform.common.file.ChatFileUtil;
import com.briroza.platform.framework.helper.MFImageHelper;
import com.briroza.platform.framework.utils.FileUtils;
import com.briroza.platform.framework.utils.JsonUtils;
import com.briroza.platform.framework.utils.ScreenUtils;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ChatGroupEventItemView extends BaseChatItemView {

    /**
     * Static join point describing the click handler's signature. It is built once in the static
     * block and used to make a fresh join point on every tap.
     */
    private static JoinPoint.StaticPart contentClickPart = null;

    TextView mTitle;
    ImageView mFirstPic;
    ViewGroup mFirstFile;
    ImageView mFirstFileIcon;
    TextView mFirstFileName;
    TextView mFirstFileSize;
    LinearLayout mContent;

    TextView mEventExcutor;

    static {
        Factory factory = new Factory("ChatGroupEventItemView.java", ChatGroupEventItemView.class);
        contentClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$showContent$0",
                        "com.jallaza.im.ui.chatting.adapter.viewholder.content.ChatGroupEventItemView",
                        "com.jallaza.im.data.persistence.GroupEvent:android.view.View", "groupEvent:v", "", "void"), 0);
    }

    public ChatGroupEventItemView(MessagesAdapter messagesAdapter) {
        super(messagesAdapter);
    }

    @Override
    void initView() {
        mTitle = mView.findViewById(R.id.event_title);
        mFirstPic = mView.findViewById(R.id.event_pic);
        mFirstFile = mView.findViewById(R.id.event_file);
        mFirstFileIcon = mView.findViewById(R.id.chat_file_icon);
        mFirstFileName = mView.findViewById(R.id.chat_file_name);
        mFirstFileSize = mView.findViewById(R.id.chat_file_size);
        mContent = mView.findViewById(R.id.event_content);
        mEventExcutor = mView.findViewById(R.id.event_executor);
    }

    @Override
    void showContent() {
        // Box type 0 gets the to-side stroke background and any other value gets the from-side
        // one. This is set before parsing, so it applies even when parsing yields nothing.
        mContent.setBackground(mView.getContext().getResources().getDrawable(mMessageData.getBoxType() == 0 ? R.drawable.chat_to_bg_stroke : R.drawable.chat_from_bg_stroke));
        reInitContentWidth(mContent);
        // If parsing yields null, binding stops here. The title, attachments, click listener and
        // executor label then keep whatever an earlier bind left in them.
        GroupEvent _groupEvent = JsonUtils.fromJson(mMessageData.getCustomerData(), GroupEvent.class);
        if (_groupEvent == null) {
            return;
        }
        mTitle.setText(_groupEvent.getText());
        // Only element 0 of each list is shown. Either list may be null or empty, and that hides
        // its view.
        List<EventPic> _eventPics = GroupEvent.pics(_groupEvent.getImageInfo());
        List<EventFile> _eventFiles = GroupEvent.files(_groupEvent.getFileInfo());
        if (_eventPics == null || _eventPics.isEmpty()) {
            mFirstPic.setVisibility(View.GONE);
        } else {
            mFirstPic.setVisibility(View.VISIBLE);
            // The picture view is shown first and hidden again when the first picture has no large
            // image, so a non-empty picture list alone does not guarantee a visible picture.
            Image _image = EventPic.getLarge(_eventPics.get(0));
            if (_image == null) {
                mFirstPic.setVisibility(View.GONE);
            } else {
                mFirstPic.setVisibility(View.VISIBLE);
                // Loads the image with corners rounded by 4dp converted to pixels for this screen,
                // using the loading drawable as placeholder.
                MFImageHelper.setRoundImageView(_image.getUrl(), mFirstPic, ScreenUtils.dp2px(mView.getContext(), 4f), R.drawable.group_event_pic_loading);
            }
        }
        if (_eventFiles == null || _eventFiles.isEmpty()) {
            mFirstFile.setVisibility(View.GONE);
        } else {
            mFirstFile.setVisibility(View.VISIBLE);
            mFirstFile.setBackground(mView.getResources().getDrawable(R.drawable.chat_event_file_bg));
            mFirstFileIcon.setImageResource(ChatFileUtil.getFileIcon(_eventFiles.get(0).getFormat()));
            mFirstFileName.setText(_eventFiles.get(0).getFilename());
            mFirstFileSize.setText(FileUtils.formatFileSize(_eventFiles.get(0).getSize()));
        }
        // the click is routed through the aspect hook, which then runs handleContentClick
        mContent.setOnClickListener(v -> {
            try {
                // The join point carries this item view as both this and target, with the event
                // and the tapped view as its arguments.
                JoinPoint joinPoint = Factory.makeJP(contentClickPart, this, this, _groupEvent, v);
                AspectHookManager hookManager = AspectHookManager.aspectOf();
                // This order must match the indexes GroupEventClickClosure reads: item view,
                // event, view, join point.
                Object[] args = {this, _groupEvent, v, joinPoint};
                hookManager.onLambdaClickLitener(new GroupEventClickClosure(args).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                // rethrow lets any Throwable leave the lambda as the original object, without
                // wrapping.
                throw rethrow(throwable);
            }
        });
        // The executor label shows only when isAt is exactly 1.
        mEventExcutor.setVisibility(_groupEvent.getIsAt() == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Opens the event detail screen with the event's id and group id, then reports the click to
     * Sensors analytics. The item view's context must be an Activity, or the cast throws
     * ClassCastException. The join point is not used here.
     */
    static final void handleContentClick(ChatGroupEventItemView itemView, GroupEvent groupEvent, View v,
            JoinPoint joinPoint) {
        EventExplainActivity.to((Activity) itemView.mView.getContext(), groupEvent.getEventId(), groupEvent.getGroupId());
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    View getChatMenuAnchor() {
        return mContent;
    }

    @Override
    int getLayoutId() {
        return R.layout.chatting_item_event;
    }

    /**
     * T is inferred as RuntimeException at the call site, so a checked Throwable can be thrown
     * without being declared. The unchecked cast rethrows the original object, and the return type
     * only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
