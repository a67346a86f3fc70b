package com.briroza.platform.common.picker.model;

import java.util.List;

/**
 * An album of the media store for the older picker: its name, cover (the first item met) and
 * items.
 */
public class AlbumInfo {

    private int imageId;
    private String filePath;
    private String absolutePath;
    private String albumName;
    private List<MediaInfo> list;

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getAbsolutePath() {
        return absolutePath;
    }

    public void setAbsolutePath(String absolutePath) {
        this.absolutePath = absolutePath;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public List<MediaInfo> getList() {
        return list;
    }

    public void setList(List<MediaInfo> list) {
        this.list = list;
    }
}
