/*
 * Binds an image message. It works out the image size and a URL to load, sizes the image view
 * within fixed limits, loads the picture, and shows upload or download progress. The constructor's
 * type picks the layout and decides whether the view asks for progress events; the message's own
 * box type decides which progress view showContent touches. Taps go through an AspectJ join point
 * and an ImageClickClosure to handleImageClick, which opens the full-screen preview.
 */
package com.jallaza.im.ui.chatting.adapter.viewholder.content;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.jallaza.im.R;
import com.jallaza.im.data.persistence.Message;
import com.jallaza.im.data.persistence.bean.ImageInfo;
import com.jallaza.im.preview.PrePictureActivity;
import com.jallaza.im.ui.chatting.ChattingActivity;
import com.jallaza.im.ui.chatting.adapter.MessagesAdapter;
import com.jallaza.im.ui.util.ImageUtil;
import com.jallaza.im.video.ImPlayView;
import com.jallaza.imsdk.client.bean.message.elem.image.SIMImage;
import com.jallaza.imsdk.client.bean.message.elem.image.SIMImageElem;
import com.jallaza.imsdk.util.FileUtil;
import com.briroza.platform.framework.helper.ImageConstant;
import com.briroza.platform.framework.helper.MFImageHelper;
import com.briroza.platform.framework.utils.JsonUtils;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Collections;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ChatImageItemView extends BaseChatItemView {

    /**
     * Join point signature for the image tap handler, built once in the static block.
     */
    private static JoinPoint.StaticPart imageClickPart = null;

    ImageView chattingContentIv;
    ProgressBar uploadingImagePb;
    ProgressBar downloadingPb;
    ImPlayView ivProgress;

    /**
     * Set once in the constructor. 0 picks the to-side layout and event bus registration; any
     * other value picks the from-side layout.
     */
    private int mBoxType;

    static {
        Factory factory = new Factory("ChatImageItemView.java", ChatImageItemView.class);
        imageClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$showContent$1",
                        "com.jallaza.im.ui.chatting.adapter.viewholder.content.ChatImageItemView", "android.view.View",
                        "v", "", "void"), 0);
    }

    public ChatImageItemView(MessagesAdapter messagesAdapter, int type) {
        super(messagesAdapter);
        mBoxType = type;
    }

    @Override
    void initView() {
        chattingContentIv = mView.findViewById(R.id.chatting_content_iv);
        uploadingImagePb = mView.findViewById(R.id.uploading_image_pb);
        downloadingPb = mView.findViewById(R.id.downloading_pb);
        ivProgress = mView.findViewById(R.id.iv_upload_progress);
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Only type-0 views ask to register for the event bus.
        return mBoxType == 0;
    }

    @Override
    protected void updateProgress(Message message) {
        // Events for other messages are ignored. The comparison calls equals on the event's id, so
        // that id must not be null.
        if (!message.getMessageId().equals(mMessageData.getMessageId())) {
            return;
        }
        if (mBoxType == 0) {
            // While the bound message is in state 1, the spinner is swapped for the ImPlayView
            // showing the event's upload percent. download() is called on it only if its state is
            // not already 2.
            if (mMessageData.getState() == 1) {
                if (ivProgress.getState() != 2) {
                    ivProgress.download();
                }
                uploadingImagePb.setVisibility(View.GONE);
                ivProgress.setVisibility(View.VISIBLE);
                ivProgress.setProgress(message.getUploadPercent());
            }
        }
    }

    @Override
    void showContent() {
        // Size comes from the stored image info first. If either side is 0 it is read from the
        // local file, and if that also fails, both may stay 0.
        int width = 0, height = 0;
        ImageInfo imageInfo = mMessageData.getImageInfo();
        if (imageInfo != null) {
            width = imageInfo.getWidth();
            height = imageInfo.getHeight();
        }
        if (width == 0 || height == 0) {
            Pair<Long, Long> sizePair = FileUtil.getImageSizePair(mMessageData.getLocalPath());
            if (sizePair != null) {
                width = sizePair.first.intValue();
                height = sizePair.second.intValue();
            }
        }
        String imageUrl;
        // URL order is the thumbnail path, then the smallest entry in the custom data's image
        // list, then the local path whenever the custom data is empty, does not parse, or has no
        // images.
        if (!TextUtils.isEmpty(mMessageData.getThumbImgPath())) {
            imageUrl = mMessageData.getThumbImgPath();
        } else {
            if (!TextUtils.isEmpty(mMessageData.getCustomerData())) {
                SIMImageElem imageElem = JsonUtils.fromJson(mMessageData.getCustomerData(), SIMImageElem.class);
                if (imageElem != null) {
                    ArrayList<SIMImage> images = imageElem.getImageList();
                    if (images != null && !images.isEmpty()) {
                        // Sorts ascending by size. For example, sizes 1200 and 300 give 1200 - 300
                        // = 900 > 0, so the 300 entry moves to index 0 and its URL is used.
                        Collections.sort(images, (o1, o2) -> {
                            return (int) (o1.getSize() - o2.getSize());
                        });
                        imageUrl = images.get(0).getUrl();
                    } else {
                        imageUrl = mMessageData.getLocalPath();
                    }
                } else {
                    imageUrl = mMessageData.getLocalPath();
                }
            } else {
                imageUrl = mMessageData.getLocalPath();
            }

        }
        // Sizes the view from the image's width and height, with the min and max constants as
        // bounds, and returns the width and height that are passed to showImage.
        Pair<Integer, Integer> pair = ImageUtil.resizeImageView(chattingContentIv, width, height
                , ImageConstant.MIN_IMAGE_WIDTH, ImageConstant.MIN_IMAGE_HEIGHT
                , ImageConstant.MAX_WIDTH, ImageConstant.MAX_HEIGHT);

        // An empty URL loads nothing, so the view keeps its previous drawable.
        if (!TextUtils.isEmpty(imageUrl)) showImage(imageUrl, chattingContentIv, pair.first, pair.second);
        // Box type 1 shows the download spinner through showState. Otherwise the upload progress
        // view is hidden once the state is 2 and left as it is in any other state.
        if (mMessageData.getBoxType() == 1) {
            showState();
        } else {
            if (mMessageData.getState() == 2) {
                ivProgress.setVisibility(View.GONE);
            }
        }
        // the click is routed through the aspect hook, which then runs handleImageClick
        chattingContentIv.setOnClickListener(v -> {
            try {
                JoinPoint joinPoint = Factory.makeJP(imageClickPart, this, this, v);
                AspectHookManager hookManager = AspectHookManager.aspectOf();
                Object[] args = {this, v, joinPoint};
                hookManager.onLambdaClickLitener(new ImageClickClosure(args).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        });
    }

    /**
     * Opens the preview, then reports the click to Sensors analytics. The join point is unused.
     */
    static final void handleImageClick(ChatImageItemView itemView, View v, JoinPoint joinPoint) {
        itemView.previewImage();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    View getChatMenuAnchor() {
        return chattingContentIv;
    }

    @Override
    int getLayoutId() {
        if (mBoxType == 0) {
            return R.layout.chatting_item_image_to;
        } else {
            return R.layout.chatting_item_image_from;
        }
    }

    /**
     * Overridden with an empty body, so this item does nothing on saveCloud.
     */
    @Override
    public void saveCloud() {

    }

    protected void showImage(String imageUrl, ImageView imageView, int width, int height) {
        // The helper's boolean argument is false for box type 1 and true otherwise. The default
        // image is the placeholder and the resized dimensions are the target.
        boolean isShowProgress = mMessageData.getBoxType() == 1;
        MFImageHelper.setAdjustImageThumb(
                imageUrl, imageView, R.drawable.chat_img_default, !isShowProgress, width, height);
    }

    /**
     * Requires the adapter's context to be an Activity and the view's context to be a
     * ChattingActivity. The enter animation is set right after the start so that it applies to
     * that transition.
     */
    protected void previewImage() {
        PrePictureActivity.start((Activity) mMessagesAdapter.getContext(), mMessageData);
        ((ChattingActivity) mView.getContext()).overridePendingTransition(R.anim.activity_translate_enter, 0);
    }

    private void showState() {
        // The download spinner shows only in state 7.
        if (mMessageData.getState() == 7) {
            downloadingPb.setVisibility(View.VISIBLE);
        } else {
            downloadingPb.setVisibility(View.GONE);
        }
    }

    /**
     * Exposes the upload spinner to callers outside this class.
     */
    public View getUploadingView() {
        return uploadingImagePb;
    }

    /**
     * Throws the original Throwable out of the click lambda unwrapped and undeclared, as in the
     * other item views.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
