/*
 * Lazily created, process-wide holder for one fixed pool of 10 threads, built through the platform
 * Executors helper and handed out by getExecutors for shared background work.
 */
package com.jallaza.im.threadpool;

import com.briroza.platform.framework.utils.concurrent.Executors;

import java.util.concurrent.ExecutorService;

public class CommonThreadPool {
    public static final String TAG =  "CommonThreadPool";

    private static volatile CommonThreadPool commonThreadPool;
    private ExecutorService mExecutors = null;
    public static CommonThreadPool getInstance(){
        if(commonThreadPool == null){
            synchronized (CommonThreadPool.class){
                // The second null check under the class lock, together with the volatile field,
                // keeps two racing callers from each building a pool.
                if(commonThreadPool == null){
                    commonThreadPool = new CommonThreadPool();
                }
            }
        }
        return commonThreadPool;
    }
    private CommonThreadPool(){
        mExecutors = Executors.newFixedThreadPool(10, "CTP-pool");
    }

    public ExecutorService getExecutors(){
        return mExecutors;
    }
}
