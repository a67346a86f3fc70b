package com.jallaza.im.ui.mark.bean;

/**
 * 语音标记消息
 */
public class MarkVoice extends MarkBase {
    //语音时长（秒）
    private int time;

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
