package com.jallaza.imsdk.client.bean.system;

import java.util.List;

import lombok.Data;

/**
 * 上报登录数据
 */
@Data
public class SIMLoginParam {

    /**
     * im服务端生成的id，区分不同公有云和私有云的唯一id
     */
    String appId;
    /**
     * 账号,VIN
     */
    String account;
    /**
     * 用户登录签名串
     */
    String userSig;
    /**
     *关联上登录用户的信息，包括客户端的类型（车、手机、TV等），以保证同类型设备的个数，防止同一终端设备的重复登录
     */
    List<RelatedUsers> relatedUsers;
}
