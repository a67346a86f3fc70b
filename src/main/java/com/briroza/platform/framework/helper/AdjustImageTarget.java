/*
 * A Glide target that resizes its ImageView once a bitmap loads, keeping the bitmap's aspect ratio
 * within bounds read from MessagePicConfig. When the bitmap is at least as tall as it is wide, the
 * height is fixed and the width derived from it; otherwise the width is fixed and the height
 * derived. Either result is patched when the derived side falls below its minimum.
 */
package com.briroza.platform.framework.helper;

import android.graphics.Bitmap;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

public class AdjustImageTarget extends BitmapImageViewTarget {

    ImageView target;

    final int height;
    final int width;
    final int minHeight;
    final int minWidth;
    final int maxHeight;
    final int maxWidth;

    /**
     * Bounds are read once here, so later changes to MessagePicConfig do not affect a target that
     * already exists.
     */
    public AdjustImageTarget(ImageView target) {
        super(target);
        this.target = target;
        this.height = MessagePicConfig.height();
        this.width = MessagePicConfig.width();
        this.minHeight = MessagePicConfig.minHeight();
        this.minWidth = MessagePicConfig.minWidth();
        this.maxHeight = MessagePicConfig.maxHeight();
        this.maxWidth = MessagePicConfig.maxWidth();
    }

    @Override
    public void onResourceReady(Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        super.onResourceReady(resource, transition);
        setSize(target, resource.getWidth(), resource.getHeight());
        target.setImageBitmap(resource);
    }

    /**
     * 设置图片宽高比
     *
     * @param imageView
     * @param width
     * @param height
     */
    private void setSize(ImageView imageView, int width, int height) {
        // The cast requires the ImageView's parent to be a FrameLayout.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imageView
                .getLayoutParams();
        // Integer division makes this true exactly when height >= width: a 100x150 bitmap gives 1
        // and a 150x100 bitmap gives 0. With a config height of 300, a 100x400 bitmap gets width
        // 300*100/400 = 75.
        if (height / width >= 1) {
            params.height = this.height;
            // 等比缩放的高不变,算出缩放后的宽
            params.width = this.height * width / height;
            // 小于最小宽度时，处理以高为基准点
            if (params.width < minWidth) {
                params.width = minWidth;
                params.height = maxHeight;
            }
        } else {
            params.width = this.width;
            // 等比缩放的宽不变，算出缩放后的高
            params.height = this.width * height / width;
            // 小于最小高度时，处理以宽为基准点
            if (params.height < minHeight) {
                params.height = minHeight;
                params.width = maxWidth;
            }
        }
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(params);
    }

}
