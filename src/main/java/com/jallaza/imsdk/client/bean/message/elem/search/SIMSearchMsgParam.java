/*
 * Lombok bean of search inputs: a session and its types, a name, a message id, a row count and a
 * format.
 */
package com.jallaza.imsdk.client.bean.message.elem.search;

import com.jallaza.imsdk.client.bean.message.SIMSecType;
import com.jallaza.imsdk.client.bean.message.SIMSessionType;

import lombok.Data;

@Data
public class SIMSearchMsgParam {

    String sessionId;
    SIMSessionType sessionType;
    SIMSecType securityType;
    String name;
    String msgId;
    /**
     * A primitive int, so it reads 0 when never set.
     */
    int rows;
    SIMSearchFormat format;

}
