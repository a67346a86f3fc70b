package com.briroza.platform.framework.function;

/**
 * Receives one value.
 */
public interface Consumer<T> {

    void accept(T t);
}
