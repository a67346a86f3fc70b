/*
 * A Glide target for chat image and video messages that sizes the ImageView from caller-supplied
 * dimensions clamped to ImageConstant bounds. It center-crops the loaded bitmap to that size, then
 * clips it to a rounded rectangle whose top corners depend on the message direction. The two
 * factories differ only in the type, which selects the minimum width and height. The rounded
 * result replaces the bitmap the parent target has already set.
 */
package com.briroza.platform.framework.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.briroza.platform.common.application.BaseApplication;

public class AdjustRoundImageTarget extends BitmapImageViewTarget {
    int type;
    private static final int TYPE_IMAGE = 0;
    private static final int TYPE_VIDEO = 1;
    ImageView target;
    /**
     * Corner radii in the order top-left, top-right, bottom-right, bottom-left, matching the pairs
     * passed to Path.addRoundRect.
     */
    int[] radius;

    /**
     * The expected media size given by the caller, not the bitmap's own size. setSize overwrites a
     * zero with the minimum, and that change persists on the target.
     */
    int width;
    int height;

    private AdjustRoundImageTarget(ImageView target, int topLeftRadius, int topRightRadius, int bottomRightRadius, int bottomLeftRadius, int type, int width, int height) {
        super(target);
        this.target = target;
        this.radius = new int[4];
        radius[0] = topLeftRadius;
        radius[1] = topRightRadius;
        radius[2] = bottomRightRadius;
        radius[3] = bottomLeftRadius;
        this.type = type;
        this.width = width;
        this.height = height;
    }

    public static AdjustRoundImageTarget newImgMsgTarget(ImageView target, final boolean isSend, int width, int height) {
        // When isSend is true the top-left corner is rounded and the top-right is square;
        // otherwise it is the reverse. The bottom corners are always rounded.
        return new AdjustRoundImageTarget(target, isSend ? ImageConstant.RADIUS : 0, isSend ? 0 : ImageConstant.RADIUS, ImageConstant.RADIUS, ImageConstant.RADIUS, TYPE_IMAGE, width, height);
    }

    public static AdjustRoundImageTarget newVideoMsgTarget(ImageView target, final boolean isSend, int width, int height) {
        return new AdjustRoundImageTarget(target, isSend ? ImageConstant.RADIUS : 0, isSend ? 0 : ImageConstant.RADIUS, ImageConstant.RADIUS, ImageConstant.RADIUS, TYPE_VIDEO, width, height);
    }

    @Override
    public void onResourceReady(Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        super.onResourceReady(resource, transition);
        setSize(resource, target);
    }

