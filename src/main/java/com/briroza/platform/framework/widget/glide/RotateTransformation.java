/*
 * Glide transformation that passes each loaded bitmap, together with the file path given to the
 * constructor, to BitmapUtil.reviewPicRotate and returns that result. The disk cache key is built
 * from the path's hash code.
 */
package com.briroza.platform.framework.widget.glide;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.briroza.platform.common.utils.media.BitmapUtil;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public class RotateTransformation extends BitmapTransformation {

    private String path;

    public RotateTransformation(Context context, String path) {
        this.path = path;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(getId().getBytes(Charset.defaultCharset()));
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return BitmapUtil.reviewPicRotate(toTransform, path);
    }

    public String getId() {
        // path must be non-null, because its hashCode is called here, and updateDiskCacheKey calls
        // this method.
        return "rotate_" + path.hashCode();
    }
}
