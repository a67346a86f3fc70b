/*
 * Parameter bean naming the terminal type to be kicked offline, with Lombok accessors.
 */
package com.jallaza.imsdk.client.bean.system;

import com.jallaza.imsdk.client.bean.SIMTerminalType;

import lombok.Data;

/**
 * 主动被踢下线 上报参数
 */
@Data
public class SIMKickOffParam {
    private SIMTerminalType targetTerminal ;
}
