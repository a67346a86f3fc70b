package com.peldetor.jsbridge.entity;

public class PictureSelect {
    /**
     * 1 camera, 2 picker.
     */
    public int type;
    public int maxCount;
    /**
     * Above 0, each picked image also returns a small base64 thumbnail.
     */
    public int quality;
    public boolean showGif;
    public boolean showVideo;
    public boolean showImage;
}
