/*
 * Server tip packet whose ext payload type T is chosen by the caller per message.
 */
package com.jallaza.imsdk.client.bean.ack;

import com.jallaza.imsdk.client.bean.BaseBean;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class ServerSimpleTip<T> extends BaseBean {
    private T ext;

}
