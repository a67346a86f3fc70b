/*
 * Glide bitmap transformation that passes each decoded bitmap, together with the stored path, to
 * BitmapUtil.reviewPicRotate and returns its result; the disk cache key is derived from that path.
 */
package com.briroza.platform.common.picker.loader;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.briroza.platform.common.picker.util.BitmapUtil;

import java.nio.charset.Charset;
import java.security.MessageDigest;

class RotateTransformation extends BitmapTransformation {

    private String path;

    RotateTransformation(Context context, String path) {
        this.path = path;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The key is "rotate_" followed by the path's hashCode, e.g. rotate_12345 for a path
        // hashing to 12345, so the same path reuses cached results.
        messageDigest.update(getId().getBytes(Charset.defaultCharset()));
    }

    @Override
    protected Bitmap transform(BitmapPool bitmapPool, Bitmap bitmap, int outWidth, int outHeight) {

        return BitmapUtil.reviewPicRotate(bitmap,path);
    }

    public String getId() {
        // path must be non-null, since hashCode is called on it both here and when building the
        // cache key.
        return "rotate_" + path.hashCode();
    }
}
