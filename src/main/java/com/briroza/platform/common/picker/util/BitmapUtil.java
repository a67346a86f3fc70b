package com.briroza.platform.common.picker.util;

/**
 * The platform's bitmap helpers (EXIF rotation and the rest) under the older picker's package.
 */
public class BitmapUtil extends com.briroza.platform.common.utils.media.BitmapUtil {
}
