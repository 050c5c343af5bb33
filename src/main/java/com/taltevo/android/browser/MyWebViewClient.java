/*
 * Connects a WebView to the app's own URL, OAuth and resource handlers, and posts page start,
 * finish, error and history events on the default EventBus. The activity given through
 * setCurrentActivity gates most handling: while it is null or finishing, navigation overriding,
 * OAuth handling and scheme-based responses are all skipped. When a page finishes on a whitelisted
 * URL, a bridge script is injected, along with any launch data and a ready call. Resource requests
 * are answered by the scheme controller first, then by the optional WebResourceSession, then by
 * the default client.
 */
package com.taltevo.android.browser;

import android.app.Activity;
import android.graphics.Bitmap;
import android.webkit.CookieSyncManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.taltevo.android.browser.cache.webresource.WebResourceSession;
import com.taltevo.android.browser.oauth.OauthController;
import com.taltevo.android.browser.oauth.UrlIntercepter;
import com.taltevo.android.browser.utils.Utiles;
import com.taltevo.android.browser.wrscheme.WebResourceScheme;
import com.taltevo.android.browser.wrscheme.WebResourceSchemeController;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.events.webview.PageFinishedEvent;
import com.taltevo.android.events.webview.PageStartedEvent;
import com.taltevo.android.events.webview.ReceivedErrorEvent;
import com.taltevo.android.events.webview.VisitedHistoryUpdateEvent;
import com.taltevo.android.utils.WhiteListUtils;

import org.greenrobot.eventbus.EventBus;

public class MyWebViewClient extends WebViewClient {

    private static final String TAG = MyWebViewClient.class.getSimpleName();

    /**
     * Bridge script shared by every instance. It is loaded from FeatureConfig the first time a
     * whitelisted page finishes, then reused.
     */
    private static String sJsBridgeCode;

    private static final int sLogLevel = 0;

    /**
     * Appended after the bridge script, so it runs last. With sLogLevel 0 it sets
     * taltevo.logLevel=0, then calls window.onTaltevoReady only if the page defined one.
     */
    private static final String sReadyCode = "taltevo.logLevel=" + sLogLevel + ";" +
            "if (window.onTaltevoReady) {window.onTaltevoReady();}";

    /**
     * Passed unchanged to UrlIntercepter.override on every navigation.
     */
    private boolean isOpenByBrowser;

    /**
     * Null or finishing disables URL overriding, OAuth handling and scheme responses, so no
     * handler gets a dying activity.
     */
    private Activity context;

    private WebResourceSession webResourceSession;

    public MyWebViewClient(boolean isOpenByBrowser) {
        setOpenByBrowser(isOpenByBrowser);
    }

    public void setOpenByBrowser(boolean isOpenByBrowser) {
        this.isOpenByBrowser = isOpenByBrowser;
    }

    public void setCurrentActivity(Activity context) {
        this.context = context;
    }

