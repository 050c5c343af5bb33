package com.taltevo.android.core.threadpool;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A thread pool whose size follows the number of CPU cores. Jobs can be
 * submitted with a FutureListener, which is called when the job is finished,
 * either on the worker thread or through sHandler. Jobs with higher priority
 * flags run first.
 * <p>
 * ThreadPool also supports two special modes: CPU bound mode and Network IO
 * bound mode. There is a limit on how many jobs can run at the same time for
 * each mode; a job waits until the resource for its mode is available.
 */
public class ThreadPool {

    private static final String TAG = "ThreadPool";

    private static final int CORE_POOL_SIZE = 4;

    private static final int KEEP_ALIVE_TIME = 30;

    public static final int MODE_NONE = 0;
    public static final int MODE_CPU = 0x1;
    public static final int MODE_NETWORK = 0x2;

    /**
     * 优先级
     * */
    public static final int PRIORITY_FLAG_MUTUAL = 1 << 26;
    public static final int PRIORITY_FLAG_ACTIVITY = 1 << 28;
    public static final int PRIORITY_FLAG_VISIBLE = 1 << 30;
    private static final long PRIORITY_TIME = 30 * 1000;

    public static final JobContext JOB_CONTEXT_STUB = new JobContextStub();

    // Messages to be sent to the Handler.
    private static final int MESSAGE_POST_RESULT = 1;

    /**
     * Built with the no-argument Handler constructor when the class is initialised. That thread
     * therefore needs a Looper, and returnInMain results are delivered on it.
     */
    private static final InternalHandler sHandler = new InternalHandler();
    private final ThreadPoolExecutor mExecutor;
    ResourceCounter mCpuCounter = new ResourceCounter(2);
    ResourceCounter mNetworkCounter = new ResourceCounter(2);

    /**
     * Pool size: 1 or 2 cores give 4 threads, 4 or 8 cores give 8, and any other count gives 4 *
     * (cores / 4 + 1), so 6 cores give 8 and 12 give 16. The network counter gets half of that.
     */
    public ThreadPool() {
        int cpuCore = CoresUtils.getNumCores();
        int cupCount = CORE_POOL_SIZE;

        if (cpuCore != 1 && cpuCore != 2) {
            if (cpuCore == 4 || cpuCore == 8) {
                cupCount = 8;
            } else {
                cupCount = CORE_POOL_SIZE * (cpuCore / 4 + 1);
            }
        }
        mCpuCounter = new ResourceCounter(cupCount);
        mNetworkCounter = new ResourceCounter(cupCount / 2);
        // Core and max sizes are equal and the queue is unbounded, so the pool never grows past
        // cupCount. Queued Workers wait in compareTo order.
        mExecutor = new ThreadPoolExecutor(cupCount, cupCount, KEEP_ALIVE_TIME,
                TimeUnit.SECONDS, new PriorityBlockingQueue<Runnable>(),
                new PriorityThreadFactory("thread-pool", android.os.Process.THREAD_PRIORITY_BACKGROUND));
        sHandler.getLooper();
    }

