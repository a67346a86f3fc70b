/*
 * Login response that adds a list of related users and a bundle id to the socket send base bean.
 * Lombok adds getters, plus toString and equals/hashCode that include superclass fields.
 */
package com.jallaza.imsdk.client.bean.system;

import com.jallaza.imsdk.client.bean.SocketSendBaseBean;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

/**
 * 登录消息响应参数
 */
@ToString(callSuper = true)
@EqualsAndHashCode(callSuper = true)
public class LoginInfo extends SocketSendBaseBean {

    @Getter
    private List<RelatedUsers> relatedUsers;
    @Getter
    private String bundleId;

    /**
     * Keeps the given list reference as is, so a null stays null.
     */
    public void setRelatedUsers(List<RelatedUsers> relatedUsers) {
        this.relatedUsers = relatedUsers;
    }

    public void setBundleId(String bundleId) {
        this.bundleId = bundleId;
    }
}
