/*
 * Upload callback: onComplete is required; error and taskId default to doing nothing.
 */
package com.jallaza.oss.protocol;

import com.jallaza.oss.UploadResult;

@FunctionalInterface
public interface CompleteCallback {

    void onComplete(UploadResult result);

    default void error() {}
    default void taskId(long taskId){}

}
