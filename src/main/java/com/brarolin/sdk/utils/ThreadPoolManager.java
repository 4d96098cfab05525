/*
 * Runs submitted tasks on one shared cached thread pool. The pool reuses idle threads and starts
 * new ones whenever all threads are busy, with no limit on how many.
 */
package com.brarolin.sdk.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程池：把耗时任务放到后台线程执行。
 */
public class ThreadPoolManager {

    private static final ThreadPoolManager sInstance = new ThreadPoolManager();

    private final ExecutorService mExecutor = Executors.newCachedThreadPool();

    public static ThreadPoolManager getInstance() {
        return sInstance;
    }

    public void addTask(Runnable task) {
        mExecutor.execute(task);
    }
}
