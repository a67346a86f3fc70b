/*
 * Server offline notice that adds an int type and a generic ext payload of caller-chosen type T to
 * the base bean. Lombok adds getters and superclass-aware toString and equals/hashCode.
 */
package com.jallaza.imsdk.client.bean.system;

import com.jallaza.imsdk.client.bean.BaseBean;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

/**
 * 初始化服务器下线信息
 *
 * @param <T> 其余可用自定业务数据
 */
@ToString(callSuper = true)
@EqualsAndHashCode(callSuper = true)
public class ServerOffLineTip<T> extends BaseBean {
    @Getter
    private int type;
    @Getter
    private T ext;

    public void setType(int type) {
        this.type = type;
    }

    public void setExt(T ext) {
        this.ext = ext;
    }
}
