/*
 * A WebView subclass that sets up its settings, clients, a download listener and a long-press
 * image-save dialog when constructed. Pages are loaded through loadPage, which wraps a start mode
 * and payload into JSON and loads a URL when the JSON carries one. The last mode and payload are
 * kept in fields and in shared preferences so reloadPage can replay them. init(FeatureProxy) has
 * to run before setActivityProxy, recycle or destroy, because those dereference featureProxy; it
 * also creates the resource session handed to the WebViewClient. recycle detaches and clears the
 * view, and destroy adds teardown of downloads and the session.
 */
package com.taltevo.android.browser;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.FileUtils;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.browser.cache.webresource.WebResourceConnectionConfig;
import com.taltevo.android.browser.cache.webresource.WebResourceEngine;
import com.taltevo.android.browser.cache.webresource.WebResourceRuntime;
import com.taltevo.android.browser.cache.webresource.WebResourceSession;
import com.taltevo.android.browser.cache.webresource.WebResourceSessionClientImpl;
import com.taltevo.android.browser.features.Bridge;
import com.taltevo.android.core.threadpool.Future;
import com.taltevo.android.core.threadpool.FutureListener;
import com.taltevo.android.core.threadpool.ThreadPool;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.gallery.ImageLoader;
import com.taltevo.android.manager.FileDownloadManager;
import com.taltevo.android.sdk.widget.dialog.BottomDialog;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;
import com.taltevo.android.support.json.JSONException;
import com.taltevo.android.support.json.JSONObject;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.WebViewUtils;
import com.taltevo.android.utils.manager.MediaStoreManager;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.utils.manager.ZlFileManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Map;

import org.apache.commons.io.FilenameUtils;

/**
 * Keeps the WebViewClient and WebChromeClient as fields so they can be re-attached, handed the
 * current activity and given the resource session, while the view tracks its own load state and
 * tap detection.
 */
public class MyWebView extends WebView {
    public static final String JS_NAMESPACE = "taltevoAndroidBridge";

    /**
     * Start modes read by loadPage: SMART passes the payload to launchJson as JSON unchanged, and
     * CONTENT wraps it under the "web/asBody" namespace.
     */
    public static final int START_MODE_SMART = 0;
    public static final int START_MODE_CONTENT = 1;

    /** 以html文档加载 */
    public static final int START_MODE_HTML = 2;

    /** 直接加载Url */
    public static final int START_MODE_URL = 7;

    /**
     * The time and position of the last ACTION_DOWN, compared on ACTION_UP to decide whether the
     * gesture was a tap.
     */
    private long lastDownTime;
    private boolean mDownTouch = false;
    private final PointF lastDownPoint = new PointF();

    /**
     * touchOn flips on every ACTION_DOWN. isLocallyUrl is rewritten by each loadUrl overload and
     * set to true by loadDataWithBaseURL.
     */
    private boolean touchOn, isLocallyUrl;
    private Activity mActivity;
    private VersionController versionController;
    private MyWebViewClient webViewClient;
    private MyWebChromeClient webChromeClient;
    private Bridge bridge;
    private android.view.View.OnClickListener onClickListener;

    /**
     * Still false when init(Context) builds the WebViewClient, because field initializers run
     * before the constructor body; later changes reach the client only through setOpenByBrowser.
     */
    private boolean isOpenByBrowser = false;

    private OnScrollListener mOnScrollListener;

    // 记录上一次加载的信息
    private int lastStartMode;
    /**
     * Together with lastStartMode, the exact arguments of the last loadPage call, which reloadPage
     * replays; cleared to null when the activity proxy is removed.
     */
    private String lastPageValue;

    /**
     * Nothing in this class assigns a value; it is only reset to null in setActivityProxy(null).
     */
    private String lastTemplateJson;

    // 最初的来自start方法的参数
    private String launchJson;

    // 最初的来自start方法的数据部分
    private String launchData;

    private boolean onBackPressedInterceptSupport = false;

    /**
     * Set by destroy; once true, executeJS ignores every script.
     */
    private boolean isDestroy;
    private FileDownloadManager fileDownloadManager;

