/*
 * Lombok value holder for media type, cover, media and detail URLs, string width and height, and
 * remarks.
 */
package com.jallaza.im.data.persistence.bean;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class SubscrpBigImgInfo {
    private String mediaType;
    private String mediaCoverUrl;
    private String width;
    private String height;
    private String mediaUrl;
    private String detailUrl;
    private String remarks;
}
