/*
 * Static image loader. init stores a Context, and display uses Glide with that Context to load a
 * URI as a bitmap into an ImageView, center-cropped, with one resource as both placeholder and
 * error image, caching everything on disk and rotating through RotateTransformation built from
 * thumbPath. initCache and clearCache do nothing.
 */
package com.briroza.platform.common.picker.loader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * 图片加载器
 */
public class PickerImageLoader {
    private static Context mContext;

    public static void init(Context context) {
        mContext = context;
    }

    public static void initCache() {

    }

    public static void clearCache() {
    }

    public static void display(String uri, String thumbPath, ImageView imageView, int resId) {
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(resId)
                .error(resId)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
        .transform(new RotateTransformation(mContext,thumbPath))
                ;
        // mContext stays null until init is called, so init has to run before the first display.
        Glide.with(mContext)
                .asBitmap()
                .load(uri)
                .apply(options)
                .into(imageView);
    }
}
