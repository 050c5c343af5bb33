package com.taltevo.android.volley.vendor.thread;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/**
 * A background task that holds its target (usually a Context or page) weakly: the target is
 * passed to each step, and the steps on the main thread are skipped once it is gone, so a
 * finished page is not kept alive or touched by the task. Run it with ThreadUtil.executeAsyncTask.
 *
 * @param <Params>     arguments of doInBackground
 * @param <Progress>   values passed to publishProgress
 * @param <Result>     result of doInBackground
 * @param <WeakTarget> the weakly held target
 */
public abstract class WeakAsyncTask<Params, Progress, Result, WeakTarget> {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected final WeakReference<WeakTarget> mTarget;
    private volatile boolean mCancelled;

    public WeakAsyncTask(WeakTarget target) {
        mTarget = new WeakReference<>(target);
    }

    /**
     * On the calling thread, before the work starts.
     */
    protected void onPreExecute(WeakTarget target) {
    }

    /**
     * On a background thread; the target may be null if it is already gone.
     */
    protected abstract Result doInBackground(WeakTarget target, Params... params);

    /**
     * On the main thread, with the result.
     */
    protected void onPostExecute(WeakTarget target, Result result) {
    }

    /**
     * On the main thread, for each publishProgress.
     */
    @SuppressWarnings("unchecked")
    protected void onProgressUpdate(WeakTarget target, Progress... values) {
    }

    /**
     * On the main thread, instead of onPostExecute, when the task was cancelled.
     */
    protected void onCancelled(WeakTarget target) {
    }

    @SafeVarargs
    protected final void publishProgress(final Progress... values) {
        MAIN.post(() -> {
            WeakTarget target = mTarget.get();
            if (target != null && !mCancelled) {
                onProgressUpdate(target, values);
            }
        });
    }

    public void cancel() {
        mCancelled = true;
    }

    public boolean isCancelled() {
        return mCancelled;
    }

    /**
     * The steps in order: onPreExecute here, doInBackground on the executor thread, then
     * onPostExecute on the main thread.
     */
    @SafeVarargs
    final void run(java.util.concurrent.Executor executor, final Params... params) {
        WeakTarget target = mTarget.get();
        if (target != null) {
            onPreExecute(target);
        }
        executor.execute(() -> {
            final Result result = mCancelled ? null : doInBackground(mTarget.get(), params);
            MAIN.post(() -> {
                WeakTarget current = mTarget.get();
                if (current == null) {
                    return;
                }
                if (mCancelled) {
                    onCancelled(current);
                } else {
                    onPostExecute(current, result);
                }
            });
        });
    }
}
