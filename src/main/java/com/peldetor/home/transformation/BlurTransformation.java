/*
 * Glide bitmap transformation that shrinks the source by the sampling factor into a pooled bitmap
 * and then blurs it by the radius. It uses RenderScript on API 17 and up, falls back to FastBlur
 * when RenderScript throws or on older systems, and returns the result wrapped so Glide can give
 * it back to the pool. equals, hashCode and the disk-cache key all depend only on radius and
 * sampling, so Glide treats two instances with the same pair as the same transformation.
 */
package com.peldetor.home.transformation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.renderscript.RSRuntimeException;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import java.security.MessageDigest;

import jp.wasabeef.glide.transformations.internal.FastBlur;
import jp.wasabeef.glide.transformations.internal.RSBlur;

/**
 * An {@link com.peldetor.home.transformation.BlurTransformation}
 *
 */
public class BlurTransformation implements Transformation<Bitmap> {
    private static final int VERSION   = 1;
    private static final String ID     = "com.geelytech.oa.biz.oa.image.transformation" + "." + VERSION;

    /**
     * A sampling of 1 keeps the full size; 4 would blur at a quarter of the width and height.
     */
    private static int DEFAULT_DOWN_SAMPLING = 1;
    /**
     * Used as the radius when none is given; RenderScript's intrinsic blur takes radii up to 25.
     */
    private static int MAX_RADIUS = 25;

    private int mRadius;
    private int mSampling;

    public BlurTransformation() {
        this(MAX_RADIUS, DEFAULT_DOWN_SAMPLING);
    }

    public BlurTransformation(int radius) {
        this(radius, DEFAULT_DOWN_SAMPLING);
    }

    /**
     * @param radius the radius of the blur that has been applied.
     * @param sampling the scale of the image before applying the blur.
     */
    public BlurTransformation(int radius, int sampling) {
        mRadius = radius;
        mSampling = sampling;
    }

    @Override
    public Resource<Bitmap> transform(Context context, Resource<Bitmap> resource, int outWidth,
            int outHeight) {
        Bitmap source = resource.get();
        int width = source.getWidth();
        int height = source.getHeight();
        // Integer division: a 1000x600 source with sampling 4 gives 250x150, and sampling 0 would
        // throw ArithmeticException.
        int scaledWidth = width / mSampling;
        int scaledHeight = height / mSampling;

        BitmapPool mBitmapPool = Glide.get(context).getBitmapPool();
        Bitmap bitmap = mBitmapPool.get(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Scaling the canvas by 1/sampling lets the full source drawn at 0,0 fill the smaller
        // bitmap exactly.
        canvas.scale(1 / (float) mSampling, 1 / (float) mSampling);
        Paint paint = new Paint();
        // Bitmap filtering smooths the downscale instead of just dropping pixels.
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(source, 0, 0, paint);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                bitmap = RSBlur.blur(context, bitmap, mRadius);
            } catch (RSRuntimeException e) {
                bitmap = FastBlur.blur(bitmap, mRadius, true);
            }
        } else {
            bitmap = FastBlur.blur(bitmap, mRadius, true);
        }
        // The size comes only from the source and the sampling; outWidth and outHeight are not
        // used.
        return BitmapResource.obtain(bitmap, mBitmapPool);
    }
    @Override
    public boolean equals(Object o) {
        if (o instanceof BlurTransformation) {
            BlurTransformation other = (BlurTransformation) o;
            return other.mRadius == mRadius && other.mSampling == mSampling;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Example: radius 25 and sampling 1 give 972447349 + 25000 + 10 = 972472359.
        return 972447349 + mRadius * 1000 + mSampling * 10;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Radius and sampling are appended as decimal text after ID, so radius 25 with sampling 1
        // adds "251".
        messageDigest.update((ID + mRadius + mSampling).getBytes(CHARSET));
    }

}
