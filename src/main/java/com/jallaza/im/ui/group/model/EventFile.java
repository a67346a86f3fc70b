package com.jallaza.im.ui.group.model;

/**
 * 附件文件 bean. Written to the event's fileInfo JSON; the upload state is kept in memory only.
 */
public class EventFile {

    private String path; // 本地路径

    private String filename;

    private long size;

    private int format; // SIMFileFormat value

    private String downUrl; // 上传后的下载地址

    private transient int state; // 0 上传中, 1 上传成功, 2 上传失败

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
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

    public String getDownUrl() {
        return downUrl;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
