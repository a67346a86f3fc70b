/*
 * Glide bitmap transformation that draws the loaded image into a new bitmap of a fixed width and
 * height. The image is scaled to cover that area and clipped to a rectangle whose four corners
 * each have their own radius. transform hands off to roundCrop, which uses the size given to the
 * constructor instead of Glide's requested output size. The radii and size make up the disk cache
 * key and equality, so Glide treats instances with the same values as one transformation.
 */
package com.briroza.platform.framework.widget.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.Arrays;

public class CustomRoundTransform extends BitmapTransformation {

    private static final String ID = "com.briroza.platform.framework.widget.glide.CustomRoundTransform";
    private static final byte[] ID_BYTES = ID.getBytes(CHARSET);

    /**
     * Corner radii in pixels, in the order top-left, top-right, bottom-right, bottom-left.
     */
    private float[] mRadius = new float[4];

    /**
     * Sum of the four radii, truncated to int and read only by hashCode. Instances equal under
     * equals have equal radii, so they also get equal hashes.
     */
    private int mSumRadius;

    private int mWidth;

    private int mHieght;

    /**
     * 圆角裁剪
     *
     * @param radiusLeftTop     左上角圆角弧度
     * @param radiusRightTop    右上角圆角弧度
     * @param radiusRightBottom 右下角圆角弧度
     * @param radiusLeftBottom  左下角圆角弧度
     */
    public CustomRoundTransform(int radiusLeftTop, int radiusRightTop, int radiusRightBottom, int radiusLeftBottom,
                                int width, int hieght) {
        mRadius[0] = radiusLeftTop;
        mRadius[1] = radiusRightTop;
        mRadius[2] = radiusRightBottom;
        mRadius[3] = radiusLeftBottom;
        mSumRadius = (int) (mRadius[0] + mRadius[1] + mRadius[2] + mRadius[3]);
        mWidth = width;
        mHieght = hieght;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return roundCrop(pool, toTransform);
    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {

        if (source == null) return null;

        // Glide's pool.get gives back a transparent bitmap of exactly the target size, so pixels
        // outside the rounded path stay transparent.
        Bitmap result = pool.get(mWidth, mHieght, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        //对图片做缩放处理
        float scale = 1.0f;
        if (source.getWidth() > 0 && source.getHeight() > 0) {
            // The larger ratio makes the image cover the whole target. For example, a 100x50
            // source into a 200x200 target gives max(2.0, 4.0) = 4.0, so the image becomes
            // 400x200. Because the matrix scales from the origin, the left 200 pixels are kept and
            // the right half falls outside.
            scale = Math.max((float) mWidth / source.getWidth(), (float) mHieght / source.getHeight());
        }
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        shader.setLocalMatrix(matrix);

        paint.setShader(shader);
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, mWidth, mHieght);
        Path path = new Path();

        // addRoundRect takes an x and a y radius for each corner, in the order top-left,
        // top-right, bottom-right, bottom-left. Each pair repeats one value, so every corner is
        // circular.
        float[] rad = new float[8];
        rad[0] = mRadius[0];
        rad[1] = mRadius[0];
        rad[2] = mRadius[1];
        rad[3] = mRadius[1];
        rad[4] = mRadius[2];
        rad[5] = mRadius[2];
        rad[6] = mRadius[3];
        rad[7] = mRadius[3];
        // 左上，右上，右下，左下
        path.addRoundRect(rectF, rad, Path.Direction.CW);
        canvas.drawPath(path, paint);

        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The ID bytes keep this key apart from other transformations. Each corner radius and the
        // target width and height follow as big-endian bytes.
        messageDigest.update(ID_BYTES);
        // Four floats and two ints at 4 bytes each fill exactly 24 bytes.
        byte[] radiusData = ByteBuffer.allocate(24).putFloat(mRadius[0]).putFloat(mRadius[1])
                .putFloat(mRadius[2]).putFloat(mRadius[3]).putInt(mWidth).putInt(mHieght).array();
        messageDigest.update(radiusData);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CustomRoundTransform
                && Arrays.equals(((CustomRoundTransform) o).mRadius, mRadius)
                && ((CustomRoundTransform) o).mWidth == mWidth
                && ((CustomRoundTransform) o).mHieght == mHieght;
    }

    @Override
    public int hashCode() {
        return -2001885453 + mSumRadius;
    }
}
