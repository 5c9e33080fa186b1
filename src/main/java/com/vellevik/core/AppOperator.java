package com.vellevik.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台任务执行：把耗时操作（清理缓存等）放到共享线程池里跑，不阻塞 UI 线程。
 */
public final class AppOperator {
    private static ExecutorService EXECUTORS_INSTANCE;

    private AppOperator() {
    }

    private static synchronized ExecutorService getExecutor() {
        if (EXECUTORS_INSTANCE == null) {
            EXECUTORS_INSTANCE = Executors.newFixedThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors()));
        }
        return EXECUTORS_INSTANCE;
    }

    public static void runOnThread(Runnable runnable) {
        getExecutor().execute(runnable);
    }
}
