// Stand-in for the Huawei HMS Scan Kit (com.huawei.hms.hmsscankit, not served): thrown when a code
// cannot be built from the given content.
package com.huawei.hms.hmsscankit;

public class WriterException extends Exception {
    public WriterException(String message, Throwable cause) {
        super(message, cause);
    }
}
