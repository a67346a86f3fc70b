package com.briroza.platform.common.utils.media;

public class ImageUtil {
}
