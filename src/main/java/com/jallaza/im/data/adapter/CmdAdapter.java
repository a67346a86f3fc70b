/*
 * Class annotation kept at runtime, so reflection can read it, carrying one int code that tags a
 * command adapter class.
 */
package com.jallaza.im.data.adapter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 自定义注解
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface CmdAdapter {
    int value();
}
