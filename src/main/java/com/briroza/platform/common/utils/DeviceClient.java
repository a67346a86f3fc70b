/*
 * Client platform kinds with integer codes 1 for IOS through 4 for MAC; value() returns the code.
 */
package com.briroza.platform.common.utils;

public enum DeviceClient {
    IOS(1), ANDROID(2), WINDOW(3), MAC(4);
    int value;

    DeviceClient(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
