/*
 * Selected-file result (name, type, size, localPath), created through Lombok's builder.
 */
package com.peldetor.jsbridge.entity;

import lombok.Builder;
import lombok.Data;

@Builder
@Data
public class FileSlctResponse {

    private String name;
    private String type;
    private long size;
    private String localPath;
}
