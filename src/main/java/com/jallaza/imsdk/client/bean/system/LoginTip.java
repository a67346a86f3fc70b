/*
 * Redirect response carrying a target ip, port and terminal, with Lombok-generated accessors.
 */
package com.jallaza.imsdk.client.bean.system;

import lombok.Data;

/**
 * 重定向响应参数
 */
@Data
public class LoginTip {

    private String ip;
    private int port;
    private String terminal;

}
