/*
 * Sizes an ImageView's FrameLayout bounds for a chat picture, keeps the result within a minimum
 * and a maximum box, sets CENTER_CROP and returns the chosen width and height. First the image is
 * scaled so its longer side matches the MessagePicConfig size. Then one of five cases sets the
 * bounds by comparing the aspect ratio with the min and max boxes, and a final clamp keeps both
 * sides in range.
 */
package com.jallaza.im.ui.util;

import android.util.Pair;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.briroza.platform.framework.helper.MessagePicConfig;

public class ImageUtil {

    public static Pair<Integer, Integer> resizeImageView(ImageView imageView, int imgWidth, int imgHeight, int minWidth, int minHeight, int maxWidth, int maxHeight) {
        // The cast requires the view's parent to be a FrameLayout; any other layout params type
        // throws ClassCastException.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) imageView.getLayoutParams();
        // A dimension of 0 falls back to the minimum, which also keeps the ratio divisions below
        // from dividing by zero.
        if (imgWidth == 0) {
            imgWidth = minWidth;
        }
        if (imgHeight == 0) {
            imgHeight = minHeight;
        }

        // 1. 图片的缩放
        if (imgWidth < imgHeight) {
            // Portrait images take the configured height and derive the width with integer
            // division. For example, 300x600 with a height of 400 becomes 200x400. Landscape and
            // square images scale by the configured width instead.
            int scaledHeight = MessagePicConfig.height();
            imgWidth = (imgWidth * scaledHeight) / imgHeight;
            imgHeight = scaledHeight;
        } else {
            int scaledWidth = MessagePicConfig.width();
            imgHeight = (imgHeight * scaledWidth) / imgWidth;
            imgWidth = scaledWidth;
        }

        // 2. 图片显示区域
        float imgWHR = (float) (imgWidth) / (float) (imgHeight);
        float minWHR = (float) (minWidth) / (float) (minHeight);
        float maxWHR = (float) (maxWidth) / (float) (maxHeight);

        // The image is narrower than the min box and too thin, so the width is raised to minWidth
        // and the height follows the ratio.
        if (imgWHR <= minWHR && imgWidth < minWidth) {
            lp.width = minWidth;
            lp.height = lp.width * imgHeight / imgWidth;
            //防止在极端情况下 height大于maxHeight
            if (lp.height > maxHeight) {
                lp.height = maxHeight;
            }
        } else if (imgWHR > minWHR && imgHeight < minHeight) {
            // The image is wider than the min box but too short, so the height is raised to
            // minHeight and the width follows the ratio.
            lp.height = minHeight;
            lp.width = lp.height * imgWidth / imgHeight;
            //防止在极端情况下 width大于maxWidth
            if (lp.width > maxWidth) {
                lp.width = maxWidth;
            }
        } else if (imgWHR <= maxWHR && imgHeight > maxHeight) {
            // The image is too tall, so the height is capped at maxHeight and the width follows
            // the ratio.
            lp.height = maxHeight;
            lp.width = lp.height * imgWidth / imgHeight;
            if (lp.width < minWidth) {
                lp.width = minWidth;
            }
        } else if (imgWHR > maxWHR && imgWidth > maxWidth) {
            // The image is too wide, so the width is capped at maxWidth and the height follows the
            // ratio.
            lp.width = maxWidth;
            lp.height = lp.width * imgHeight / imgWidth;
        } else {
            // The scaled size already fits, so it is used as is.
            lp.width = imgWidth;
            lp.height = imgHeight;
        }

        // This clamp can break the aspect ratio; the CENTER_CROP set below fills the box by
        // cropping rather than stretching.
        if (lp.width < minWidth) {
            lp.width = minWidth;
        }
        if (lp.width > maxWidth) {
            lp.width = maxWidth;
        }
        if (lp.height < minHeight) {
            lp.height = minHeight;
        }
        if (lp.height > maxHeight) {
            lp.height = maxHeight;
        }

        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(lp);
        return Pair.create(lp.width, lp.height);
    }
}
