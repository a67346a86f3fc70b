/*
 * Holds the taskId of a file upload to abort.
 */
package com.peldetor.jsbridge.entity;

import lombok.Data;

/**
 * 中断文件上传
 */
@Data
public class AbortUploadFile {
    private String taskId;
}
