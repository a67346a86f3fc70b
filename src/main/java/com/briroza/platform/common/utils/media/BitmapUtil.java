package com.briroza.platform.common.utils.media;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.util.Pair;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import java.io.File;

/**
 * Bitmap helpers of the platform. Saving and scanning (saveBitmapToSDCard, scanFile ...) are the
 * IM BitmapUtil's; this adds drawable conversion, EXIF rotation and screen-sized decoding.
 */
public class BitmapUtil extends com.jallaza.im.common.utils.BitmapUtil {

    /**
     * Largest side a plain ImageView is given; larger or very long images count as big.
     */
    private static final int MAX_SIDE = 4096;
    private static final int LONG_RATIO = 3;
    private static final long MAX_BIG_PIXELS = 16L * 1024 * 1024;
    private static final long MAX_PIXELS = 4L * 1024 * 1024;

    public static Bitmap getBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * The bitmap turned upright by the EXIF orientation of the file it came from. The given bitmap
     * is left as it is.
     */
    public static Bitmap reviewPicRotate(Bitmap bitmap, String path) {
        int degrees = getBitmapDegrees(path);
        if (degrees == 0 || bitmap == null) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Decodes an image for display, sampled down to at most 4M pixels (16M for a big image).
     * first: whether the image is big (a side over 4096 px or one side at least three times the
     * other), which needs the sub-sampling view. second: the upright bitmap, or null for a big
     * image when showBig is false or when decoding fails. For a big image shown in the
     * sub-sampling view, the view starts at the top, filling its width.
     */
    public static Pair<Boolean, Bitmap> compressSize(File file, SubsamplingScaleImageView view, boolean showBig) {
        String path = file.getAbsolutePath();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int width = options.outWidth;
        int height = options.outHeight;
        if (width <= 0 || height <= 0) {
            return new Pair<>(false, null);
        }
        boolean isBig = Math.max(width, height) > MAX_SIDE
                || height >= width * LONG_RATIO || width >= height * LONG_RATIO;
        if (isBig && !showBig) {
            return new Pair<>(true, null);
        }
        long maxPixels = isBig ? MAX_BIG_PIXELS : MAX_PIXELS;
        int sampleSize = 1;
        while ((long) (width / sampleSize) * (height / sampleSize) > maxPixels) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (isBig && view != null) {
            view.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_START);
        }
        return new Pair<>(isBig, reviewPicRotate(bitmap, path));
    }
}
