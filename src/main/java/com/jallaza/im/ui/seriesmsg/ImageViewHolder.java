/*
 * Binds an image message by sizing the image view from the message's image dimensions and loading
 * the large-image URL with rounded corners. A click builds an AspectJ JoinPoint and an
 * ImagePreviewClosure and gives them to AspectHookManager; the closure opens the full-screen
 * preview and records the click for analytics.
 */
package com.jallaza.im.ui.seriesmsg;

import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;

import com.jallaza.im.R;
import com.jallaza.im.data.persistence.Message;
import com.jallaza.im.ui.util.ImageUtil;
import com.briroza.platform.common.imagepick.preview.ImagePreActivity;
import com.briroza.platform.common.module.user.entities.UserInfo;
import com.briroza.platform.framework.helper.ImageConstant;
import com.briroza.platform.framework.helper.MFImageHelper;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * @Description: 图片消息ViewHolder
 */
public class ImageViewHolder extends SeriesMessageViewHolder {
    // AspectJ join point of the click lambda
    private static JoinPoint.StaticPart imagePreviewJoinPoint = null;

    /**
     * Set in doBindView before showImage runs, because showImage reads the image width and height
     * from this field rather than from a parameter.
     */
    private Message message;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("ImageViewHolder.java", ImageViewHolder.class);
        imagePreviewJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("100a", "lambda$showImage$0", "com.jallaza.im.ui.seriesmsg.ImageViewHolder",
                        "java.lang.String:android.view.View", "url:v", "", "void"), 0);
    }

    public ImageViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    void doBindView(Message message, UserInfo sender) {
        super.doBindView(message, sender);
        // Must come before showImage, or showImage would size the view from the previously bound
        // message.
        this.message = message;
        showImage(message.getBigImgPath());
    }

    private void showImage(String url) {
        ImageView imageView = itemView.findViewById(R.id.content);
        // With a null or empty URL, no image is loaded and no click listener is set on this bind.
        if (!TextUtils.isEmpty(url)) {
            // Sizes the view from the message's width and height, bounded by the minimum and
            // maximum constants, and returns the width and height that are passed to the image
            // loader.
            Pair<Integer, Integer> widthAndHeight = ImageUtil.resizeImageView(imageView, message.getImageInfo().getWidth(), message.getImageInfo().getHeight(),
                    ImageConstant.MIN_IMAGE_WIDTH, ImageConstant.MIN_IMAGE_HEIGHT, ImageConstant.MAX_WIDTH, ImageConstant.MAX_HEIGHT);
            MFImageHelper.setAdjustRoundImage(url, imageView, R.drawable.chat_img_default, widthAndHeight.first, widthAndHeight.second);
            imageView.setOnClickListener(v -> {
                try {
                    // The join point has null this and target because openImagePreview needs only
                    // the URL and view.
                    JoinPoint point = Factory.makeJP(imagePreviewJoinPoint, null, null, url, v);
                    AspectHookManager manager = AspectHookManager.aspectOf();
                    Object[] args = {url, v, point};
                    manager.onLambdaClickLitener(new ImageViewHolder$ImagePreviewClosure(args).linkClosureAndJoinPoint(65536));
                } catch (Throwable undeclared$) {
                    throw rethrow$(undeclared$);
                }
            });
        }
    }

    /**
     * Opens the preview with the URL that was captured when the view was bound, then reports the
     * click to Sensors analytics.
     */
    static final void openImagePreview(String url, View view, JoinPoint point) {
        ImagePreActivity.start(url);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
