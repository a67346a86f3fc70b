/*
 * Binds a group-event series message. It parses the event JSON from the message's custom data and
 * fills the title, the first picture and the first attached file. It then makes the whole event
 * block clickable. A click builds a join point and a closure for AspectHookManager, and running
 * that closure reaches the static onExplainClick, which opens the event explanation screen. The
 * explain join point part is built once when the class loads, and the holder's context is kept
 * from construction for later navigation.
 */
package com.jallaza.im.ui.seriesmsg;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jallaza.im.R;
import com.jallaza.im.data.persistence.GroupEvent;
import com.jallaza.im.data.persistence.Message;
import com.jallaza.im.ui.group.explain.EventExplainActivity;
import com.jallaza.im.ui.group.model.EventFile;
import com.jallaza.im.ui.group.model.EventPic;
import com.briroza.platform.common.file.ChatFileUtil;
import com.briroza.platform.common.module.user.entities.UserInfo;
import com.briroza.platform.framework.helper.MFImageHelper;
import com.briroza.platform.framework.utils.FileUtils;
import com.briroza.platform.framework.utils.JsonUtils;
import com.briroza.platform.framework.utils.ScreenUtils;
import com.briroza.platform.framework.utils.XLog;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class EventViewHolder extends SeriesMessageViewHolder {
    private static final String TAG = "EventViewHolder";
    /**
     * Assigned once in initStaticParts and read by every click listener this class creates.
     */
    private static JoinPoint.StaticPart explainClickPart;

    /**
     * Later cast to Activity in onExplainClick, so the item view must be inflated with an Activity
     * context.
     */
    private Context mContext;

    static {
        initStaticParts();
    }

    // Join point signature handed to the click aspect; the name matches the compiled lambda method
    private static void initStaticParts() {
        Factory factory = new Factory("EventViewHolder.java", EventViewHolder.class);
        explainClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$showContent$0", "com.jallaza.im.ui.seriesmsg.EventViewHolder",
                        "com.jallaza.im.data.persistence.GroupEvent:android.view.View", "groupEvent:v", "", "void"), 0);
    }

    public EventViewHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
    }

    @Override
    void doBindView(Message itemData, UserInfo myself) {
        super.doBindView(itemData, myself);
        showContent(itemData);
    }


    private void showContent(Message itemData) {

        View eventContent = itemView.findViewById(R.id.event_content);
        // Sets the background again on every bind, so a recycled view always shows the event
        // style.
        eventContent.setBackground(mContext.getResources().getDrawable(R.drawable.reply_detail_event_bg));
        // A null result skips every title, picture and file update below, but the click listener
        // is still installed.
        GroupEvent groupEvent = JsonUtils.fromJson(itemData.getCustomerData(), GroupEvent.class);
        if (groupEvent != null) {
            TextView eventTitle = itemView.findViewById(R.id.event_title);
            eventTitle.setText(groupEvent.getText());
            // Picture and file lists are derived from their own fields, and each may be null or
            // empty independently.
            List<EventPic> picInfos = GroupEvent.pics(groupEvent.getImageInfo());
            List<EventFile> fileInfos = GroupEvent.files(groupEvent.getFileInfo());
            ImageView eventPic = itemView.findViewById(R.id.event_pic);
            // A null or empty list hides the picture view, so a recycled holder does not show an
            // earlier event's image.
            if (picInfos == null || picInfos.isEmpty()) {
                eventPic.setVisibility(View.GONE);
            } else {
                eventPic.setVisibility(View.VISIBLE);
                // Only the first picture is shown, as its large variant with corners rounded at 4
                // dp and a loading placeholder drawable.
                String url = EventPic.getLarge(picInfos.get(0)).getUrl();
                MFImageHelper.setRoundImageView(url, eventPic, ScreenUtils.dp2px(mContext, 4), R.drawable.group_event_pic_loading);
            }
            View eventFile = itemView.findViewById(R.id.event_file);
            ImageView eventFileType = itemView.findViewById(R.id.chat_file_icon);
            TextView eventFileTile = itemView.findViewById(R.id.chat_file_name);
            TextView eventFileSize = itemView.findViewById(R.id.chat_file_size);
            // Only the first file is shown; its icon comes from the format string and its size is
            // formatted for display.
            if (fileInfos == null || fileInfos.isEmpty()) {
                eventFile.setVisibility(View.GONE);
            } else {
                eventFile.setVisibility(View.VISIBLE);
                eventFile.setBackground(mContext.getResources().getDrawable(R.drawable.chat_event_file_bg));
                XLog.i(TAG, "format:" + fileInfos.get(0).getFormat());
                eventFileType.setImageResource(ChatFileUtil.getFileIcon(fileInfos.get(0).getFormat()));
                eventFileTile.setText(fileInfos.get(0).getFilename());
                eventFileSize.setText(FileUtils.formatFileSize(fileInfos.get(0).getSize()));
            }
        }
        TextView eventName = itemView.findViewById(R.id.event_executor);
        // The executor name is hidden for every event.
        eventName.setVisibility(View.GONE);
        // A lambda replaces any listener from an earlier bind, so each click uses the event
        // captured in this bind.
        eventContent.setOnClickListener(v -> {
            try {
                // Passes this as both this and target. The closure state repeats holder, event,
                // view and join point in the order onExplainClick reads them.
                JoinPoint point = Factory.makeJP(explainClickPart, this, this, groupEvent, v);
                AspectHookManager.aspectOf().onLambdaClickLitener(
                        new EventViewHolder$ExplainClosure(new Object[]{this, groupEvent, v, point})
                                .linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw sneakyThrow(throwable);
            }
        });
    }

    static void onExplainClick(EventViewHolder holder, GroupEvent groupEvent, View view, JoinPoint point) {
        if (groupEvent != null) {
            // Opens the explanation screen with the event and group ids, and only when the event
            // parsed.
            EventExplainActivity.to((Activity) holder.mContext, groupEvent.getEventId(), groupEvent.getGroupId());
        }
        // The click is tracked even when groupEvent is null.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
