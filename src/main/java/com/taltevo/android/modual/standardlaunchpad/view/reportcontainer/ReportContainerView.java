package com.taltevo.android.modual.standardlaunchpad.view.reportcontainer;

import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.events.webview.PageFinishedEvent;
import com.taltevo.android.events.webview.ReceivedErrorEvent;
import com.taltevo.android.modual.standardlaunchpad.view.LaunchPadBaseView;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.tools.GsonHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Launchpad widget showing a data report page: the "url" of the group's instance config in a web
 * view of fixed height, with a line telling while it loads or why it failed. The widget is hidden
 * when the config has no url. Its web view reports its page loads as the app's web pages do
 * ({@link PageFinishedEvent}, {@link ReceivedErrorEvent}), and the widget follows the reports of
 * its own web view.
 */
public class ReportContainerView extends LaunchPadBaseView {

    private static final int WEB_HEIGHT_DP = 240;

    private WebView mWebView;
    private TextView mTvState;
    private String mUrl;

    public ReportContainerView(BaseFragment fragment, LayoutInflater layoutInflater, Handler handler, RequestHandler requestHandler) {
        super(fragment, layoutInflater, handler, requestHandler);
    }

    @Override
    public View newView() {
        FrameLayout root = new FrameLayout(mActivity);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, WEB_HEIGHT_DP,
                mActivity.getResources().getDisplayMetrics());
        mWebView = new WebView(mActivity);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                showState(R.string.launchpad_report_loading);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                EventBus.getDefault().post(new PageFinishedEvent(mActivity, view));
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (request != null && request.isForMainFrame()) {
                    EventBus.getDefault().post(new ReceivedErrorEvent(view, String.valueOf(request.getUrl()),
                            error == null ? null : String.valueOf(error.getDescription())));
                }
            }
        });
        root.addView(mWebView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        mTvState = new TextView(mActivity);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, mActivity.getResources().getDisplayMetrics());
        mTvState.setPadding(padding, padding, padding, padding);
        root.addView(mTvState, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void bindView() {
        mUrl = readUrl();
        if (TextUtils.isEmpty(mUrl)) {
            updateStatus(STATUS_NONE);
            return;
        }
        updateData();
    }

    private String readUrl() {
        JsonObject config = TextUtils.isEmpty(mInstanceConfig) ? null : GsonHelper.fromJson(mInstanceConfig, JsonObject.class);
        JsonElement url = config == null ? null : config.get("url");
        return url == null || !url.isJsonPrimitive() ? null : url.getAsString();
    }

    @Override
    public void updateData() {
        if (mWebView == null || TextUtils.isEmpty(mUrl)) {
            return;
        }
        updateStatus(STATUS_LOADING);
        mWebView.loadUrl(mUrl);
    }

    @Override
    public void cancelUpdateData() {
        if (mWebView != null) {
            mWebView.stopLoading();
        }
    }

    private void showState(int textRes) {
        mTvState.setText(textRes);
        mTvState.setVisibility(View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageFinished(PageFinishedEvent event) {
        if (event == null || event.webView != mWebView || mTvState == null) {
            return;
        }
        if (getStatus() == STATUS_LOADING) {
            mTvState.setVisibility(View.GONE);
            updateStatus(STATUS_SUCCESS);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiverError(ReceivedErrorEvent event) {
        if (event == null || event.webView != mWebView || mTvState == null) {
            return;
        }
        mTvState.setText(TextUtils.isEmpty(event.errorDesc)
                ? mActivity.getString(R.string.launchpad_report_failed)
                : mActivity.getString(R.string.launchpad_report_failed_format, event.errorDesc));
        mTvState.setVisibility(View.VISIBLE);
        updateStatus(STATUS_EMPTY);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
    }
}
