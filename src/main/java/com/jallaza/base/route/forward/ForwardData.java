/*
 * Pairs a message type code with its payload string, built through the Lombok builder.
 */
package com.jallaza.base.route.forward;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class ForwardData {

    private int msgType;
    private String data;
}
