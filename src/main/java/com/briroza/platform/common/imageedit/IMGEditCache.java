package com.briroza.platform.common.imageedit;

import android.graphics.Bitmap;

/**
 * Holds the bitmap handed to the image editor; a bitmap is too large for route extras.
 */
public class IMGEditCache {

    private static final IMGEditCache INSTANCE = new IMGEditCache();

    private Bitmap mBitmap;

    public static IMGEditCache getInstance() {
        return INSTANCE;
    }

    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public void release() {
        mBitmap = null;
    }
}
