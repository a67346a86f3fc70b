package com.peldetor.common.share;

import lombok.Data;

/**
 * Payload of the "data" extra for /im/ForwardActivity: the message type and the DataBean as JSON.
 */
@Data
public class ForwardData {

    private int msgType;
    private String data;

    @Data
    public static class DataBean {
        private String body;
    }
}
