/*
 * Base for packet beans holding a command code and packet id, plus static helpers for dash-free
 * random ids and millisecond timestamps.
 */
package com.jallaza.imsdk.client.bean;

import java.util.UUID;

import lombok.Data;
import lombok.Getter;

@Data
public class BaseBean {

    @Getter
    protected int command;

    @Getter
    protected String packetId;

    // Random UUID with the dashes removed
    public static String getUUId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }
}
