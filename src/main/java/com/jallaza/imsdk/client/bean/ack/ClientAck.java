/*
 * Client acknowledgement packet adding user id, app id, signature and terminal code; Lombok
 * equality and toString include BaseBean's fields.
 */
package com.jallaza.imsdk.client.bean.ack;

import com.jallaza.imsdk.client.bean.BaseBean;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class ClientAck extends BaseBean {

    private String userId;

    private String appId;

    private String userSig;

    private int terminal;



}
