package com.taltevo.android.browser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.taltevo.android.browser.features.MenuFeature;
import com.taltevo.android.core.threadpool.Future;
import com.taltevo.android.core.threadpool.FutureListener;
import com.taltevo.android.core.threadpool.ThreadPool;

/**
 * What the screen hosting a web view offers to the JS features of its page: the activity,
 * starting activities, the title bar, a waiting dialog and background jobs tied to the screen.
 */
public interface ActivityProxy {

    Activity getActivity();

    Context getContext();

    /**
     * Launches result.getIntent() and later hands the outcome to result.setResultData.
     */
    void startActivityForResult(RequestProxy.RequestResult result);

    void startActivity(Intent intent);

    /**
     * Sets the result the hosting activity returns.
     */
    void setDataForResult(int resultCode, Intent data);

    void finish();

    void setTitle(String title);

    void showTitleBar(boolean isShowTitle);

    void showWaitingDialog(String msg);

    void dismissWaitingDialog();

    /**
     * The page's menu changed; null clears it.
     */
    void invalidateOptionsMenu(MenuFeature menuFeature);

    /**
     * Runs a job on the app's thread pool while the screen lives.
     */
    <T> Future<T> proxyJob(ThreadPool.Job<T> job, FutureListener<T> listener, boolean isInMainThread, int priority);

    /**
     * The page asked to go back.
     */
    void onBackPressed();
}