    private void setSize(Bitmap resource, ImageView imageView) {
        int minWidth = type == TYPE_IMAGE ? ImageConstant.MIN_IMAGE_WIDTH : ImageConstant.MIN_VIDEO_WIDTH;
        int minHeight = type == TYPE_IMAGE ? ImageConstant.MIN_IMAGE_HEIGHT : ImageConstant.MIN_VIDEO_HEIGHT;

        int maxWidth = ImageConstant.MAX_WIDTH;
        int maxHeight = ImageConstant.MAX_HEIGHT;
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();

        // 未知宽高时使用最小尺寸
        if (width == 0) {
            width = minWidth;
        }
        if (height == 0) {
            height = minHeight;
        }

        // The branches compare the aspect ratio against the min and max boxes. With min 100x100
        // and max 300x300, a 50x200 input has ratio 0.25 <= 1 and a width below 100. Its width
        // becomes 100 and its height 100*200/50 = 400, which is then cut to 300.
        if ((float) width / height <= (float) minWidth / minHeight && width < minWidth) {
            // 小于最小宽度时，处理以宽为基准点
            layoutParams.width = minWidth;
            layoutParams.height = layoutParams.width * height / width;
            if (layoutParams.height > maxHeight) {
                layoutParams.height = maxHeight;
            }

        } else if ((float) width / height > (float) minWidth / minHeight && height < minHeight) {
            // 小于最小高度时，处理以高为基准点
            layoutParams.height = minHeight;
            // 等比缩放的高不变,算出缩放后的宽
            layoutParams.width = layoutParams.height * width / height;
            if (layoutParams.width > maxWidth) {
                layoutParams.width = maxWidth;
            }

        } else if ((float) width / height <= (float) maxWidth / maxHeight && height > maxHeight) {
            // 大于最大高度时，处理以高为基准点
            layoutParams.height = maxHeight;
            // 等比缩放的高不变,算出缩放后的宽
            layoutParams.width = layoutParams.height * width / height;
            // In the over-max-height branch, a 200x600 input with the example bounds gets height
            // 300 and width 300*200/600 = 100. The width is then raised to the minimum if it falls
            // short.
            if (layoutParams.width < minWidth) {
                layoutParams.width = minWidth;
            }

        } else if ((float) width / height > (float) maxWidth / maxHeight && width > maxWidth) {
            // 大于最大宽度时，处理以宽为基准点
            layoutParams.width = maxWidth;
            // 等比缩放的宽不变，算出缩放后的高
            layoutParams.height = layoutParams.width * height / width;

        } else {
            layoutParams.width = width;
            layoutParams.height = height;
        }

        // These final clamps catch sides the branches leave out of range, so each side ends within
        // its min and max, given that min does not exceed max. For example, 900x100 takes the
        // over-max-width branch: width 300, height 300*100/900 = 33, which is raised to 100 here.
        if (layoutParams.width < minWidth) {
            layoutParams.width = minWidth;
        }
        if (layoutParams.width > maxWidth) {
            layoutParams.width = maxWidth;
        }
        if (layoutParams.height < minHeight) {
            layoutParams.height = minHeight;
        }
        if (layoutParams.height > maxHeight) {
            layoutParams.height = maxHeight;
        }

        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(layoutParams);
        // Crops the loaded bitmap to exactly the final layout size using Glide's bitmap pool, so
        // the rounding step works on a bitmap that already fills the view.
        Bitmap accomodatedBitmap = TransformationUtils.centerCrop(Glide.get(BaseApplication.getInstance())
                .getBitmapPool(), resource, layoutParams.width, layoutParams.height);

        // 承接四周圆角图片的bitmap
        Bitmap roundBitmap = Glide.get(BaseApplication.getInstance())
                .getBitmapPool()
                .get(accomodatedBitmap.getWidth(),
                        accomodatedBitmap.getHeight(),
                        Bitmap.Config.ARGB_8888);
        //获取画布
        Canvas canvas = new Canvas(roundBitmap);
        // 直接在上面画一个圆角bitmap
        Paint paint = new Paint();
        BitmapShader bitmapShader = new BitmapShader(accomodatedBitmap,
                Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(bitmapShader);
        paint.setAntiAlias(true);
        RectF rectf = new RectF(0.0f, 0.0f, accomodatedBitmap.getWidth(),
                accomodatedBitmap.getHeight());
        Path path = new Path();
        path.addRoundRect(rectf, new float[]{radius[0], radius[0],//左上角
                        radius[1], radius[1],//右上角
                        radius[2], radius[2],//右下角
                        radius[3], radius[3]},//左下角
                Path.Direction.CW);
        // Filling the rounded path through the shader paints the bitmap only inside the rounded
        // shape, leaving the corners transparent.
        canvas.drawPath(path, paint);

        // 最后再用src_in切下来
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        Rect sourceRect = new Rect(0, 0, accomodatedBitmap.getWidth(),
                accomodatedBitmap.getHeight());
        // With SRC_IN, the bitmap is redrawn only where the path left destination pixels, so the
        // corners stay transparent.
        canvas.drawBitmap(accomodatedBitmap, sourceRect, sourceRect, paint);
        // Setting the rounded bitmap here replaces the one the parent target displayed in
        // onResourceReady.
        target.setImageBitmap(roundBitmap);
    }
}
