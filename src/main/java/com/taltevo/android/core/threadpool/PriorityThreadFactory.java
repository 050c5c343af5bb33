package com.taltevo.android.core.threadpool;

import android.os.Process;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Makes numbered threads ("name-1", "name-2", ...) that run at the given android.os.Process
 * priority.
 */
public class PriorityThreadFactory implements ThreadFactory {

    private final int mPriority;
    private final AtomicInteger mNumber = new AtomicInteger();
    private final String mName;

    public PriorityThreadFactory(String name, int priority) {
        mName = name;
        mPriority = priority;
    }

    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r, mName + '-' + mNumber.incrementAndGet()) {
            @Override
            public void run() {
                try {
                    Process.setThreadPriority(mPriority);
                } catch (Throwable ignored) {
                    // Not every environment lets a thread change its priority.
                }
                super.run();
            }
        };
    }
}
