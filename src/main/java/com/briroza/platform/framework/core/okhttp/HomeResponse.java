package com.briroza.platform.framework.core.okhttp;

/**
 * Envelope of the home (portal) service; only its data is read.
 */
public class HomeResponse<T> {

    public T data;

    public T getData() {
        return data;
    }
}
