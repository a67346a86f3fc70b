package com.jallaza.imsdk.client.bean.system;

import com.jallaza.imsdk.client.bean.SIMTerminalType;

import lombok.Data;

/**
 * 上报登录数据
 */
@Data
public class SIMLoginTip {

    /**
     * 终端类型
     */
    private SIMTerminalType terminalType;
    /**
     * 登录状态
     */
    private SIMLoginType loginType;
    /**
     * 数据
     */
    private String data;
}