    /**
     * override url loading of self
     * @param view .
     * @param url .
     * @return true if the url loading is taken over by UrlIntercepter
     */
    @Override
    public final boolean shouldOverrideUrlLoading(final WebView view, String url) {
        ELog.d(TAG, "overriding, url = " + url);
        boolean result = false;
        // Without a live activity the result stays false and the WebView loads the URL itself.
        if (context != null && !context.isFinishing()) {
            result = UrlIntercepter.override(context, view, url, isOpenByBrowser);
        }
        ELog.d(TAG, "is override : " + result);
        return result;
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        ELog.w(TAG, "onPageStarted, url = " + url);
        EventBus.getDefault().post(new PageStartedEvent(view, url));
        boolean intercepted = false;
        if (context != null && !context.isFinishing()) {
            // OAuth handling is tried only for URLs that narIntercept accepts. When it handles the
            // URL, the base onPageStarted is skipped, but PageStartedEvent has already been
            // posted.
            if (WebResourceScheme.narIntercept(url)) {
                intercepted = OauthController.handle(context, view, url);
            }
        }
        if (!intercepted) {
            super.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        MyWebView myWebView = (MyWebView) view;
        ELog.w(TAG, "onPageFinished...................., url = " + url + "\n originUrl = " + myWebView.getOriginalUrl());

        // The base callback runs before the validity check, so it still runs for an invalid view.
        super.onPageFinished(view, url);

        // An invalid view gets no cookie sync, no PageFinishedEvent and no script injection.
        if (!myWebView.isValid()) {
            ELog.d(TAG, "return. Webview invalid.");
            return;
        }

        if (url.startsWith("http") || url.startsWith("https")) {
            // Flushes cookies to storage after each http(s) page. Other schemes, such as file
            // URLs, are not synced.
            CookieSyncManager.getInstance().sync();
        }

        EventBus.getDefault().post(new PageFinishedEvent(context, view));

        // Script injection and the back-press reset happen only for whitelisted URLs. The finished
        // event above is posted either way.
        boolean isValid = WhiteListUtils.isValid(url);
        if (isValid) {

            if (sJsBridgeCode == null) {
                sJsBridgeCode = FeatureConfig.getInjects(view.getContext());
            }

            String launchData = myWebView.getLaunchData();
            String readyCode = sJsBridgeCode + sReadyCode;
            if (launchData != null) {
                // With launch data present, the injected script is bridge code, then launchData
                // assignment, then the ready code, so the page's onTaltevoReady sees launchData
                // already set.
                launchData = new StringBuffer(sJsBridgeCode).append("taltevo.launchData=taltevo.string2json('")
                        .append(Utiles.transcoding(launchData))
                        .append("');").append(sReadyCode).toString();
            }

            // For example, with launch data {"a":1}, the script runs the bridge code, then
            // taltevo.launchData=taltevo.string2json('<transcoded data>');, then the ready code.
            myWebView.executeJS(launchData != null ? launchData : readyCode);

            // Reset to false each time a whitelisted page finishes, after the script has been
            // queued.
            myWebView.setOnBackPressedInterceptSupport(false);
        }

    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        ELog.v(TAG, "shouldInterceptRequest, url = " + request.getUrl());

        WebResourceResponse resourceResponse = null;
        if (context != null && !context.isFinishing()) {
            // The scheme controller gets priority. A non-null response here is returned without
            // consulting the session cache.
            resourceResponse = WebResourceSchemeController.handle(context, null, request.getUrl().toString());
            if (resourceResponse != null) {
                return resourceResponse;
            }
        }

        if (null != webResourceSession) {
            // Without a session this step is skipped, and the request falls through to the default
            // client.
            resourceResponse = webResourceSession.getSessionClient().requestResource(request.getUrl().toString());
        }

        if (null != resourceResponse) {
            return resourceResponse;
        }

        return super.shouldInterceptRequest(view, request);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        ELog.e(TAG, "onReceivedError, url = " + request.getUrl());
        // The message has the form "[code] description", for example "[-2] " followed by the
        // WebView's description text.
        EventBus.getDefault().post(new ReceivedErrorEvent(view, request.getUrl().toString(), "[" +error.getErrorCode() + "] " + error.getDescription()));
    }

    /**
     * The legacy overload does nothing, so errors reach listeners only through the request-based
     * overload above.
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

    }

    /**
     * HTTP error responses are only logged; no event is posted.
     */
    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        ELog.e(TAG, "onReceivedHttpError, url = " + request.getUrl());
    }

    /**
     * One-shot flag set through setClearHistory and consumed at the next history update.
     */
    private boolean mClearHistory = false;

    @Override
    public void doUpdateVisitedHistory(WebView view, String url,
                                       boolean isReload) {
        // if it is needed to clear all history, do it
        if (mClearHistory) {
            // The flag is cleared before clearing history, so only the first history update after
            // it was set wipes the back stack.
            mClearHistory = false;
            view.clearHistory();
        }

        super.doUpdateVisitedHistory(view, url, isReload);

        // Posted after the base handling, for every history update, whether or not history was
        // cleared.
        EventBus.getDefault().post(new VisitedHistoryUpdateEvent(view, url));
    }

    /**
     * clear all history in next loading page
     *
     * @param clearHistory
     */
    public void setClearHistory(boolean clearHistory) {
        this.mClearHistory = clearHistory;
    }

    /**
     * May be null; shouldInterceptRequest then skips the session lookup.
     */
    public void setWebResourceSession(WebResourceSession webResourceSession) {
        this.webResourceSession = webResourceSession;
    }

    /**
     * The string-based overload never intercepts. Interception happens only in the request-based
     * overload above.
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        return null;
    }

}