    @SuppressWarnings("unchecked")
    private class Worker<T>
            implements Runnable, Future<T>, JobContext, Comparable<Worker<T>> {
        private static final String TAG = "Worker";

        /**
         * 任务添加的时间
         */
        private long time;
        /**
         * 优先级标志
         */
        private int priorityFlag;

        private Job<T> mJob;
        private FutureListener<T> mListener;
        private CancelListener mCancelListener;
        private ResourceCounter mWaitOnResource;
        private volatile boolean mIsCancelled;
        private boolean mIsDone;
        private T mResult;
        private int mMode;
        private boolean mReturnInMain;

        public Worker(Job<T> job, FutureListener<T> listener, boolean returnInMain, int flag) {
            mJob = job;
            mListener = listener;
            mReturnInMain = returnInMain;
            priorityFlag = flag;
            time = System.currentTimeMillis();
        }

        /**
         * The job runs only after a CPU slot is taken. If it is cancelled while waiting, it never
         * runs, but it is still marked done with a null result and the listener is still called. A
         * job that throws also yields null.
         */
        @Override
        public void run() {
            T result = null;
            if (setMode(MODE_CPU)) {
                try {
                    result = mJob.run(this);
                } catch (Throwable throwable) {
                    Log.w(TAG, "Exception in running a job", throwable);
                }
            }

            // Setting mIsDone under the lock, then calling notifyAll, releases threads blocked in
            // get().
            synchronized (this) {
                setMode(MODE_NONE);
                mResult = result;
                mIsDone = true;
                notifyAll();
            }

            // The listener runs after mIsDone is set, so calling get() inside it returns at once.
            if (mListener != null) {
                if (mReturnInMain) {
                    /* 任务在工作线程中完成后，通过 sHandler.obtainMessage(MESSAGE_POST_RESULT, this).sendToTarget()
                     * 把结果交给 sHandler 所在的线程，再调用 onFutureDone.
                     * */
                    sHandler.obtainMessage(MESSAGE_POST_RESULT, this).sendToTarget();
                } else {
                    mListener.onFutureDone(this);
                }
            }
        }

        @Override
        public synchronized void cancel() {
            if (mIsCancelled) return;
            mIsCancelled = true;

            // Wakes a thread waiting for a slot, so acquireResource sees the flag and gives up. A
            // job that is already running is not stopped; it has to poll isCancelled.
            if (mWaitOnResource != null) {
                synchronized (mWaitOnResource) {
                    mWaitOnResource.notifyAll();
                }
            }
            // The listener runs while this Worker's lock is held.
            if (mCancelListener != null) mCancelListener.onCancel();
        }

        @Override
        public boolean isCancelled() {
            return mIsCancelled;
        }

        @Override
        public synchronized boolean isDone() {
            return mIsDone;
        }

        @Override
        public synchronized T get() {
            // Waits until run() finishes, including for cancelled jobs. An interrupt is logged and
            // the wait goes on.
            while (!mIsDone) {
                try {
                    wait();
                } catch (Exception e) {
                    Log.w(TAG, "ingore exception", e);
                    // ignore.
                }
            }
            return mResult;
        }

        @Override
        public void waitDone() {
            get();
        }

        @Override
        public synchronized void setCancelListener(CancelListener listener) {
            mCancelListener = listener;
            // A listener set after cancellation is called straight away.
            if (mIsCancelled && mCancelListener != null) {
                mCancelListener.onCancel();
            }
        }

        // Set the mode for this Worker. Blocks until the resource for the new
        // mode is available.
        // Return false if the job has been cancelled, true otherwise.
        @Override
        public boolean setMode(int mode) {
            // Release old resource
            ResourceCounter rc = modeToCounter(mMode);
            // The old slot is released before a new one is sought, so a job switching modes never
            // holds two.
            if (rc != null) releaseResource(rc);
            // Reset so that after a false return, the next setMode has nothing to release.
            mMode = MODE_NONE;

            // if the job is cancelled, simply return the state.
            rc = modeToCounter(mode);
            if (rc != null) {
                if (!acquireResource(rc)) return false;
                mMode = mode;
            }
            return true;
        }

        private ResourceCounter modeToCounter(int mode) {
            if (mode == MODE_CPU) {
                return mCpuCounter;
            } else if (mode == MODE_NETWORK) {
                return mNetworkCounter;
            } else {
                return null;
            }
        }

        /**
         * Publishes the counter under this Worker's lock before waiting, so cancel() knows which
         * counter to notify. Returns false only on cancellation; interrupts do not end the wait.
         */
        private boolean acquireResource(ResourceCounter counter) {
            while (true) {
                synchronized (this) {
                    if (mIsCancelled) {
                        mWaitOnResource = null;
                        return false;
                    }
                    mWaitOnResource = counter;
                }
                synchronized (counter) {
                    if (counter.value > 0) {
                        counter.value--;
                        break;
                    } else {
                        try {
                            counter.wait();
                        } catch (InterruptedException ex) {
                            Thread.currentThread().interrupt();
                        }
                    }
                }
            }
            synchronized (this) {
                mWaitOnResource = null;
            }
            return true;
        }

        /**
         * notifyAll wakes every waiter. Those that find value at zero loop and wait again.
         */
        private void releaseResource(ResourceCounter counter) {
            synchronized (counter) {
                counter.value++;
                counter.notifyAll();
            }
        }

        @Override
        public void setFlag(int flag) {
            priorityFlag = flag;
        }

        @Override
        public void addFlag(int flag) {
            priorityFlag = flag | priorityFlag;
        }

        @Override
        public void removeFlag(int flag) {
            priorityFlag = ~flag & priorityFlag;
        }

        /**
         * Orders the jobs waiting in mExecutor's queue: a job added more than
         * PRIORITY_TIME after the other one sorts after it; otherwise the higher
         * priorityFlag runs first, and on equal flags the earlier job runs first.
         *
         * @param another other
         * @return a negative value if this job should run before another, a positive value if after
         */
        @Override
        public int compareTo(Worker<T> another) {
            // Example: A is added at 0 s and B at 40 s, so B sorts after A whatever their flags.
            // Inside the 30 s window the larger flag wins, then the earlier time.
            if (time - another.time > PRIORITY_TIME) {
                return 1;
            }
            return priorityFlag < another.priorityFlag ?
                    1 : priorityFlag > another.priorityFlag ? -1 : Long.compare(time, another.time);
        }
    }

