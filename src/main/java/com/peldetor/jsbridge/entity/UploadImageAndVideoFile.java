package com.peldetor.jsbridge.entity;

import lombok.Data;

@Data
public class UploadImageAndVideoFile {
    /**
     * 1 upload, 2 abort.
     */
    private int cmd;
    private boolean imageFile;
    private String key;
}
