package com.jallaza.imsdk.client.bean.message.elem.video;

import com.jallaza.imsdk.client.bean.message.elem.SIMElem;
import com.jallaza.imsdk.client.bean.message.elem.image.SIMImageFormat;

/**
 * 视频消息 初始化参数，上传后换成 SIMVideoElem 发送
 */
public class SIMVideoReqElem extends SIMElem {

    private String videoPath;   // 视频文件路径或已上传的地址

    private SIMVideoFormat videoFormat;

    private int duration;       // 视频时长

    private String coverPath;   // 封面路径或已上传的地址

    private int coverHeight;

    private int coverWidth;

    private SIMImageFormat coverFormat;

    public SIMVideoReqElem() {
        super();
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public SIMVideoFormat getVideoFormat() {
        return videoFormat;
    }

    public void setVideoFormat(SIMVideoFormat videoFormat) {
        this.videoFormat = videoFormat;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public int getCoverHeight() {
        return coverHeight;
    }

    public void setCoverHeight(int coverHeight) {
        this.coverHeight = coverHeight;
    }

    public int getCoverWidth() {
        return coverWidth;
    }

    public void setCoverWidth(int coverWidth) {
        this.coverWidth = coverWidth;
    }

    public SIMImageFormat getCoverFormat() {
        return coverFormat;
    }

    public void setCoverFormat(SIMImageFormat coverFormat) {
        this.coverFormat = coverFormat;
    }
}
