package com.briroza.platform.framework.function;

/**
 * Receives three values.
 */
public interface TeConsumer<T, U, V> {

    void accept(T t, U u, V v);
}
