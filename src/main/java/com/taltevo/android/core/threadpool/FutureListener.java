package com.taltevo.android.core.threadpool;

/**
 * Called once when a submitted job is done, on the worker thread or on the main thread as asked at
 * submit time.
 */
public interface FutureListener<T> {
    void onFutureDone(Future<T> future);
}
