/*
 * Shows the web page named by the "url" extra in a WebView with JavaScript and DOM storage on, and
 * turns the page's downloads into DownloadManager jobs. Each offered download first saves its url,
 * content disposition and MIME type in fields. If storage permission is held it is enqueued at
 * once; otherwise permission is requested, and the saved fields wait until a
 * PermissionGrantedEvent with the same request code arrives over EventBus. Back walks the WebView
 * history before leaving the activity.
 */
package com.taltevo.android.vendor.modual.datareportcenter;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.browser.event.PermissionGrantedEvent;
import com.taltevo.android.utils.PermissionUtils;
import com.taltevo.android.utils.manager.ToastManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A report of the data report center, shown from its page (extra "url"). Files the page offers are
 * downloaded with the system download manager, after the storage permission is granted (asked
 * through {@link DataReportDetailPermissionListener}).
 */
public class DataReportDetailActivity extends BaseFragmentActivity {

    /**
     * Links the permission request to the PermissionGrantedEvent that starts the waiting download.
     */
    private static final int REQUEST_CODE_STORAGE = 1;

    private WebView webView;
    /**
     * Only one download waits at a time; a second one offered before permission arrives replaces
     * the first.
     */
    private String pendingDownloadUrl;
    private String pendingContentDisposition;
    private String pendingMimeType;
    private final DataReportDetailPermissionListener permissionListener = new DataReportDetailPermissionListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The default title is used only when no action bar title was already given.
        if (TextUtils.isEmpty(mActionBarTitle)) {
            setTitle(R.string.data_report_title);
        }
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setDownloadListener((url, userAgent, contentDisposition, mimeType, contentLength) -> {
            // Saved before the permission check, so the immediate path and the later event both
            // read the same fields.
            pendingDownloadUrl = url;
            pendingContentDisposition = contentDisposition;
            pendingMimeType = mimeType;
            if (PermissionUtils.hasPermissionForStorage(this)) {
                download();
            } else {
                PermissionUtils.requestPermissions(this, PermissionUtils.getStoragePermissionsArray(), REQUEST_CODE_STORAGE);
            }
        });
        setContentView(webView);
        // Registered here and unregistered in onDestroy, so events reach the activity only while
        // it is alive.
        EventBus.getDefault().register(this);
        String url = getIntent().getStringExtra("url");
        // Without a url the WebView stays blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        webView.destroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // When PermissionUtils returns true it has handled the result through permissionListener;
        // otherwise the base activity gets it.
        if (PermissionUtils.onRequestPermissionResult(requestCode, permissions, grantResults, permissionListener)) {
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPermissionGrantedEvent(PermissionGrantedEvent event) {
        // Other request codes are ignored, so grants for unrelated requests do not start a
        // download.
        if (event.requestCode == REQUEST_CODE_STORAGE) {
            download();
        }
    }

    private void download() {
        // Nothing is waiting: no download was offered, or it was already enqueued.
        if (TextUtils.isEmpty(pendingDownloadUrl)) {
            return;
        }
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        if (manager == null) {
            return;
        }
        // URLUtil builds the name from the content disposition, the url and the MIME type.
        String fileName = URLUtil.guessFileName(pendingDownloadUrl, pendingContentDisposition, pendingMimeType);
        // Saved in the public Downloads folder, with a notification that stays after completion.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(pendingDownloadUrl))
                .setMimeType(pendingMimeType)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        manager.enqueue(request);
        // Clearing the url makes a later grant event return early instead of enqueuing the same
        // file twice.
        pendingDownloadUrl = null;
        ToastManager.show(this, R.string.data_report_downloading);
    }
}
