package com.jallaza.imsdk.client.bean.friend.tip;

import lombok.Data;

/**
 * 关系链变更信息，type 由推送的指令决定
 */
@Data
public class SIMSNSChangeInfo {

    private SIMSNSSystemType type;

}
