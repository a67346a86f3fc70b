package com.peldetor.jsbridge.entity;

import lombok.Builder;
import lombok.Data;

/**
 * The reply to one JS call, matched to it by eventId.
 */
@Data
@Builder
public class JsResponse {
    private String eventId;
    /**
     * 200 success; any other value is an error code.
     */
    private int code;
    private Object data;
    private String desc;
}
