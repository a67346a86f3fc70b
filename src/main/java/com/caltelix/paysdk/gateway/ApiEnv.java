/*
 * Source-only marker for int parameters, fields or methods that hold one of the four environment
 * constants, 0 to 3, below; the annotation is not kept in class files.
 */
package com.caltelix.paysdk.gateway;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({
        ElementType.PARAMETER,
        ElementType.FIELD,
        ElementType.METHOD
})
@Retention(RetentionPolicy.SOURCE)
public @interface ApiEnv {
    int PROD = 0;            // 生产环境
    int PRE = 1;             // 预发环境
    int TEST = 2;            // 测试环境
    int DEV = 3;             // 开发环境
}
