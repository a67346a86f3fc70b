/*
 * Declares a method annotation that carries a required int array and is kept in class files but
 * cannot be read through reflection.
 */
package com.peldetor.annotation.create;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface InjectCreateData {
    int[] value();
}
