package com.briroza.platform.framework.helper;

import android.content.res.Resources;

/**
 * Sizes of image and video bubbles in chat. The widths and heights are pixels for this screen;
 * RADIUS is a corner radius.
 */
public class ImageConstant {

    private static final float DENSITY = Resources.getSystem().getDisplayMetrics().density;

    public static final int RADIUS = 8;

    public static final int MAX_WIDTH = (int) (150 * DENSITY);

    public static final int MAX_HEIGHT = (int) (150 * DENSITY);

    public static final int MIN_IMAGE_WIDTH = (int) (60 * DENSITY);

    public static final int MIN_IMAGE_HEIGHT = (int) (60 * DENSITY);

    public static final int MIN_VIDEO_WIDTH = (int) (120 * DENSITY);

    public static final int MIN_VIDEO_HEIGHT = (int) (80 * DENSITY);
}
