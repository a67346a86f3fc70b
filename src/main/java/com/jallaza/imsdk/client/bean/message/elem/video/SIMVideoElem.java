/*
 * Holds a video message element: the video file's address, format, duration and size, plus a cover
 * image with its own size, height, width and image format. Lombok generates the accessors, and its
 * equality and toString include the SIMElem fields.
 */
package com.jallaza.imsdk.client.bean.message.elem.video;

import com.jallaza.imsdk.client.bean.message.elem.SIMElem;
import com.jallaza.imsdk.client.bean.message.elem.image.SIMImageFormat;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * @Description:    视频消息
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class SIMVideoElem extends SIMElem {

    static final String TAG = "SIMVideoElem";

    String videoUrl;  // 视频文件地址
    SIMVideoFormat videoFormat; //视频文件格式
    int duration;   // 视频文件时长
    int videoSize;  // 视频文件大小

    String coverUrl; // 视频封面地址
    int coverSize;    // 封面大小
    int coverHeight;  //封面高度
    int coverWidth;  // 封面宽度
    SIMImageFormat coverFormat; // 封面图格式

}
