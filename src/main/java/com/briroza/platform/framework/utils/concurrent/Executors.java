package com.briroza.platform.framework.utils.concurrent;

import java.util.concurrent.ExecutorService;

/**
 * Thread pools whose threads carry a name, e.g. "CTP-pool-3".
 */
public class Executors {

    public static ExecutorService newFixedThreadPool(int threads, String name) {
        return java.util.concurrent.Executors.newFixedThreadPool(threads, new NamedThreadFactory(name));
    }

    public static ExecutorService newSingleThreadExecutor(String name) {
        return java.util.concurrent.Executors.newSingleThreadExecutor(new NamedThreadFactory(name));
    }

    public static ExecutorService newSingleThreadExecutor() {
        return java.util.concurrent.Executors.newSingleThreadExecutor();
    }
}
