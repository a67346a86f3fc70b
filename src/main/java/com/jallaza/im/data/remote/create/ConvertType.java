/*
 * Tags a creator class with its remote SDK message type and its local integer type. Runtime
 * retention lets reflection read both values, and local defaults to 0.
 */
package com.jallaza.im.data.remote.create;

import com.jallaza.imsdk.client.bean.message.SIMMsgType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface ConvertType {
    /**
     * 远程消息类型
     */
    SIMMsgType remote();

    /**
     * 本地消息类型
     */
    int local() default 0;
}
