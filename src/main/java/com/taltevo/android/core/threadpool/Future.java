package com.taltevo.android.core.threadpool;

/**
 * Handle of a job submitted to ThreadPool: it can be cancelled, waited for, and its queue priority
 * flags changed while it waits.
 */
public interface Future<T> {

    /**
     * Asks the job to stop; a job already running sees it through JobContext.isCancelled().
     */
    void cancel();

    boolean isCancelled();

    boolean isDone();

    /**
     * Blocks until the job is done and returns its result (null when it was cancelled or threw).
     */
    T get();

    void waitDone();

    void setFlag(int flag);

    void addFlag(int flag);

    void removeFlag(int flag);
}
