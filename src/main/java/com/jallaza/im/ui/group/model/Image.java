package com.jallaza.im.ui.group.model;

/**
 * One size of an event picture: type is a SIMImageType value (original, large or thumb).
 */
public class Image {

    private int type;

    private String url;

    private long size;

    private long height;

    private long width;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getHeight() {
        return height;
    }

    public void setHeight(long height) {
        this.height = height;
    }

    public long getWidth() {
        return width;
    }

    public void setWidth(long width) {
        this.width = width;
    }

    public Image copy() {
        Image image = new Image();
        image.type = type;
        image.url = url;
        image.size = size;
        image.height = height;
        image.width = width;
        return image;
    }
}
