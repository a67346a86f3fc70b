// Stand-in for the Huawei HMS network-common library (com.huawei.hms.framework, not served): only
// the members this app calls.
package com.huawei.hms.framework.common;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ExecutorsUtils {
    private ExecutorsUtils() {
    }

    /** A single-thread executor whose thread carries the given name. */
    public static ExecutorService newSingleThreadExecutor(String name) {
        return Executors.newSingleThreadExecutor(runnable -> new Thread(runnable, name));
    }
}
