/*
 * Glide bitmap transformation that keeps the source size and clips the image to a rectangle with a
 * separate radius for each corner. roundCrop first fills the rounded shape with the image through
 * a shader. It then draws the bitmap again in SRC_IN mode, so the image lands only on pixels that
 * the shape already covers. Only the four radii feed the disk cache key, equals and hashCode, so
 * instances with equal radii count as the same transformation.
 */
package com.briroza.platform.framework.widget.glide;

import android.content.Context;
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

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.Arrays;

public class GlideCustomRoundTransform extends BitmapTransformation {

    private static final String ID = "com.briroza.platform.framework.widget.glide.GlideCustomRoundTransform";
    private static final byte[] ID_BYTES = ID.getBytes(CHARSET);

    private float[] mRadius = new float[4];//矩形的四个角 左上，右上，右下，左下

    /**
     * Radius sum truncated to int and read only by hashCode; equal radii give an equal sum, which
     * keeps hashCode consistent with equals.
     */
    private int mSumRadius;

    public GlideCustomRoundTransform(Context context, int radiusLeftTop, int radiusRightTop, int radiusRightBottom, int radiusLeftBottom) {
        mRadius[0] = radiusLeftTop;
        mRadius[1] = radiusRightTop;
        mRadius[2] = radiusRightBottom;
        mRadius[3] = radiusLeftBottom;
        mSumRadius = (int) (mRadius[0] + mRadius[1] + mRadius[2] + mRadius[3]);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return roundCrop(pool, toTransform);
    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        // The output has the source's own size, and roundCrop never sees outWidth or outHeight, so
        // no scaling happens here.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);

        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        Path path = new Path();
        // Each corner gets an equal x and y radius, in the path's order top-left, top-right,
        // bottom-right, bottom-left.
        float[] rad = new float[8];
        rad[0] = mRadius[0];
        rad[1] = mRadius[0];
        rad[2] = mRadius[1];
        rad[3] = mRadius[1];
        rad[4] = mRadius[2];
        rad[5] = mRadius[2];
        rad[6] = mRadius[3];
        rad[7] = mRadius[3];

        path.addRoundRect(rectF, rad, Path.Direction.CW); // 左上，右上，右下，左下
        canvas.drawPath(path, paint);
        // SRC_IN keeps new pixels only where the destination already has alpha. The full-size
        // redraw therefore stays inside the rounded shape and leaves the corners transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        Rect rect = new Rect(0, 0, source.getWidth(), source.getHeight());
        canvas.drawBitmap(source, rect, rect, paint);

        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The ID bytes keep this key apart from other transformations. The four corner radii follow
        // as 16 big-endian bytes.
        messageDigest.update(ID_BYTES);
        // Four 4-byte floats fill the 16-byte buffer exactly.
        byte[] radiusData = ByteBuffer.allocate(16).putFloat(mRadius[0]).putFloat(mRadius[1])
                .putFloat(mRadius[2]).putFloat(mRadius[3]).array();
        messageDigest.update(radiusData);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideCustomRoundTransform
                && Arrays.equals(((GlideCustomRoundTransform) o).mRadius, mRadius);
    }

    @Override
    public int hashCode() {
        return 448266608 + mSumRadius;
    }
}
