/*
 * Keep-alive acknowledgement packet adding only a user id to BaseBean's command and packet id.
 */
package com.jallaza.imsdk.client.bean.ack;

import com.jallaza.imsdk.client.bean.BaseBean;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class KeepAliveAck extends BaseBean {

    private String userId;

}
