package com.peldetor.lib_flutter_router;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method that handles the named Flutter request.
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface FlutterNetRequestMethod {
    /**
     * Request name; RUNTIME retention keeps the annotation visible to reflection at run time.
     */
    String value();

}
