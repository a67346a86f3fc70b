/*
 * Renders a video chat message in the message list. It sizes the thumbnail view from the stored
 * image dimensions, or from the local thumbnail file when those are missing, then loads the
 * thumbnail, shows the duration and opens a preview on tap. The constructor's int picks the layout
 * and the behaviour. Only 0 uses the "to" layout, registers for event-bus updates and shows upload
 * progress, which updateProgress drives while the bound message is in state 1. Any other value
 * uses the "from" layout and skips progress handling.
 */
package com.jallaza.im.ui.chatting.adapter.viewholder.content;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jallaza.im.R;
import com.jallaza.im.data.persistence.Message;
import com.jallaza.im.data.persistence.bean.ImageInfo;
import com.jallaza.im.preview.PrePictureActivity;
import com.jallaza.im.ui.chatting.ChattingActivity;
import com.jallaza.im.ui.chatting.adapter.MessagesAdapter;
import com.jallaza.im.ui.forward.ForwardActivity;
import com.jallaza.im.ui.util.ImageUtil;
import com.jallaza.im.video.ImPlayView;
import com.jallaza.imsdk.util.FileUtil;
import com.briroza.platform.common.utils.TimeUtil;
import com.briroza.platform.framework.helper.ImageConstant;
import com.briroza.platform.framework.helper.MFImageHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.File;

public class ChatVideoItemView extends BaseChatItemView {


    ImageView mContentIv;

    TextView mDuration;
    ProgressBar mDownloadingPb;
    ImPlayView ivProgress;
    /**
     * 0 selects chatting_item_video_to, turns on event-bus registration and turns on both progress
     * branches; any other value turns all of these off.
     */
    private int mBoxType;

    public ChatVideoItemView(MessagesAdapter adapter, int type) {
        super(adapter);
        mBoxType = type;
    }

    @Override
    void initView() {
        mContentIv = mView.findViewById(R.id.chatting_content_iv);
        mDuration = mView.findViewById(R.id.video_duration);
        mDownloadingPb = mView.findViewById(R.id.downloading_pb);
        ivProgress =  mView.findViewById(R.id.iv_upload_progress);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return mBoxType == 0;
    }

    @Override
    protected void updateProgress(Message message) {
        // Progress events can belong to any message, so only an event whose id equals the bound
        // message's id changes this holder.
        if (!message.getMessageId().equals(mMessageData.getMessageId())) return;
        // download() runs only when the progress view is not already in state 2, so a stream of
        // events does not call it again each time. The event's task id is copied onto the bound
        // message before the percentage is shown.
        if (mBoxType == 0 && mMessageData.getState() == 1) {
             if (ivProgress.getState() != 2){
                 ivProgress.download();
             }
            mDownloadingPb.setVisibility(View.GONE);
            ivProgress.setVisibility(View.VISIBLE);
            mMessageData.setTaskId(message.getTaskId());
             ivProgress.setProgress(message.getUploadPercent());
        }
    }

    @Override
    void showContent() {
        ImageInfo imageInfo = mMessageData.getImageInfo();
        int w = imageInfo == null ? 0 : imageInfo.getWidth();
        int h = imageInfo == null ? 0 : imageInfo.getHeight();
        final String url = !TextUtils.isEmpty(mMessageData.getBigImgPath()) ? mMessageData.getBigImgPath() : !TextUtils.isEmpty(mMessageData.getThumbImgPath()) ? "file://"
                + mMessageData.getThumbImgPath() : "";
        // When the stored size is 0 in either dimension, it is read from the local thumbnail file.
        // If the path is null or the file is absent, w and h stay 0 and are passed on as they are.
        if (w == 0 || h == 0) {
            String thumbImgPath = mMessageData.getThumbImgPath();
            if (thumbImgPath != null) {
                File file = new File(thumbImgPath);
                if (file.exists()) {
                    Pair<Long, Long> pair = FileUtil.getImageSizePair(thumbImgPath);
                    w = pair.first.intValue();
                    h = pair.second.intValue();
                }
            }
        }
        // The returned pair is the size chosen within the min/max video bounds, and it is passed
        // on as the thumbnail's requested width and height.
        Pair<Integer, Integer> pair = ImageUtil.resizeImageView(mContentIv, w, h, ImageConstant.MIN_VIDEO_WIDTH,
                ImageConstant.MIN_VIDEO_HEIGHT, ImageConstant.MAX_WIDTH, ImageConstant.MAX_HEIGHT);
        MFImageHelper.setAdjustImageThumb(url, mContentIv, R.drawable.video_item_default_thumb, mMessageData.getBoxType() != 1, pair.first, pair.second);
        mDuration.setText(TimeUtil.getTime(mMessageData.getDuration()));

        mContentIv.setOnClickListener((view) -> {
            previewVideo();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        // In state 1 the indeterminate spinner shows until the first matching progress event, when
        // updateProgress swaps in the progress view. Every other state shows the progress view
        // paused.
        int messageState = mMessageData.getState();
        if (mBoxType == 0) {
            if (messageState == 1) {
                mDownloadingPb.setVisibility(View.VISIBLE);
                ivProgress.setVisibility(View.GONE);
            } else {
                mDownloadingPb.setVisibility(View.GONE);
                ivProgress.setVisibility(View.VISIBLE);
                ivProgress.pause();
            }
        }
    }

    @Override
    View getChatMenuAnchor() {
        return mContentIv;
    }

    @Override
    int getLayoutId() {
        return mBoxType == 0 ? R.layout.chatting_item_video_to
                : R.layout.chatting_item_video_from;
    }

    /**
     * Both contexts are cast, so the view's context must be a ChattingActivity and the adapter's
     * context an Activity.
     */
    private void previewVideo() {
        ((ChattingActivity) mView.getContext()).overridePendingTransition(R.anim.activity_translate_enter, 0);
        PrePictureActivity.start((Activity) mMessagesAdapter.getContext(), mMessageData);
    }

    @Override
    public void saveCloud() {

    }

    @Override
    protected void forward() {
        ForwardActivity.start(mMessagesAdapter.getContext(),mMessageData);
    }

    /**
     * Hands the whole bound message to the presenter, which performs the cancel.
     */
    public void cancelUpload() {
        mMessagesAdapter.getChattingPresenter().cancelUploadVideo(mMessageData);
    }

}
