/*
 * Interface through which a caller receives either a typed value or an integer error code with a
 * message.
 */
package com.jallaza.email.http;

public interface ValueCallBack<T> {
    void onSuccess(T value);

    void onError(int code, String message);
}
