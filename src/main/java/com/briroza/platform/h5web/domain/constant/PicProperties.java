/*
 * Integer constants for picture handling: the two values of an original-image flag and one
 * thumbnail width-and-height value.
 */
package com.briroza.platform.h5web.domain.constant;

/**
 * 图片属性值常量
 */
public class PicProperties {
    public static final int NO_ORIGIN = 0;//不是原图
    public static final int ORIGIN = 1;//原图

    public static final int THUMB_WIDTH_HEIGHT = 150;
}
