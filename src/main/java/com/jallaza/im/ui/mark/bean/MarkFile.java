package com.jallaza.im.ui.mark.bean;

/**
 * 文件标记消息
 */
public class MarkFile extends MarkBase {
    private String fileName;
    private long size;
    //文件类型，SIMFileFormat 的值
    private int format;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getFormat() {
        return format;
    }

    public void setFormat(int format) {
        this.format = format;
    }
}
