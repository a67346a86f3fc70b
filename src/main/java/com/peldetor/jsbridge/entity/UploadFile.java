package com.peldetor.jsbridge.entity;

import lombok.Data;

@Data
public class UploadFile {
    private String taskId;
    private String localPath;
}
