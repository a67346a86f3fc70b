package com.jallaza.imsdk.client.bean.system;

import lombok.Data;

/**
 * 离线 上报参数
 */
@Data
public class SIMOffLineTip {
    /**
     * 状态变化的消息
     */
    private SIMOffLineType offLineType;
    /**
     * 数据
     */
    private String data;
}
