package com.peldetor.jsbridge.entity;

import lombok.Data;

@Data
public class UploadImage {
    /**
     * 1 uploads the image at imageKey.
     */
    private int type;
    private String imageKey;
}
