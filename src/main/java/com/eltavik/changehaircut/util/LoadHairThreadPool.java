/*
 * Runs background tasks on one lazily created, process-wide thread pool. post builds the pool on
 * first use and queues each task. finish shuts the pool down: tasks already queued still run, but
 * a post after finish hands the task to the shut-down executor, which rejects it.
 */
package com.eltavik.changehaircut.util;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class LoadHairThreadPool {
    private BlockingQueue<Runnable> blockQueue = new LinkedBlockingQueue<>();
    private static LoadHairThreadPool mInstance;
    private ThreadPoolExecutor mThreadPoolExecutor;
    private static int MAX_POOL_SIZE = Integer.MAX_VALUE;
    private static final int KEEP_ALIVE = 10;

    private LoadHairThreadPool() {
        // Core size equals the processor count. For example, 4 cores give 4 core threads and a
        // maximum of 8.
        int coreNum = Runtime.getRuntime().availableProcessors();
        MAX_POOL_SIZE = coreNum * 2;
        mThreadPoolExecutor = new ThreadPoolExecutor(coreNum, MAX_POOL_SIZE, KEEP_ALIVE, TimeUnit.SECONDS, blockQueue);
    }

    public synchronized static void post(Runnable runnable) {
        if (mInstance == null) mInstance = new LoadHairThreadPool();
        mInstance.mThreadPoolExecutor.execute(runnable);
    }

    public static void finish() {
        if (mInstance != null) {
            mInstance.mThreadPoolExecutor.shutdown();
        }
    }
}
