/*
 * Class annotation kept at runtime that pairs local integer message types with the SDK message
 * types an ordinary adapter converts.
 */
package com.jallaza.im.data.adapter;

import com.jallaza.imsdk.client.bean.message.SIMMsgType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 自定义注解
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface CommonAdapter {

    /**
     * Empty by default; CustomAdapter lists many local codes here, while the other adapters give
     * one.
     */
    public int[] local() default {};

    public SIMMsgType[] remote() default {};
}
