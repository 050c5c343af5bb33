/*
 * Hosts one page from Controller for its whole life and loads the start mode and content it was
 * started with into a web view created for this activity. Lifecycle calls go to the page, and
 * onDestroy recycles it so Controller stops dispatching events to it. Page features reach the
 * screen through mActivityProxy. Results with REQUEST_JS answer the pending RequestResult, and
 * file-chooser results go back to the web view.
 */
package com.taltevo.android.browser;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.browser.features.MenuFeature;
import com.taltevo.android.core.threadpool.Future;
import com.taltevo.android.core.threadpool.FutureListener;
import com.taltevo.android.core.threadpool.ThreadPool;

/**
 * Plain web screen for content the app ships or builds itself: loads the "content" extra with
 * the "start_mode" extra (a MyWebView START_MODE_ value, e.g. START_MODE_URL for
 * file:///android_asset pages).
 */
public class EngineActivity extends BaseFragmentActivity {

    public static final String KEY_START_MODE = "start_mode";
    public static final String KEY_CONTENT = "content";

    /**
     * All JS-started activities share this code, and mRequestResult holds just the latest request,
     * so a second launch replaces the first pending one.
     */
    private static final int REQUEST_JS = 999;

    private WebPage mWebPage;
    private MyWebView mWebView;
    /**
     * Set just before launching and cleared once answered or when the launch fails.
     */
    private RequestProxy.RequestResult mRequestResult;

    public static void actionActivity(Context context, int startMode, String content) {
        Intent intent = new Intent(context, EngineActivity.class);
        intent.putExtra(KEY_START_MODE, startMode);
        intent.putExtra(KEY_CONTENT, content);
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The page is registered in Controller's list from here on, so events from other pages
        // reach it. It gets a web view built with this activity as its context.
        mWebPage = Controller.get().createPage();
        mWebView = new MyWebView(this);
        mWebPage.init(mWebView);
        setContentView(mWebView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // From here, features of the page can reach this screen through the proxy.
        mWebView.setActivityProxy(mActivityProxy);

        // A missing start mode defaults to START_MODE_URL, and missing content loads as an empty
        // string.
        int startMode = getIntent().getIntExtra(KEY_START_MODE, MyWebView.START_MODE_URL);
        String content = getIntent().getStringExtra(KEY_CONTENT);
        mWebView.loadPage(startMode, content == null ? "" : content);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mWebPage is null after onDestroy, hence the checks here and in onPause.
        if (mWebPage != null) {
            mWebPage.onResume();
        }
    }

    @Override
    protected void onPause() {
        if (mWebPage != null) {
            mWebPage.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Controller.recycle ignores null and removes the page before releasing it.
        Controller.get().recycle(mWebPage);
        mWebPage = null;
        mWebView = null;
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The field is cleared before setResultData, so a new request started from inside that
        // callback is not wiped out afterwards.
        if (requestCode == REQUEST_JS && mRequestResult != null) {
            RequestProxy.RequestResult result = mRequestResult;
            mRequestResult = null;
            result.setResultData(resultCode, data);
        } else if (requestCode == MyWebChromeClient.CHOOSE_FILE_REQUEST_CODE && mWebView != null) {
            mWebView.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are forwarded to the chrome client, which may have asked for them.
        if (mWebView != null && mWebView.getWebChromeClient() != null) {
            mWebView.getWebChromeClient().onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the web history and closes the screen only when there is none.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return;
        }
        super.onBackPressed();
    }

    /**
     * The screen as the page's features see it; calls that touch views are posted with
     * runOnUiThread, which runs them at once when already on the main thread.
     */
    private final ActivityProxy mActivityProxy = new ActivityProxy() {
        @Override
        public Activity getActivity() {
            return EngineActivity.this;
        }

        @Override
        public Context getContext() {
            return EngineActivity.this;
        }

        @Override
        public void startActivityForResult(RequestProxy.RequestResult result) {
            // A null result or intent is dropped without an answer.
            if (result == null || result.getIntent() == null) {
                return;
            }
            mRequestResult = result;
            try {
                EngineActivity.this.startActivityForResult(result.getIntent(), REQUEST_JS);
            } catch (ActivityNotFoundException e) {
                mRequestResult = null;
                result.setResultData(Activity.RESULT_CANCELED, null);
            }
        }

        @Override
        public void startActivity(Intent intent) {
            // Ignored while the activity is finishing.
            if (!isFinishing()) {
                EngineActivity.this.startActivity(intent);
            }
        }

        @Override
        public void setDataForResult(int resultCode, Intent data) {
            // This is what this activity returns to whoever started it.
            setResult(resultCode, data);
        }

        @Override
        public void finish() {
            if (!isFinishing()) {
                EngineActivity.this.finish();
            }
        }

        @Override
        public void setTitle(String title) {
            runOnUiThread(() -> EngineActivity.this.setTitle(title));
        }

        @Override
        public void showTitleBar(boolean isShowTitle) {
            runOnUiThread(() -> {
                ActionBar actionBar = getSupportActionBar();
                // The action bar is null when the theme has none.
                if (actionBar != null) {
                    if (isShowTitle) {
                        actionBar.show();
                    } else {
                        actionBar.hide();
                    }
                }
            });
        }

        @Override
        public void showWaitingDialog(String msg) {
            runOnUiThread(() -> showProgress(msg));
        }

        @Override
        public void dismissWaitingDialog() {
            runOnUiThread(() -> hideProgress());
        }

        @Override
        public void invalidateOptionsMenu(MenuFeature menuFeature) {
            // The options menu is rebuilt from the activity's own menu callbacks.
            runOnUiThread(() -> EngineActivity.this.invalidateOptionsMenu());
        }

        @Override
        public <T> Future<T> proxyJob(ThreadPool.Job<T> job, FutureListener<T> listener, boolean isInMainThread, int priority) {
            // The job goes to the app-wide pool; isInMainThread and priority are passed on
            // unchanged.
            return TaltevoApp.getThreadPool().submit(job, listener, isInMainThread, priority);
        }

        @Override
        public void onBackPressed() {
            // This goes through this activity's onBackPressed, so the history-first rule above
            // applies.
            runOnUiThread(() -> EngineActivity.this.onBackPressed());
        }
    };
}
