/*
 * One-to-one call bean adding a receiver, a communicate type code and an overTimes value to
 * SIMCall's fields.
 */
package com.jallaza.imsdk.client.bean.call;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class SIMSingleCall extends SIMCall {
    String receiver;

    int communicateType;

    long overTimes;

}
