/*
 * Plain bean describing one version of an image: its kind, URL, byte size and pixel dimensions,
 * with accessors generated by Lombok.
 */
package com.jallaza.imsdk.client.bean.message.elem.image;

import lombok.Data;

/**
 * 消息包含的图片信息对象。
 * 图片类型，支持如下三种类型：原图、大图、缩略图。
 * 图片的URL地址。
 * 图片的数据大小。
 * 图片的高度。
 * 图片的宽度。
 */
@Data
public class SIMImage {
    static final String TAG = "SIMImage";
    SIMImageType type;
    String url;
    int size;
    int height;
    int width;

    public SIMImage() {
    }
}
