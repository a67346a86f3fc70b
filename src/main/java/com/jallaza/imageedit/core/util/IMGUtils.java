package com.jallaza.imageedit.core.util;

/**
 * Image helpers.
 */
public class IMGUtils {

    private IMGUtils() {
    }

    /**
     * The largest power of two not above rawSampleSize, as BitmapFactory only honours powers of
     * two: 3 gives 2, 5 gives 4, values below 2 give 1.
     */
    public static int inSampleSize(int rawSampleSize) {
        int size = 1;
        while (size * 2 <= rawSampleSize) {
            size *= 2;
        }
        return size;
    }
}
