/*
 * Starts WeakAsyncTasks on one static pool of daemon threads that every executeAsyncTask call
 * shares; the task's own run method does the step order, and this class only supplies the
 * executor.
 */
package com.taltevo.android.volley.vendor.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs WeakAsyncTasks on a small shared pool of background threads.
 */
public final class ThreadUtil {

    private static final AtomicInteger sCount = new AtomicInteger();
    /**
     * The pool size is the processor count held between 2 and 4, so 8 cores give 4 threads and 1
     * core gives 2.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(
            Math.max(2, Math.min(4, Runtime.getRuntime().availableProcessors())),
            r -> {
                Thread thread = new Thread(r, "weak-async-" + sCount.incrementAndGet());
                // Daemon threads do not keep the process running when they are the only threads
                // left.
                thread.setDaemon(true);
                return thread;
            });

    private ThreadUtil() {
    }

    /**
     * Starts the task with the given arguments and returns it.
     */
    @SafeVarargs
    public static <Params, Progress, Result, WeakTarget> WeakAsyncTask<Params, Progress, Result, WeakTarget> executeAsyncTask(
            WeakAsyncTask<Params, Progress, Result, WeakTarget> task, Params... params) {
        task.run(EXECUTOR, params);
        return task;
    }
}
