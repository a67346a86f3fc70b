/*
 * Lombok builds accessors and a builder around a message type code and string data.
 */
package com.jallaza.base.route.send;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class SendData {

    private int msgType;
    private String data;

}
