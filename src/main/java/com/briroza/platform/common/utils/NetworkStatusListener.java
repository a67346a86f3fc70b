/*
 * Callback telling the caller of a network check to proceed (goOn) or stop (cancel).
 */
package com.briroza.platform.common.utils;

public interface NetworkStatusListener {
    void goOn();

    void cancel();
}
