/*
 * Collects the inputs for building a voice message from a local file (path, duration, format and
 * originSender) through plain hand-written accessors.
 */
package com.jallaza.imsdk.client.bean.message.elem.voice;

import com.jallaza.imsdk.client.bean.message.elem.SIMElem;

/**
 *  语音消息 初始化参数
 */
public class SIMVoiceReqElem extends SIMElem{

    /**
     * Starts as an empty string, so getPath returns "" rather than null until setPath is called;
     * format has no default and stays null.
     */
    private String path = "";  //本地文件路径

    private int duration;   //文件时长

    private SIMVoiceFormat format ;     //文件格式 amr | mp3

    private String originSender;


    public SIMVoiceReqElem(){
        super();
    }


    public String getPath() {
        return path;
    }

    /**
     * Stored as int but returned widened to long, like SIMVoiceElem.getDuration.
     */
    public long getDuration() {
        return duration;
    }


    public void setPath(String path) {
        this.path = path;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }


    public SIMVoiceFormat getFormat() {
        return format;
    }

    public void setFormat(SIMVoiceFormat format) {
        this.format = format;
    }

    public String getOriginSender() {
        return originSender;
    }

    public void setOriginSender(String originSender) {
        this.originSender = originSender;
    }

}