    /**
     * Jobs that report through sHandler get PRIORITY_FLAG_MUTUAL, so they queue ahead of plain
     * jobs added within 30 s of them.
     */
    public <T> Future<T> submit(Job<T> job, FutureListener<T> listener, boolean returnInMain) {
        /*实现了Runnable 接口 ,所以可以让 mExecutor 执行，注意参数和返回值的处理
        *  mJob：用于 做多线程任务的，Worker 中会执行 mJob.run(this)方法.
        *  然后 mListener, 就是对任务的处理的结果做处理，
        *  returnInMain 为 true 时用 sHandler.obtainMessage(MESSAGE_POST_RESULT,this).sendToTarget() 回调
        * */
        Worker<T> w = new Worker<>(job, listener, returnInMain, returnInMain? PRIORITY_FLAG_MUTUAL : 0);
        mExecutor.execute(w);
        return w;
    }

    /**
     * The flag is used as given; returnInMain adds no priority here.
     */
    public <T> Future<T> submit(Job<T> job, FutureListener<T> listener, boolean returnInMain, int flag) {
        Worker<T> w = new Worker<>(job, listener, returnInMain, flag);
        mExecutor.execute(w);
        return w;
    }

    public <T> Future<T> submit(Job<T> job, FutureListener<T> listener) {
        return submit(job, listener, false);
    }

    public <T> Future<T> submit(Job<T> job) {
        return submit(job, null, false);
    }

    // A Job is like a Callable, but it has an addition JobContext parameter.
    public interface Job<T> {
        T run(JobContext jc);
    }

    public interface CancelListener {
        void onCancel();
    }

    public interface JobContext {
        boolean isCancelled();

        boolean setMode(int mode);

        // Sets a listener which will be called immediately when the job is
        // cancelled.
        void setCancelListener(CancelListener listener);
    }

    /**
     * Never cancelled, and setMode always succeeds without taking a slot. Used to run a Job
     * outside the pool.
     */
    private static class JobContextStub implements JobContext {

        @Override
        public boolean isCancelled() {
            return false;
        }

        @Override
        public boolean setMode(int mode) {
            return true;
        }

        @Override
        public void setCancelListener(CancelListener listener) {
        }
    }

    private static class ResourceCounter {
        public int value;

        public ResourceCounter(int value) {
            this.value = value;
        }
    }

    private static class InternalHandler extends Handler {
        @SuppressWarnings("rawtypes")
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case MESSAGE_POST_RESULT:
                    // This message is only sent when mListener is non-null. onFutureDone runs on
                    // sHandler's thread.
                    Worker w = (Worker) message.obj;
                    w.mListener.onFutureDone(w);
                    break;
            }
        }
    }
}
