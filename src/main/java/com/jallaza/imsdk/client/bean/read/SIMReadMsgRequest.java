/*
 * Groups message ids with a session id, group flag and time.
 */
package com.jallaza.imsdk.client.bean.read;

import java.util.List;

import lombok.Data;

@Data
public class SIMReadMsgRequest {
    List<String> messageIds;
    boolean isGroup;
    String sessionId;
    long time;
}
