/*
 * Declares an annotation for classes and other types that carries one required int with no
 * default.
 */
package com.peldetor.annotation.create;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
//表示注解保留到 .class 文件中，但运行时不可见
@Retention(RetentionPolicy.CLASS)
public @interface Creator {
    int value();
}