    /** 是否已经被初始化过了 */
    private boolean isValid;
    private FeatureProxy featureProxy;
    private WebResourceSession webResourceSession;
    /**
     * The WebView's own user agent, captured in init before the app suffix is appended, so callers
     * can still read the unmodified string.
     */
    private String defaultWebSettingUserAgent = "";

    public static boolean IS_DEBUG = true;
    private final static String TAG = MyWebView.class.getSimpleName();

    /**
     * Returns the context exactly as given; every constructor passes its context through here
     * before calling the WebView constructor.
     */
    public static Context getFixedContext(Context context) {
        return context;
    }

    /**
     * init receives the original context argument rather than getContext(), and uses it for file
     * paths, downloads and starting activities.
     */
    public MyWebView(Context context) {
        super(getFixedContext(context));
        init(context);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(getFixedContext(context), attrs);
        init(context);
    }

    public MyWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(getFixedContext(context), attrs, defStyleAttr);
        init(context);
    }

    /**
     * Any load of raw data counts as local content, and child views left over from the previous
     * page are removed first.
     */
    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType,
            String encoding, String historyUrl) {
        ELog.d(TAG + ".data", data);
        isLocallyUrl = true;
        removeAllViews();

        // 没有baseUrl时，使用当前版本目录下的临时页面作为baseUrl
        if (TextUtils.isEmpty(baseUrl)) {
            // Example: if getBasePath() returns "/data/v3", the page is loaded with base
            // "/data/v3/tmp.html", so relative references resolve against the current version
            // directory. In both branches the caller's historyUrl is replaced with "".
            super.loadDataWithBaseURL(getBasePath() + "/tmp.html", data, mimeType, encoding, "");
        } else {
            super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, "");
        }
    }

    @Override
    public void loadUrl(String url) {
        url = (url == null ? "" : url);
        if (!(isLocallyUrl = url.startsWith("file://")) && !url.toLowerCase().startsWith("http://")
                && !url.toLowerCase().startsWith("https://")
                && !url.toLowerCase().startsWith("ftps://")) {
            url = "http://" + url;
        }
        super.loadUrl(url);
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        url = (url == null ? "" : url);
        isLocallyUrl = url.startsWith("file://");
        super.loadUrl(url, additionalHttpHeaders);
    }

    public VersionController getVersionController() {
        return versionController;
    }

    /**
     * recycle runs first, while the view is still usable, because it loads a blank page and clears
     * state. super.destroy comes last, after the download manager and resource session are
     * released.
     */
    @Override
    public void destroy() {
        recycle();
        isDestroy = true;

        if (fileDownloadManager != null) {
            fileDownloadManager.onDestroy();
        }

        destroyWebResourceSession();
        super.destroy();
    }

    /**
     * Configures the view once per construction: the settings, both clients, a user agent with the
     * app suffix, the download handler and the long-press handler.
     */
    private void init(final Context context) {

        setOverScrollMode(View.OVER_SCROLL_ALWAYS);

        EHWebViewDebugUtils.setEnabled();
        versionController = VersionController.get(getContext().getApplicationContext());
        webViewClient = new MyWebViewClient(isOpenByBrowser);
        webChromeClient = new MyWebChromeClient();
        setWebViewClient(webViewClient);
        setWebChromeClient(webChromeClient);

        WebSettings webSettings = getSettings();

        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setAllowContentAccess(true);
        // File pages may not read other files or reach other origins through scripts, although
        // file access itself is turned on further down.
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);

        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);

        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSavePassword(false);

        webSettings.setGeolocationEnabled(true);

        // The geolocation database path is set only when the app's files directory is available;
        // otherwise WebView's default is kept.
        File geolocation_dir = ZlFileManager.getFilesDir(context);
        if (geolocation_dir != null) {
            webSettings.setGeolocationDatabasePath(geolocation_dir.getAbsolutePath());
        }
        defaultWebSettingUserAgent = webSettings.getUserAgentString();
        // The app suffix is joined to the default agent with a single space, so servers still see
        // the standard WebView agent followed by the app's token.
        webSettings.setUserAgentString(defaultWebSettingUserAgent + " " + StaticUtils.getUserAgent());
        WebViewUtils.removeJavascriptInterface(MyWebView.this);

        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        // Empty URLs are ignored. If the device has a download manager that is currently
        // available, the file is queued through a FileDownloadManager created lazily and reused.
        // If the device has one but it is unavailable, nothing happens. If there is none, the URL
        // is handed to any app that can browse it.
        setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
            ELog.d(TAG, "onDownloadStart " + url + "," + userAgent + ", " + contentDisposition + ", " + mimetype + ", " + contentLength);
            if (TextUtils.isEmpty(url)) {
                return;
            }
            if (FileDownloadManager.hasDownloadManager(context)) {
                if (FileDownloadManager.isDownloadManagerAvailable(context)) {
                    if (fileDownloadManager == null) {
                        fileDownloadManager = new FileDownloadManager(context);
                    }
                    String fileName = "";
                    if (!Utils.isNullString(contentDisposition)) {
                        // Example: for the header 'attachment; filename="report.pdf"', the capture
                        // group is report.pdf, and the case-insensitive flag also matches
                        // "FILENAME=". With no header at all, fileName stays "".
                        String regex = "(?i)^.*filename=\"?([^\"]+)\"?.*$";
                        fileName = contentDisposition.replaceFirst(regex, "$1");
                    }
                    fileDownloadManager.download(url, fileName);
                }
            } else {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse(url));
                context.startActivity(intent);
            }
        });

        setOnLongClickListener(mWebViewOnLongClickListener);
    }

    public boolean isLocallyUrl() {
        return isLocallyUrl;
    }

    /**
     * Must be called after construction, because initWebResourceSession hands the session to the
     * webViewClient that init(Context) created.
     */
    public void init(FeatureProxy featureProxy) {
        this.featureProxy = featureProxy;
        this.bridge = featureProxy.getBridge();

        // 初始化WebResourceSession
        initWebResourceSession();
    }

    public String getDefaultWebSettingUserAgent() {
        return defaultWebSettingUserAgent;
    }


    /**
     * Keeps the field and the client's flag in step; the client exists from construction on, so
     * the null check only covers a partly built view.
     */
    public void setOpenByBrowser(boolean isOpenByBrowser) {
        this.isOpenByBrowser = isOpenByBrowser;
        if (webViewClient != null) {
            webViewClient.setOpenByBrowser(isOpenByBrowser);
        }
    }

    /**
     * 提前创建webResourceSession，并交给webViewClient
     */
    private void initWebResourceSession() {
        ELog.e(TAG, "initWebResourceSession()");
        final WebResourceRuntime mRuntime = new WebResourceRuntime();
        WebResourceConnectionConfig config = new WebResourceConnectionConfig.Builder().build();
        WebResourceEngine.createInstance(mRuntime, config);
        if (webResourceSession == null) {
            webResourceSession = WebResourceEngine.getInstance().createSession(WebResourceEngine.getInstance().getConfig());
            WebResourceSessionClientImpl sessionClient = new WebResourceSessionClientImpl();
            webResourceSession.bindSessionClient(sessionClient);
            webViewClient.setWebResourceSession(webResourceSession);
        }
    }

    /**
     * A null proxy marks the view as invalid, drops the remembered page and the activity from both
     * clients, and detaches the chrome client from the WebView. A non-null proxy does the reverse
     * and stores the proxy's activity for the long-press dialog. In both cases featureProxy must
     * already be set.
     */
    public void setActivityProxy(final ActivityProxy activityProxy) {

        featureProxy.setActivityProxy(activityProxy);

        if (activityProxy == null) {
            isValid = false;
            // 将下面两个字段置空
            lastTemplateJson = null;
            lastPageValue = null;
            if (webViewClient != null) {
                webViewClient.setCurrentActivity(null);
            }
            if (webChromeClient != null) {
                webChromeClient.setCurrentActivity(null);
            }
            // Only the WebView's reference is removed; the webChromeClient field stays, so the
            // non-null branch re-attaches the same instance instead of building a new one.
            setWebChromeClient(null);
        } else {
            isValid = true;
            mActivity = activityProxy.getActivity();
            if (webChromeClient == null) {
                webChromeClient = new MyWebChromeClient();
            }
            setWebChromeClient(webChromeClient);

            if (webViewClient != null) {
                webViewClient.setCurrentActivity(activityProxy.getActivity());
            }
            if (webChromeClient != null) {
                webChromeClient.setCurrentActivity(activityProxy.getActivity());
            }
        }
    }

    public boolean isValid() {
        return isValid;
    }

    @Override
    public MyWebChromeClient getWebChromeClient() {
        return webChromeClient;
    }

    /**
     * evaluateJavascript has to run on the main thread, so calls made from other threads are
     * posted to the view's message queue. Scripts arriving after destroy are dropped.
     */
    public void executeJS(final String script) {
        if (isDestroy) {
            return;
        }

        ELog.d(TAG, "executeJS ------ " + script);

        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            execute(script);
        } else {
            post(new Runnable() {

                @Override
                public void run() {
                    execute(script);
                }
            });
        }
    }

    /**
     * If evaluateJavascript throws IllegalStateException, the script is run instead by loading it
     * as a "javascript:" URL through this class's loadUrl. The result value is only logged.
     */
    private void execute(final String script) {
        try {
            evaluateJavascript(script, new ValueCallback<String>() {

                @Override
                public void onReceiveValue(String value) {
                    ELog.v(TAG, "onReceiveValue = " + value);
                }
            });
        } catch (IllegalStateException e) {
            loadUrl("javascript:" + script);
        }
    }

    public String getBasePath() {
        return versionController.getCurrentPath();
    }

    /**
     * super.onTouchEvent runs first, so WebView scrolling and link handling still see every event.
     * ACTION_DOWN is always consumed so that the matching ACTION_UP arrives here. Other actions
     * such as MOVE or CANCEL return false after the WebView has handled them.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastDownTime = System.currentTimeMillis();
                lastDownPoint.x = event.getX();
                lastDownPoint.y = event.getY();
                touchOn = !touchOn;
                invalidate();
                mDownTouch = true;
                return true;
            case MotionEvent.ACTION_UP:

                if (!mDownTouch) {
                    return false;
                } else {
                    mDownTouch = false;

                    // 断定是一次点击
                    if (System.currentTimeMillis() - lastDownTime < ViewConfiguration.getTapTimeout()
                            && Math.abs(lastDownPoint.x - event.getX()) < ViewConfiguration.get(
                            getContext()).getScaledTouchSlop()
                            && Math.abs(lastDownPoint.y - event.getY()) < ViewConfiguration.get(getContext())
                            .getScaledTouchSlop()) {

                        if (onClickListener != null) {
                            onClickListener.onClick(this);
                            return true;
                        }
                    }

                    performClick();
                    return true;
                }
        }

        return false;

    }

    /**
     * Always reports the click as handled; super.performClick still notifies the click listener
     * registered through setOnClickListener.
     */
    @Override
    public boolean performClick() {
        super.performClick();
        return true;
    }

    /**
     * The copy kept here lets onTouchEvent call the listener directly on a tap, without going
     * through performClick.
     */
    @Override
    public void setOnClickListener(android.view.View.OnClickListener l) {
        super.setOnClickListener(l);
        onClickListener = l;
    }

    /**
     * Blanks and clears the view first so the replayed page does not inherit form data, history or
     * find matches. loadPage then saves the same mode and value to preferences again.
     */
    public void reloadPage() {
        loadUrl("about:blank");
        removeAllViews();
        clearFormData();
        clearHistory();
        clearMatches();
        loadPage(lastStartMode, lastPageValue);
    }

    public String getLaunchData() {
        return launchData;
    }

    /**
     * Each call resets launchJson and launchData before launching, so values from the previous
     * page never survive a failed or URL-less launch. The mode and raw value are written to the
     * default shared preferences, and the client is told to clear history.
     */
    public void loadPage(int startMode, String jsonString) {
        lastStartMode = startMode;
        lastPageValue = jsonString;
        launchJson = null;
        launchData = null;

        // 记住JSON数据。
        PreferenceManager.getDefaultSharedPreferences(getContext()).edit()
                .putString("last-web-request", jsonString).apply();
        PreferenceManager.getDefaultSharedPreferences(getContext()).edit()
                .putInt("last-web-request-mode", startMode).apply();

        setClearHistory(true);
        switch (startMode) {
            case START_MODE_SMART:
                launchJson(jsonString);
                break;
            case START_MODE_CONTENT: {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("namespace", "web/asBody");
                jsonObject.put("content", jsonString);

                launchJson(jsonObject.toString());
            }
            break;
            case START_MODE_HTML: {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("namespace", "web/asHtml");
                jsonObject.put("content", jsonString);

                launchJson(jsonObject.toString());
            }
            break;
            case START_MODE_URL:
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("namespace", "web/url");
                jsonObject.put("url", jsonString);

                launchJson(jsonObject.toString());
                break;
            default:
                // An unknown mode shows the mode number and raw value as a plain HTML message. The
                // empty base makes loadDataWithBaseURL fall back to the version directory's
                // tmp.html.
                loadDataWithBaseURL("", "不支持的启动方式：" + startMode + ", " + jsonString, "text/html",
                        "UTF-8", "");
        }

    }

    /**
     * 读取JSON数据并使之生效。含有url值的JSON，比如{"url":"xxxxx"}，将直接加载该URL。
     */
    private void launchJson(String jsonString) {

        launchJson = jsonString;

        try {
            JSONObject jsonObject = new JSONObject(jsonString);

            // 含有url时，直接加载该URL。
            if (jsonObject.getString("url", null) != null) {
                launchData = jsonObject.getString("object", null);
                loadUrl(jsonObject.getString("url"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public boolean isOnBackPressedInterceptSupport() {
        return onBackPressedInterceptSupport;
    }

    public void setOnBackPressedInterceptSupport(boolean onBackPressedInterceptSupport) {
        this.onBackPressedInterceptSupport = onBackPressedInterceptSupport;
    }

    // 清除WebView的历史记录
    public void setClearHistory(boolean clearHistory) {
        if (webViewClient != null) {
            webViewClient.setClearHistory(clearHistory);
        }
    }

    /**
     * Forwards new and old scroll offsets after the WebView has updated its own state.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(l, t, oldl, oldt);
        }
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        mOnScrollListener = onScrollListener;
    }

    /**
     * The webChromeClient field is set in init and never set to null in this class, so the result
     * is forwarded even while no activity proxy is attached.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        webChromeClient.onActivityResult(requestCode, resultCode, intent);
    }

    // Actively clear some references
    public void recycle() {

        ViewParent viewParent = getParent();
        if (viewParent != null && viewParent instanceof ViewGroup) {
            ((ViewGroup) viewParent).removeView(MyWebView.this);
        }

        loadUrl("about:blank");
        removeAllViews();
        clearFormData();
        clearHistory();
        clearMatches();
        setActivityProxy(null);
        isOpenByBrowser = false;
        if (webResourceSession != null) {
            webResourceSession.clearRequest();
        }
    }

    /**
     * The client's reference is dropped before the session is destroyed, so the client never holds
     * a destroyed session. Setting the field to null lets a later initWebResourceSession create a
     * new one.
     */
    public void destroyWebResourceSession() {
        ELog.e(TAG, "destroyWebResourceSession()");
        webViewClient.setWebResourceSession(null);
        if (webResourceSession != null) {
            webResourceSession.destroy();
            webResourceSession = null;
        }
    }

    /**
     * 长按图片保存
     */
    private OnLongClickListener mWebViewOnLongClickListener = new OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            if (mActivity == null || mActivity.isFinishing()) {
                return false;
            }
            final HitTestResult result = getHitTestResult();
            if (result.getType() == WebView.HitTestResult.IMAGE_TYPE
                    || result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                // 获取图片的路径
                final String imageUrl = result.getExtra();

                ArrayList<BottomDialogItem> list = new ArrayList<>();
                list.add(new BottomDialogItem(0, R.string.button_save_img));

                BottomDialog bottomDialog = new BottomDialog(mActivity, list, new BottomDialog.OnBottomDialogClickListener() {
                    @Override
                    public void onClick(BottomDialogItem item) {
                        if (item.getId() == 0) {
                            saveImage(imageUrl);
                        }
                    }
                });
                bottomDialog.show();


                return true;
            }
            return false;
        }

    };

    /**
     * Created lazily on the first save, on the thread-pool worker, and then reused for later
     * saves.
     */
    private ImageLoader mImageLoader;

    private void saveImage(final String imageUrl) {

        String targetFileName = FilenameUtils.getName(imageUrl);
        if (Utils.isNullString(targetFileName) || !targetFileName.contains(".")) {
            targetFileName = System.currentTimeMillis() + ".jpg";
        }
        final String finalFileName = targetFileName;
        final File tempFile = ZlFileManager.getTempFile(mActivity, targetFileName);
        // A one-element array, because the worker job writes the saved path and the listener later
        // reads it, and captured locals cannot be reassigned.
        final String[] targetFilePath = {""};
        TaltevoApp.getThreadPool().submit(new ThreadPool.Job<Integer>() {
                @Override
                public Integer run(ThreadPool.JobContext jc) {
                // Without a temp file the job returns the failure message id directly. The
                // returned Integer is always a string resource id, which the listener shows as a
                // toast.
                if (tempFile != null) {
                    if (mImageLoader == null) {
                        mImageLoader = new ImageLoader(mActivity, 0);
                    }
                    mImageLoader.saveOut(imageUrl, tempFile.getAbsolutePath());
                    int resultCode = R.string.toast_save_fail;
                    boolean isWriteSuc = false;
                    // API 29 and up must write through MediaStore into Pictures/taltevo; older
                    // versions move the temp file into the public Pictures directory.
                    if (Build.VERSION.SDK_INT >= 29) {
                        String relativePath = Environment.DIRECTORY_PICTURES + File.separator + "taltevo" + File.separator;
                        targetFilePath[0] = relativePath + finalFileName;
                        ContentValues contentValues = new ContentValues();
                        contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, finalFileName);
                        contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                        contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, relativePath);
                        // The MIME type is always image/jpeg, whatever the file extension, and
                        // targetFilePath holds the relative path shown to the user. The temp file
                        // is deleted in the finally block whether or not the copy succeeded.
                        Uri uri = MediaStoreManager.insertIntoImages(mActivity,contentValues);
                        OutputStream fos = null;
                        try {
                            fos = mActivity.getContentResolver().openOutputStream(uri);
                            if (fos != null) {
                                FileUtils.copy(new FileInputStream(tempFile), fos);
                                isWriteSuc = true;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            if (fos != null) {
                                try {
                                    fos.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            // 删除缓存文件
                            tempFile.delete();
                        }


                    } else {
                        // On older versions the temp file is moved into an app folder under the
                        // public Pictures directory. It is then scanned so gallery apps index it,
                        // and the absolute path is what the success toast shows.
                        File saveFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsoluteFile() +
                                File.separator + "taltevo" + File.separator + finalFileName);
                        targetFilePath[0] = saveFile.getAbsolutePath();
                        com.taltevo.android.utils.FileUtils.renameTo(tempFile, saveFile);
                        MediaScannerConnection.scanFile(getContext(), new String[]{saveFile.getAbsolutePath()}, null, null);
                        isWriteSuc = true;
                    }
                    if (isWriteSuc) {
                        resultCode = R.string.toast_save_success;
                    }
                    return resultCode;
                }

                return R.string.toast_save_fail;
            }
        }, new FutureListener<Integer>() {
                @Override
                public void onFutureDone(Future<Integer> future) {
                    // Success shows a long toast with the saved path formatted into the message.
                    // Any other result shows the returned resource id as a short toast.
                    if (R.string.toast_save_success == future.get()) {
                        ToastManager.showToastLong(TaltevoApp.getContext(), getResources().getString(R.string.sdk_scan_qrcode_save_to, targetFilePath[0]));

                    } else {
                        ToastManager.showToastShort(TaltevoApp.getContext(), future.get());
                    }
                }
            }, true);
    }


    /**
     * Receives the new horizontal and vertical offsets followed by the previous ones, in the same
     * order onScrollChanged supplies them.
     */
    public interface OnScrollListener {

        void onScroll(int scrollX, int scrollY, int oldX, int oldY);

    }
}
