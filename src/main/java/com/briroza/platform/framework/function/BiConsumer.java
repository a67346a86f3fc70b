package com.briroza.platform.framework.function;

/**
 * Receives two values.
 */
public interface BiConsumer<T, U> {

    void accept(T t, U u);
}
