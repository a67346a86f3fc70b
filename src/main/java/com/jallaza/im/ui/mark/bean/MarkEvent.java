/*
 * Holds the content of a marked event item, which EventViewBinder shows in one of three ways. The
 * explanation text is checked first, then the picture, and only when both are empty are the file
 * name, size and format used. An event with text and a picture therefore never shows the picture.
 */
package com.jallaza.im.ui.mark.bean;

public class MarkEvent extends MarkBase {
    //事件说明
    private String eventExplain;
    //事件图片
    private String eventPic;
    //事件文件
    private String eventFileName;
    /**
     * Shown as a readable size through FileUtils.formatFileSize.
     */
    private long eventFileSize;
    //文件类型
    private int format;

    public String getEventExplain() {
        return eventExplain;
    }

    public void setEventExplain(String eventExplain) {
        this.eventExplain = eventExplain;
    }

    public String getEventPic() {
        return eventPic;
    }

    public void setEventPic(String eventPic) {
        this.eventPic = eventPic;
    }

    public String getEventFileName() {
        return eventFileName;
    }

    public void setEventFileName(String eventFileName) {
        this.eventFileName = eventFileName;
    }

    public long getEventFileSize() {
        return eventFileSize;
    }

    public void setEventFileSize(long eventFileSize) {
        this.eventFileSize = eventFileSize;
    }

    /**
     * EventViewBinder turns this int code into an icon with ChatFileUtil.getFileIcon.
     */
    public int getFormat() {
        return format;
    }

    public void setFormat(int format) {
        this.format = format;
    }
}
