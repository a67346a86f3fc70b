/*
 * Carries a voice message element: size, duration, download address, format and originSender.
 * Lombok generates the accessors and a toString that includes SIMElem. Because equals and hashCode
 * are written out here, Lombok does not generate them, so any new field has to be added to both by
 * hand to keep equal objects hashing alike.
 */
package com.jallaza.imsdk.client.bean.message.elem.voice;

import com.jallaza.imsdk.client.bean.message.elem.SIMElem;

import lombok.Data;
import lombok.ToString;

/**
 * @Description:    语音消息
 */
@Data
@ToString(callSuper = true)
public class SIMVoiceElem extends SIMElem {

    private int size;   //  文件大小
    private int duration; //   文件时长
    private String downUrl = "";  //  文件下载地址
    private SIMVoiceFormat format; //  文件格式 amr | mp3
    private String originSender;

    /**
     * This getter and getDuration both widen an int field to long, and equals and hashCode below
     * work on the widened values.
     */
    public long getSize() {
        return size;
    }

    public long getDuration() {
        return duration;
    }

    /**
     * Lets a subclass that overrides this refuse equality, so a.equals(b) and b.equals(a) still
     * agree when only one side is a subclass.
     */
    protected boolean canEqual(Object o) {
        return o instanceof SIMVoiceElem;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof SIMVoiceElem)) {
            return false;
        }
        SIMVoiceElem other = (SIMVoiceElem) o;
        if (!other.canEqual(this)) {
            return false;
        }
        // The SIMElem part must also be equal, as judged by its own equals, before this class's
        // fields are compared.
        if (!super.equals(o)) {
            return false;
        }
        if (getSize() != other.getSize()) {
            return false;
        }
        if (getDuration() != other.getDuration()) {
            return false;
        }
        String downUrl = getDownUrl();
        String otherDownUrl = other.getDownUrl();
        if (downUrl == null ? otherDownUrl != null : !downUrl.equals(otherDownUrl)) {
            return false;
        }
        SIMVoiceFormat format = getFormat();
        SIMVoiceFormat otherFormat = other.getFormat();
        if (format == null ? otherFormat != null : !format.equals(otherFormat)) {
            return false;
        }
        String originSender = getOriginSender();
        String otherOriginSender = other.getOriginSender();
        return originSender == null ? otherOriginSender == null : originSender.equals(otherOriginSender);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        long size = getSize();
        // For a non-negative value the upper 32 bits are zero, so the fold yields the value
        // itself: a size of 1000 adds 1000 after the running result is multiplied by 59. Each null
        // reference field below adds 43 instead.
        result = result * 59 + (int) (size ^ size >>> 32);
        long duration = getDuration();
        result = result * 59 + (int) (duration ^ duration >>> 32);
        String downUrl = getDownUrl();
        result = result * 59 + (downUrl == null ? 43 : downUrl.hashCode());
        SIMVoiceFormat format = getFormat();
        result = result * 59 + (format == null ? 43 : format.hashCode());
        String originSender = getOriginSender();
        return result * 59 + (originSender == null ? 43 : originSender.hashCode());
    }
}
