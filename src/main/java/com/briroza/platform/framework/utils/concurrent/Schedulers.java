package com.briroza.platform.framework.utils.concurrent;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import io.reactivex.Scheduler;

/**
 * RxJava schedulers. io(threadTag) runs on a shared cached pool and names the thread after the
 * tag while the work runs, so logs and thread dumps show who owns it.
 */
public class Schedulers {

    private static final ExecutorService IO_POOL = java.util.concurrent.Executors.newCachedThreadPool(
            new NamedThreadFactory("io"));

    public static Scheduler io() {
        return io.reactivex.schedulers.Schedulers.io();
    }

    public static Scheduler io(String threadTag) {
        return io.reactivex.schedulers.Schedulers.from(command -> IO_POOL.execute(() -> {
            Thread thread = Thread.currentThread();
            String name = thread.getName();
            thread.setName(threadTag);
            try {
                command.run();
            } finally {
                thread.setName(name);
            }
        }));
    }

    public static Scheduler from(Executor executor) {
        return io.reactivex.schedulers.Schedulers.from(executor);
    }

    public static Scheduler single() {
        return io.reactivex.schedulers.Schedulers.single();
    }
}
