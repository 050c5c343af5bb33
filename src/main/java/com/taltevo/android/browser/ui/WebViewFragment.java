/*
 * Hosts one web page in a fragment: it works out which URL to show, signs it when needed, loads it
 * into a webview built in code, and keeps a loading, error or empty overlay in step with the page.
 * The URL comes from the arguments, from preferences under a cache key, or from an entry REST
 * request; a second REST request signs it before loadPage hands it to the webview. Web page events
 * arrive on the EventBus, and each handler drops events from other webviews or from a finishing
 * fragment. The activityProxy field lets page code start activities, set titles and run thread
 * pool jobs; lifecycle methods retag or cancel the futures those jobs return. onCreateView parses
 * arguments, creates the page and registers the bus, onViewCreated builds the webview and overlay
 * and calls refresh, and onDestroy undoes all of it.
 */
package com.taltevo.android.browser.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Picture;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.LogonHelper;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.browser.ActivityProxy;
import com.taltevo.android.browser.Controller;
import com.taltevo.android.browser.MyWebChromeClient;
import com.taltevo.android.browser.MyWebView;
import com.taltevo.android.browser.RequestProxy;
import com.taltevo.android.browser.WebPage;
import com.taltevo.android.browser.event.HideMenuEvent;
import com.taltevo.android.browser.event.PermissionEvent;
import com.taltevo.android.browser.event.PermissionGrantedEvent;
import com.taltevo.android.browser.event.ShowMenuEvent;
import com.taltevo.android.browser.event.StartLoadUrlEvent;
import com.taltevo.android.browser.features.MenuFeature;
import com.taltevo.android.browser.oauth.FragmentFilter;
import com.taltevo.android.browser.oauth.Oauth;
import com.taltevo.android.browser.oauth.OauthController;
import com.taltevo.android.browser.oauth.OauthHelper;
import com.taltevo.android.browser.utils.WebUtils;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.core.data.BasePreferences;
import com.taltevo.android.core.threadpool.Future;
import com.taltevo.android.core.threadpool.FutureListener;
import com.taltevo.android.core.threadpool.ThreadPool;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.events.webview.EHWebViewBackPressedEvent;
import com.taltevo.android.events.webview.EHWebViewBackgroundToForegroundEvent;
import com.taltevo.android.events.webview.JsCallbackEvent;
import com.taltevo.android.events.webview.NetworkBlockedEvent;
import com.taltevo.android.events.webview.OauthRedirectCancelEvent;
import com.taltevo.android.events.webview.PageFinishedEvent;
import com.taltevo.android.events.webview.PageStartedEvent;
import com.taltevo.android.events.webview.ProgressChangedEvent;
import com.taltevo.android.events.webview.ReceivedErrorEvent;
import com.taltevo.android.events.webview.ReceivedTitleEvent;
import com.taltevo.android.events.webview.VisitedHistoryUpdateEvent;
import com.taltevo.android.events.webview.WebViewChooseFileResultEvent;
import com.taltevo.android.events.webview.WebViewH5ConfigTitleEvent;
import com.taltevo.android.rest.user.GetBizSignatureRequest;
import com.taltevo.android.rest.user.ListTreasureRequest;
import com.taltevo.android.sdk.widget.navigation.ZlNavigationBar;
import com.taltevo.android.statistics.StatisticsUtils;
import com.taltevo.android.support.json.JSONException;
import com.taltevo.android.support.json.JSONObject;
import com.taltevo.android.support.qrcode.CaptureV2Activity;
import com.taltevo.android.support.qrcode.common.QRCodeConst;
import com.taltevo.android.tools.ActivityUtils;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.user.account.LogonActivity;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.PermissionUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.WhiteListUtils;
import com.taltevo.android.vendor.main.ComboType;
import com.taltevo.android.vendor.main.MainActivity;
import com.taltevo.android.vendor.main.MessageMenuView;
import com.taltevo.android.vendor.modual.search.SearchV2Activity;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.common.TrueOrFalseFlag;
import com.taltevo.rest.qrcode.QRCodeSource;
import com.taltevo.rest.user.ListTreasureResponse;
import com.taltevo.rest.user.ListTreasureRestResponse;
import com.gyf.immersionbar.ImmersionBar;

import java.util.Set;
import java.util.WeakHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Answers both REST requests through RestCallback, the overlay's retry and back buttons through
 * WebViewProgress.Callback, scroll changes for navigator alpha, and app foreground changes through
 * OnAppListener, which is registered in initListeners and removed in onDestroy.
 */
public class WebViewFragment extends BaseFragment implements RestCallback, MyWebView.OnScrollListener,
        WebViewProgress.Callback, TaltevoApp.OnAppListener {

    private static final String TAG = "WebViewFragment";
    /**
     * Read from the Bundle and also from the JSON held in the "param" argument, so both sources
     * must use this same key.
     */
    private static final String KEY_TARGET_URL = "url";
    private static final String KEY_CACHE_KEY = "key_cache_key";
    private static final String KEY_IS_NESTED = "key_is_nested";
    private static final String KEY_NESTED_MARGIN = "key_nested_margin";
    /**
     * Shares its key with the "param" JSON, so a title given there replaces the one in the Bundle.
     */
    private static final String KEY_DISPLAY_NAME = "title";
    /**
     * Stored as a byte and compared with TrueOrFalseFlag codes in onViewCreated; when the argument
     * is absent it defaults to FALSE and no disclaimer is shown.
     */
    private static final String KEY_DECLARE_FLAG = "declareFlag";
    private static final String KEY_INDEX = "key_index";

    /**
     * Request ids tell the two REST calls apart in onRestComplete, onRestError and
     * onRestStateChanged.
     */
    private static final int REST_ID_LOAD_ENTRY = 1;
    private static final int REST_ID_SIGNATURE = 2;
    /**
     * onJsCallbackEvent only passes on results whose request code equals this value.
     */
    public static final int REQUEST_JS = 999;

    /**
     * Created in onViewCreated and set to null in onDestroy; loadPage builds a new one if it is
     * null. Every event handler compares the event's webview with this reference by identity.
     */
    private MyWebView mWebView;
    private ProgressBar mProgressBar;
    private String mUrl;
    private String mCacheKey;
    private String mDisplayName;
    /**
     * Set only in onReceivedTitle; onPageFinished prefers it to the display name when the page has
     * no back history.
     */
    private String mHtmlTitle;
    private MessageMenuView mMessageMenuView;
    /**
     * Overlay state machine; its numeric state from getProgress() decides what reload, back and
     * the timeout do, and values 4 and 5 are the states that reload and back switch back to
     * loading.
     */
    private WebViewProgress mProgress;

    private static final int MSG_NEW_HINT = 1;
    /**
     * A delay of zero still goes through the message queue, so removeMessages before each send
     * folds a burst of cache changes into one updateAlerts call.
     */
    private static final int DELAY_MSG = 0;

    /**
     * Carries only the delayed loadingSuccess check posted by onPageFinished.
     */
    private Handler mHandler = new Handler();

    /**
     * Pending result of an activity the page started; activityProxy sets it, and
     * jsRequestForResult or onJsCallbackEvent fill it. Only the event path sets it back to null
     * afterwards.
     */
    private RequestProxy.RequestResult RequestResult;
    private WebPage webPage;
    /**
     * True from onResume to onPause; page start, finish and error events, the menu events, and the
     * priority given to proxyJob all depend on it.
     */
    private boolean isActive;
    private boolean isNested;
    private LinearLayout mLayoutContainer;
    private FrameLayout mFrameRoot;
    /**
     * Default margin read from a dimension resource when the fragment object is built;
     * parseArguments replaces it only if KEY_NESTED_MARGIN was passed.
     */
    private int nestedMargin = TaltevoApp.getContext().getResources().getDimensionPixelSize(R.dimen.sdk_spacing_xl);
    private boolean mGotoLoginWhileError = false;
    private ZlNavigationBar mNavigationBar;
    /**
     * Read by h5ConfigToolbar to decide whether the search and message menus and the cache
     * observer are created.
     */
    private boolean mShowMenu = true;
    /**
     * URL of the last page start; onReceivedError ignores errors for any other URL, such as a
     * failed subresource.
     */
    private String pageStartedUrl;
    private ThreadPool threadPool;
    /**
     * Boxed, and read without a null check by the event handlers; parseArguments sets it in
     * onCreateView, before any of them can run.
     */
    private Boolean isKeyIndex;

    /**
     * Futures from proxyJob are weak keys, so finished jobs can be collected without being
     * removed; the values are always null and only the key set is used.
     */
    private WeakHashMap<Future, Void> subThread = new WeakHashMap<>();

    /**
     * Handles MSG_NEW_HINT by refreshing the message menu view; other message codes are ignored.
     */
    private Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_NEW_HINT:
                    updateAlerts();
                    break;
            }
        }
    };

    // Delivers results of activities started from js back to the pending request
    private ActivityResultLauncher<Intent> jsRequestForResult = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), (ActivityResult result) -> {
        // The result is passed on, but RequestResult stays set here, unlike in onJsCallbackEvent.
        if (null != RequestResult) {
            RequestResult.setResultData(result.getResultCode(), result.getData());
        } else {
            ELog.e(TAG, "jsRequestForResult -> RequestResult is NULL!");
        }
    });

    /**
     * Kept apart from the codes 1 to 6 used for page permission requests, so onPermissionGranted
     * can tell the scan button's camera request from one made by the page.
     */
    private static final int PERMISSION_REQUEST_CODE_CAPTURE = 10001;

    /**
     * At most one timer runs at a time; every place that starts or settles a load calls
     * cancelCountDownTimer first.
     */
    private CountDownTimer mCountDownTimer;

    /**
     * Exists only after h5ConfigToolbar has run with mShowMenu true; onDestroy unregisters it.
     */
    private ChangeNotifier mObserver;

    /**
     * Leaves the title, margin, index and disclaimer arguments out, so parseArguments uses their
     * defaults: an empty title, the resource margin and false.
     */
    public static WebViewFragment newInstance(final String url, final String cacheKey, final boolean isNested) {
        WebViewFragment pageFragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TARGET_URL, url);
        bundle.putString(KEY_CACHE_KEY, cacheKey);
        bundle.putBoolean(KEY_IS_NESTED, isNested);
        pageFragment.setArguments(bundle);
        return pageFragment;
    }

    /**
     * Same as the plain factory, plus a nested margin that replaces the resource default in
     * parseArguments.
     */
    public static WebViewFragment newInstance(final String url, final String cacheKey, final boolean isNested,
                                              final int nestedMargin) {
        WebViewFragment pageFragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TARGET_URL, url);
        bundle.putString(KEY_CACHE_KEY, cacheKey);
        bundle.putBoolean(KEY_IS_NESTED, isNested);
        bundle.putInt(KEY_NESTED_MARGIN, nestedMargin);
        pageFragment.setArguments(bundle);
        return pageFragment;
    }

    /**
     * The display name passed here is shown instead of the page title while the webview has no
     * back history.
     */
    public static WebViewFragment newInstance(final String url, final String cacheKey, final boolean isNested, String displayName) {
        WebViewFragment pageFragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TARGET_URL, url);
        bundle.putString(KEY_CACHE_KEY, cacheKey);
        bundle.putBoolean(KEY_IS_NESTED, isNested);
        bundle.putString(KEY_DISPLAY_NAME, displayName);
        pageFragment.setArguments(bundle);
        return pageFragment;
    }

    /**
     * The only factory that sets the index and disclaimer flags; index pages get the in-layout
     * navigation bar and a login prompt for logged out users.
     */
    public static WebViewFragment newInstance(final String url, final String cacheKey, final boolean isNested, boolean isKeyIundex, byte declareFlag) {
        WebViewFragment pageFragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TARGET_URL, url);
        bundle.putString(KEY_CACHE_KEY, cacheKey);
        bundle.putBoolean(KEY_IS_NESTED, isNested);
        bundle.putBoolean(KEY_INDEX,isKeyIundex);
        bundle.putByte(KEY_DECLARE_FLAG,declareFlag);
        pageFragment.setArguments(bundle);
        return pageFragment;
    }

    /**
     * Applies a page-supplied title to the in-layout navigation bar of an index page in the main
     * activity. h5ConfigToolbar first rebuilds the bar with the display name, then the event title
     * replaces it and the view is padded by the status bar height.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebviewConfigTitleEvent(WebViewH5ConfigTitleEvent event){
        if (null == event) {
            return;
        }
        if(isFinishing()){
            return;
        }
        // Only for pages hosted in the main activity
        if (!(getActivity() instanceof MainActivity)){
            return;
        }
        if(!isActive){
            return;
        }
        if(null == event.webView){
            return;
        }
        // Ignore events from other webviews
        if(event.webView != mWebView){
            return;
        }

        if(isKeyIndex) {
            h5ConfigToolbar();
            if (null != mNavigationBar) {
                mNavigationBar.setVisibility(View.VISIBLE);
                mNavigationBar.setTitle(event.title);
                if(getView() != null) {
                    getView().setPadding(0, DensityUtils.getStatusBarHeight(getActivity()), 0, 0);
                }
            }
        }
    }

    /**
     * Records the started URL, arms a one-minute load timeout and turns zoom on when the URL asks
     * for it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageStarted(final PageStartedEvent event) {
        if (null == event) {
            return;
        }
        if(isFinishing()){
            return;
        }
        if(!isActive){
            return;
        }
        // Ignore events from other webviews
        if(event.webView != mWebView){
            return;
        }
        pageStartedUrl = event.startUrl;

        // Show a load error if the page is still not loaded after a minute
        cancelCountDownTimer();
        // Runs 60 * 1000 = 60000 ms with 1000 ms ticks that do nothing; only onFinish matters, and
        // a finish or error before then cancels the timer.
        mCountDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }
            @Override
            public void onFinish() {
                // Shows the timeout error only if the overlay is not in state 2 or 3 and the host
                // activity still exists.
                if (getActivity() != null && !getActivity().isFinishing() && mProgress.getProgress() != 2
                        && mProgress.getProgress() != 3) {
                    setWebTitle("");
                    mProgress.error(-1, getStaticString(R.string.load_error), getStaticString(R.string.webview_retry));
                    cancelCountDownTimer();
                }
            }
        }.start();

        // Enable zooming when the url asks for it
        Uri uri = Uri.parse(pageStartedUrl);
        // Needs a non-empty host and a non-empty supportZoom query value, so supportZoom=1 turns
        // zoom on and an empty supportZoom= does not. Nothing here turns zoom back off for later
        // pages.
        if (!Utils.isNullString(uri.getHost())) {
            if (!Utils.isNullString(uri.getQueryParameter("supportZoom"))) {
                mWebView.getSettings().setSupportZoom(true);
                mWebView.getSettings().setBuiltInZoomControls(true);
                mWebView.getSettings().setDisplayZoomControls(false);

            }
        }
    }

    /**
     * Settles the title and home back button, stops the timeout, and moves the overlay from state
     * 1 to success after a short delay.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageFinished(final PageFinishedEvent event) {
        if (null == event) {
            return;
        }
        if(isFinishing()){
            return;
        }
        if(!isActive){
            return;
        }
        // Ignore events from other webviews
        if(event.webView != mWebView){
            return;
        }

        // With no back history the title falls back from the HTML title to the display name to "",
        // and the home back button is hidden; with history the button is shown and the title is
        // left alone.
        if (!mWebView.canGoBack()) {
            if (!Utils.isNullString(mHtmlTitle)) {
                setWebTitle(mHtmlTitle);
            } else {
                setWebTitle(Utils.isNullString(mDisplayName) ? "" : mDisplayName);
            }
            if (null != mNavigationBar) {
                mNavigationBar.setShowHomeBack(false);
            }
        }else{
            if (null != mNavigationBar) {
                mNavigationBar.setShowHomeBack(true);
            }
        }

        cancelCountDownTimer();

        // Checks state 1 again after 200 ms, so an error or other state change within that delay
        // is not overwritten by success.
        final int DELAY = 200;
        if (ActivityUtils.checkNotNull(mProgress).getProgress() == 1) {
            mHandler.postDelayed(new Runnable() {
                public void run() {
                    if (ActivityUtils.checkNotNull(mProgress).getProgress() == 1) {
                        ActivityUtils.checkNotNull(mProgress).loadingSuccess();
                    }
                }
            }, DELAY);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedError(final ReceivedErrorEvent event) {
        if (null == event) {
            return;
        }
        if (isFinishing()) {
            return ;
        }
        // Read before the other checks; a null errorUrl with a non-null pageStartedUrl would throw
        // at the equals call below.
        String errorUrl = event.errorUrl;

        if(isFinishing()){
            return ;
        }
        if(!isActive){
            return ;
        }
        // Ignore events from other webviews
        if(event.webView != mWebView){
            return ;
        }

        // Only errors of the page being loaded count
        if (null == pageStartedUrl || !errorUrl.equals(pageStartedUrl)) {
            return;
        }

        // A plain load error is retried by reloading, not by the login screen.
        mGotoLoginWhileError = false;

        cancelCountDownTimer();

        // Passing canGoBack lets the overlay offer a back button when there is history to return
        // to.
        ActivityUtils.checkNotNull(mProgress).error(R.drawable.uikit_blankpage_error_interface_icon, event.errorDesc, getStaticString(R.string.webview_retry), mWebView.canGoBack());
        // Goes through the EventBus as an empty ReceivedTitleEvent, so onReceivedTitle decides the
        // final title.
        activityProxy.setTitle("");
    }

    /**
     * Delivers an activity result sent as an event to the pending page request, then clears it so
     * the same result is not delivered twice.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJsCallbackEvent(final JsCallbackEvent event) {
        if (null == event) {
            return;
        }
        if (isFinishing()) {
            return;
        }
        if (REQUEST_JS == event.requestCode && null != RequestResult) {
            RequestResult.setResultData(event.resultCode, event.intent);
            RequestResult = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChooseFileResultEvent(final WebViewChooseFileResultEvent event) {
        if (null == event) {
            return;
        }
        if (isFinishing()) {
            return;
        }
        // Only request code 888 is forwarded; the webview's onActivityResult receives the code,
        // result and intent unchanged.
        if (888 == event.requestCode) {
            mWebView.onActivityResult(event.requestCode, event.resultCode, event.intent);
        }
    }

    /**
     * Keeps the overlay's back button in step with the webview's history while the overlay is in
     * state 4 or 5.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVisitedHistoryUpdate(final VisitedHistoryUpdateEvent event) {
        if (null == event) {
            return;
        }
        if (null == event.webView) {
            return;
        }

        if (isFinishing()) {
            return;
        }

        if (event.webView != mWebView) {
            return;
        }

         if (ActivityUtils.checkNotNull(mProgress).getProgress() == 4
                || ActivityUtils.checkNotNull(mProgress).getProgress() == 5) {
            ActivityUtils.checkNotNull(mProgress).setBackEnable(mWebView.canGoBack());
        }
    }

    /**
     * Mirrors page progress on the thin progress bar.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProgressChanged(final ProgressChangedEvent event) {
        if (null == event) {
            return;
        }
        if (null == event.webView) {
            return;
        }

        if (isFinishing()) {
            return;
        }

        if (event.webView != mWebView) {
            return;
        }

        if (null != mProgressBar) {
            mProgressBar.setProgress(event.progress);

            // When progress reaches getMax the bar hides and resets to 0, so the next load starts
            // from an empty bar instead of a full one.
            if (mProgressBar.getProgress() == mProgressBar.getMax()) {
                mProgressBar.setVisibility(View.GONE);
                mProgressBar.setProgress(0);
            } else {
                mProgressBar.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Stops the timeout and shows the blocked network state, with a back button when history
     * allows it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkBlocked(final NetworkBlockedEvent event) {
        if (null == event) {
            return;
        }
        if (null == event.webView) {
            return;
        }

        if (isFinishing()) {
            return;
        }

        if (event.webView != mWebView) {
            return;
        }

        cancelCountDownTimer();

        ActivityUtils.checkNotNull(mProgress).networkblocked();
        ActivityUtils.checkNotNull(mProgress).setBackEnable(mWebView.canGoBack());
        activityProxy.setTitle("");
    }

    /**
     * Picks the title shown in the host activity for this webview.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedTitle(final ReceivedTitleEvent event) {
        if (null == event) {
            return;
        }
        if (null == event.webView) {
            return;
        }

        if (isFinishing()) {
            return;
        }

        if (event.webView != mWebView) {
            return;
        }

        // On the first page a given display name wins over the html title
        if (!mWebView.canGoBack() && !Utils.isNullString(mDisplayName)) {
            setWebTitle(mDisplayName);
        } else {
            // The HTML title is stored only in this branch; an empty title from
            // activityProxy.setTitle on the first page of a fragment with a display name leaves
            // the display name shown.
            mHtmlTitle = event.title;
            setWebTitle(event.title);
        }
    }

    /**
     * A cancelled OAuth redirect closes the whole host activity, not just this fragment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOauthRedirectCancelEvent(final OauthRedirectCancelEvent event) {
        if (null == event) {
            return;
        }
        if (isFinishing()) {
            return;
        }
        if (event.webView != mWebView) {
            return;
        }

        getActivity().finish();
    }

    /**
     * Shows the search and message menus again on an index page by setting mShowMenu and
     * rebuilding the navigation bar.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMenuEvent(ShowMenuEvent event) {
        if (null == event) {
            return;
        }
        if (isFinishing()) {
            return ;
        }

        // Only for pages hosted in the main activity
        if (!(getActivity() instanceof MainActivity)) {
            return;
        }

        if(!isActive){
            return ;
        }

        // Ignore events from other webviews
        if(event.mWebView == null || event.mWebView != mWebView){
            return ;
        }

        if(isKeyIndex) {
            mShowMenu = true;
            h5ConfigToolbar();
        }
    }

    /**
     * Rebuilds the navigation bar of an index page without its menus; clearMenu in h5ConfigToolbar
     * removes the ones added before.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHideMenuEvent(HideMenuEvent event) {
        if (null == event) {
            return;
        }
        if (isFinishing()) {
            return ;
        }

        // Only for pages hosted in the main activity
        if (!(getActivity() instanceof MainActivity)) {
            return;
        }

        if(!isActive){
            return ;
        }

        // Ignore events from other webviews
        if(event.mWebView == null || event.mWebView != mWebView){
            return ;
        }

        if(isKeyIndex) {
            mShowMenu = false;
            h5ConfigToolbar();
        }
    }

    /**
     * Turns a page permission request into a system request; each case uses the same value as
     * request code and in the code array, and onPermissionListener later posts a
     * PermissionGrantedEvent carrying that code.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPermissionEvent(PermissionEvent event) {
        if(null == event){
            return ;
        }

        // Ignore events from other webviews
        if(event.webView == null){
            return ;
        }
        if(event.webView != mWebView){
            return ;
        }
        if(isFinishing()){
            return ;
        }
        switch (event.requestCode){
            case 1:
                PermissionUtils.requestPermissions(WebViewFragment.this, PermissionUtils.PERMISSION_LOCATION, new int[]{1}, 1, null);
                break;
            case 2:
                PermissionUtils.requestPermissions(this, PermissionUtils.getStoragePermissionsArray(), new int[]{2}, 2, null);
                break;
            case 3:
                PermissionUtils.requestPermissions(this, PermissionUtils.PERMISSION_PHONE_STATE, new int[]{3}, 3, null);
                break;
            case 4:
                // The camera case alone passes an explanation message along with the request.
                PermissionUtils.requestPermissions(this, PermissionUtils.PERMISSION_CAMERA, new int[]{4}, 4, TaltevoApp.getString(R.string.permission_msg_for_qr_scan), null);
                break;
            case 5:
                PermissionUtils.requestPermissions(this, PermissionUtils.PERMISSION_CONTACTS, new int[]{5}, 5, null);
                break;
            case 6:
                PermissionUtils.requestPermissions(this, PermissionUtils.PERMISSION_AUDIO, new int[]{6}, 6, null);
                break;
        }
    }

    /**
     * Picks the layout and padding, creates the web page and registers on the EventBus.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run first, because isNested and isKeyIndex decide the layout and the padding below.
        parseArguments();
        View view = null;
        if (isNested) {
            view = inflater.inflate(R.layout.fragment_webview_nested, container, false);
        } else {
            view = inflater.inflate(R.layout.fragment_webview, container, false);

            // When ComboType.STATION shows an action bar, any page in the main activity is padded
            // by the status bar height; otherwise only index pages are.
            if(ComboType.STATION.isShowActionBar()){
                if(getActivity() instanceof MainActivity) {
                    view.setPadding(0, DensityUtils.getStatusBarHeight(getActivity()), 0, 0);
                }
            }else {
                if (getActivity() instanceof MainActivity) {
                    if (isKeyIndex) {
                        view.setPadding(0, DensityUtils.getStatusBarHeight(getActivity()), 0, 0);
                    }
                }
            }
        }

        // The page is created here but gets its webview only in onViewCreated, and onDestroy
        // returns it to the Controller.
        webPage = Controller.get().createPage();

        mFrameRoot = (FrameLayout) view.findViewById(R.id.frame_root);
        mLayoutContainer = (LinearLayout) view.findViewById(R.id.layout_container);

        // The check keeps a recreated view from registering the same fragment twice, which the
        // EventBus does not allow.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }

        return view;
    }

    /**
     * Builds the webview and overlay in a fixed order, then starts loading through refresh.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The webview is built in code and added to the layout container, not inflated, so it can
        // be recreated in loadPage.
        mWebView = new MyWebView(getContext());

        webPage.init(mWebView);

        mWebView.setActivityProxy(activityProxy);

        // webView
        LinearLayout.LayoutParams mWebViewLp;
        // A nested webview wraps its content and gets margins
        if (isNested) {
            mWebViewLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mWebViewLp.setMargins(nestedMargin, nestedMargin, nestedMargin, nestedMargin);
        } else {
            mWebViewLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        if (null != mWebView) {
            // The null check cannot fail right after construction; it guards the addView call.
            mLayoutContainer.addView(mWebView, mWebViewLp);
        }

        mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);

        // The overlay must exist before refresh, because refresh can reach showNeedLoginHint or
        // the REST callbacks, which all call mProgress.
        mProgress = new WebViewProgress(getActivity(), this)
                .attach(mFrameRoot, mLayoutContainer);

        // Listeners are set before refresh so the first load's scroll and picture callbacks are
        // not missed.
        initListeners();

        // Starts the URL pipeline: refresh, then signature or loadCacheEntry, then loadPage.
        refresh();

        // Show the disclaimer when asked for
        byte declareFlag = getArguments().getByte(KEY_DECLARE_FLAG,TrueOrFalseFlag.FALSE.getCode());
        // The dialog opens at the same time as the page load; it does not block it.
        if(declareFlag == TrueOrFalseFlag.TRUE.getCode()){
            showDisclaimerDialog(getContext(),mUrl);
        }

        // A nested fragment leaves the host's status bar styling alone.
        if (!(isNested)){
            ImmersionBar.with(requireActivity())
                    .statusBarDarkFont(true)
                    .keyboardEnable(true)
                    .init();
        }

        // Index pages start with the navigation bar but without menu
        if(isKeyIndex) {
            mShowMenu = false;
            h5ConfigToolbar();
        }
    }

    /**
     * Looks up the navigation bar each time and gives up if the layout has none. clearMenu drops
     * the old items before menus are added again, so repeated calls from the menu and title events
     * rebuild the items rather than stack them.
     */
    private void h5ConfigToolbar(){
        mNavigationBar = (ZlNavigationBar)findViewById(R.id.zl_navigation_bar);
        if(null == mNavigationBar){
            return ;
        }

        mNavigationBar.setVisibility(View.VISIBLE);
        mNavigationBar.setTitle(mDisplayName);
        mNavigationBar.setHomeBackStyle(ZlNavigationBar.HomeBackStyle.NORMAL);
        // Returning true marks the click as handled by web history; false leaves it to the
        // navigation bar.
        mNavigationBar.addOnHomeBackClickListener(() -> {
            if (canGoBack()) {
                mWebView.goBack();
                return true;
            }
            return false;
        });

        mNavigationBar.clearMenu();

        // Search and message menus
        if(mShowMenu) {
            mNavigationBar.addIconMenuView(0, R.drawable.uikit_navigator_search_btn_normal);
            mMessageMenuView = mNavigationBar.addCustomMenuView(new MessageMenuView(getContext()));
            mNavigationBar.addOnMenuClickListener((menuIndex) -> {
                // Every menu click needs AUTH access; without it the click is reported as not
                // handled.
                if(!AccessController.verify(getActivity(), Access.AUTH)){
                    return false;
                }
                // Index 0 is the search icon added first; index 1 starts QR capture after a second
                // AUTH check.
                if (menuIndex == 0) {
                    SearchV2Activity.actionActivity(getContext());
                    if (isKeyIndex) {
                        StatisticsUtils.logNavigationClick("\u641c\u7d22");
                    }
                } else if (menuIndex == 1) {
                    if (isKeyIndex) {
                        StatisticsUtils.logNavigationClick("\u626b\u4e00\u626b");
                    }
                    if(AccessController.verify(getContext(), Access.AUTH)){
                        startCapture(getContext());
                    }
                }
                return true;
            });

            // Watches three cache URIs; each change removes any queued MSG_NEW_HINT and sends a
            // new one, so many changes in a row give one menu update.
            mObserver = new ChangeNotifier(getContext(), new Uri[]{CacheProvider.CacheUri.CONVERSATION_MESSAGE, CacheProvider.CacheUri.MESSAGE_SNAPSHOT, CacheProvider.CacheUri.SESSION_STORE}, new ChangeNotifier.ContentListener() {
                @Override
                public void onContentDirty(Uri uri) {
                    if (CacheProvider.CacheUri.CONVERSATION_MESSAGE.equals(uri) || CacheProvider.CacheUri.MESSAGE_SNAPSHOT.equals(uri) || CacheProvider.CacheUri.SESSION_STORE.equals(uri)) {
                        if (null != mNavigationBar) {
                            mainHandler.removeMessages(MSG_NEW_HINT);
                            mainHandler.sendEmptyMessageDelayed(MSG_NEW_HINT, DELAY_MSG);
                        }
                    }
                }
            });
            mObserver.register();

            // Fills the message menu at once instead of waiting for the first cache change.
            updateAlerts();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        webPage.onStart();
    }

    /**
     * Marks the fragment active before the page resumes, then adds the same flag value that
     * proxyJob sets to every future still running.
     */
    @Override
    public void onResume() {
        isActive = true;
        webPage.onResume();
        // Finished or cancelled futures are skipped; their flags no longer matter.
        for(Future future : subThread.keySet()){
            if(future.isCancelled() || future.isDone()){
                continue;
            }
            future.addFlag(1073741824);
        }
        super.onResume();
    }

    /**
     * In the main activity the back key first walks web history; with no history, or in other
     * hosts, the base class decides.
     */
    @Override
    public boolean onBackPressed() {
        if (getActivity() != null && getActivity() instanceof MainActivity) {
            if (webPage.getWebView().canGoBack()) {
                webPage.getWebView().goBack();
                return true;
            }
        }
        return super.onBackPressed();
    }

    /**
     * Mirrors onResume: marks the fragment inactive and removes the flag from running futures
     * before the page pauses.
     */
    @Override
    public void onPause() {
        isActive = false;
        for (Future future : subThread.keySet()) {
            if(future.isCancelled() || future.isDone()){
                continue;
            }
            future.removeFlag(1073741824);
        }
        webPage.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        webPage.onStop();
        super.onStop();
    }

    /**
     * Cancels every future that is still running, so pool jobs do not call back into a detached
     * fragment.
     */
    @Override
    public void onDetach() {
        for(Future future : subThread.keySet()){
            if(future.isCancelled() || future.isDone()){
                continue;
            }
            future.cancel();
        }
        super.onDetach();
    }

    /**
     * Unregisters first so no event reaches the fields that are cleared next; the page is recycled
     * through the Controller and the webview reference dropped.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        Controller.get().recycle(webPage);
        webPage = null;
        mWebView = null;
        if (null != mObserver) {
            mObserver.unregister();
            mObserver = null;
        }
        TaltevoApp.removeOnAppListener(this);
        cancelCountDownTimer();
        super.onDestroy();
    }

    /**
     * Safe to call with no timer; it sets the field to null so a later call does nothing.
     */
    private void cancelCountDownTimer() {
        if(mCountDownTimer != null){
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    /**
     * Reads the Bundle first, then lets a JSON "param" argument replace the nested, index and
     * title values. Requires arguments, which every factory sets; malformed JSON is logged and the
     * Bundle values are kept.
     */
    private void parseArguments() {
        isNested = getArguments().getBoolean(KEY_IS_NESTED, false);
        nestedMargin = getArguments().getInt(KEY_NESTED_MARGIN, nestedMargin);
        mDisplayName = getArguments().getString(KEY_DISPLAY_NAME, "");
        isKeyIndex = getArguments().getBoolean(KEY_INDEX, false);

        String param = getArguments().getString("param");
        if (!Utils.isNullString(param)) {
            try {
                JSONObject paramObj = new JSONObject(param);
                isNested = paramObj.optBoolean(KEY_IS_NESTED);
                isKeyIndex = paramObj.optBoolean(KEY_INDEX);
                mDisplayName = paramObj.optString(KEY_DISPLAY_NAME);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets the scroll listener and registers for app foreground changes; nested pages also size
     * the webview to their content.
     */
    private void initListeners() {
        mWebView.setOnScrollListener(this);
        if (isNested) {
            // The picture listener is installed only from API 28 (Build.VERSION_CODES.P) on; below
            // that a nested webview keeps its WRAP_CONTENT height.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // Resize the nested webview to its content height
                mWebView.setPictureListener(new WebView.PictureListener() {
                    @Override
                    public void onNewPicture(WebView view, Picture picture) {
                        if (null != mWebView) {
                            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mWebView.getLayoutParams();
                            if (null != lp) {
                                // The height is the content height times the scale, so content
                                // 1000 high at scale 2.0 becomes 2000 pixels.
                                lp.height = (int) (mWebView.getContentHeight() * mWebView.getScale());
                                mWebView.setLayoutParams(lp);
                            }
                        }
                    }
                });
            }

        }
        TaltevoApp.addOnAppListener(this);
    }

    /**
     * Does nothing until h5ConfigToolbar has created the message menu view.
     */
    private void updateAlerts() {
        if (null != mMessageMenuView) {
            mMessageMenuView.update();
        }
    }

    /**
     * Without the camera permission it asks with PERMISSION_REQUEST_CODE_CAPTURE, and
     * onPermissionGranted opens capture later; with it, capture opens at once. Both paths set the
     * QR source to INDEX first.
     */
    private void startCapture(Context context) {
        if (!PermissionUtils.hasPermissionForCamera(context)) {
            PermissionUtils.requestPermissions(WebViewFragment.this, PermissionUtils.PERMISSION_CAMERA, new int[]{4}, PERMISSION_REQUEST_CODE_CAPTURE, TaltevoApp.getString(R.string.permission_msg_for_qr_scan), null);
        } else {
            QRCodeConst.mQrCodeSource = QRCodeSource.INDEX;
            CaptureV2Activity.startPage(getActivity());
        }
    }

    /**
     * The chrome client gets the first chance at permission results, for its own requests; the
     * rest go to PermissionUtils with onPermissionListener, and only results neither claims reach
     * the base class.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        MyWebChromeClient myWebChromeClient = mWebView.getWebChromeClient();
        if (null != myWebChromeClient && myWebChromeClient.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
            return;
        }
        if (!PermissionUtils.onRequestPermissionResult(requestCode, permissions, grantResults, onPermissionListener)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Grants for page requests go back to the page as a PermissionGrantedEvent; a grant for the
     * scan request opens capture; any denial shows the app's permission dialog.
     */
    private PermissionUtils.PermissionListener onPermissionListener = new PermissionUtils.PermissionListener() {
        @Override
        public void onPermissionGranted(int requestCode) {
            if (requestCode != PERMISSION_REQUEST_CODE_CAPTURE) {
                EventBus.getDefault().post(new PermissionGrantedEvent(requestCode));
            } else {
                QRCodeConst.mQrCodeSource = QRCodeSource.INDEX;
                CaptureV2Activity.startPage(getActivity());
            }
        }

        @Override
        public void onPermissionDenied(int requestCode) {
            PermissionUtils.showPermissionDialog(R.string.flavor_app_name, getActivity(), requestCode);
        }
    };

    /*
     * callback for frameLayout: begin
     */
    @Override
    public void todoAfterNetworkBlocked() {
        // Retry from the blocked network state reloads the current page.
        reloadCurrentPage();
    }

    @Override
    public void todoAfterEmpty() {
    }

    @Override
    public void todoAfterError() {
        // The flag set by the login hint sends retry to the login screen; any other error reloads.
        if (mGotoLoginWhileError) {
            LogonActivity.fromTourist(getContext());
        } else {
            reloadCurrentPage();
        }
    }

    @Override
    public void onBack() {
        if (canGoBack()) {
            getWebView().goBack();
        }
    }

    @Override
    public void todoWhileNetworkBlocked() {
    }

    @Override
    public void todoWhileReconnect() {
    }

    /*
     * callback for frameLayout: end
     */

    /*
     * callback for rest: begin
     */
    @Override
    public boolean onRestComplete(final RestRequestBase request, final RestResponseBase result) {
        int id = request.getId();
        switch (id) {
            case REST_ID_LOAD_ENTRY:
                if (null != result) {
                    // The business URL and realm are stored under fixed preference keys; the entry
                    // URL is cached under key_biz_entry_cache, not under mCacheKey.
                    ListTreasureResponse resp = ((ListTreasureRestResponse)result).getResponse();
                    if (null != resp) {
                        mUrl = resp.getBusinessUrl();
                        BasePreferences.saveString(getActivity(), "key_biz_entry_cache", mUrl);
                        BasePreferences.saveString(getActivity(), "key_biz_realm", resp.getBusinessRealm());
                    }
                }
                
                // An empty or missing entry URL ends the chain with the coming soon empty state;
                // mUrl is left as it was when the response is null.
                if(Utils.isNullString(mUrl)){
                    cancelCountDownTimer();
                    ActivityUtils.checkNotNull(mProgress).loadingSuccessButEmpty(R.drawable.uikit_blankpage_coming_soon_icon, getStaticString(R.string.webview_coming_soon), null);
                    return true;
                }

                signature();
                return true;
            case REST_ID_SIGNATURE:
                // The signed URL replaces mUrl and is saved under the cache key, so the next
                // refresh reads the signed URL from preferences.
                mUrl = OauthHelper.sign(mUrl, ((GetBizSignatureRequest) request).getQueryParameters());
                if (!Utils.isNullString(mCacheKey)) {
                    BasePreferences.saveString(getActivity(), mCacheKey, mUrl);
                }
                loadPage();
                return true;
            default:
                return true;
        }
    }

    /**
     * In the QUIT state with the network connected, nothing is done; offline, a signature request
     * falls back to loading without signing, and any other request shows the blocked network
     * state.
     */
    @Override
    public void onRestStateChanged(final RestRequestBase request, final RestRequestBase.RestState restState) {
        switch (restState) {
            case QUIT:
                if(TaltevoApp.getNetHelper().isConnected()){
                    break;
                }

                if(request.getId() == REST_ID_SIGNATURE){
                    loadPageIgnoreSignSuffix();
                    break;
                }

                cancelCountDownTimer();
                ActivityUtils.checkNotNull(mProgress).networkblocked();

                activityProxy.setTitle("");
                break;
            default:
                break;
        }
    }

    /**
     * Every error is reported as handled; canGoBack is worked out first so the overlay can offer a
     * back button.
     */
    @Override
    public boolean onRestError(final RestRequestBase request, final int errorCode, String errorMessage) {
        boolean canGoBack = false;
        if(null != mWebView){
            canGoBack = mWebView.canGoBack() ? true : false;
        }
        int id = request.getId();
        switch (id) {
            case REST_ID_LOAD_ENTRY:
                mGotoLoginWhileError = false;
                cancelCountDownTimer();
                ActivityUtils.checkNotNull(mProgress).error(R.drawable.uikit_blankpage_error_interface_icon, getStaticString(R.string.webview_api_error), getStaticString(R.string.webview_retry), canGoBack);
                activityProxy.setTitle("");
                break;
            case REST_ID_SIGNATURE:
                // Index pages ask tourists to log in
                if (isKeyIndex && !LogonHelper.isLoggedIn()) {
                    mGotoLoginWhileError = true;
                    showNeedLoginHint();
                } else {
                    mGotoLoginWhileError = false;
                    cancelCountDownTimer();
                    ActivityUtils.checkNotNull(mProgress).error(R.drawable.uikit_blankpage_error_interface_icon, getStaticString(R.string.webview_auth_failed), getStaticString(R.string.webview_retry), canGoBack);
                }
                activityProxy.setTitle("");
                break;
            default:
                break;
        }
        return true;
    }
    /*
     * callback for rest: end
     */

    /*
     * public api: begin
     */

    public void refresh() {
        String param = "";
        // for fragment
        Bundle bundle = getArguments();
        if (null == bundle) {
            param = "";
        } else {
            // The JSON "param" argument, when present, takes priority over the Bundle's url and
            // cache key.
            param = bundle.getString("param");
        }
        if (!Utils.isNullString(param)) {
            try {
                JSONObject paramObj = new JSONObject(param);
                this.mUrl = paramObj.optString(KEY_TARGET_URL);
                this.mCacheKey = paramObj.optString(KEY_CACHE_KEY);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (null != bundle) {
            this.mUrl = getArguments().getString(KEY_TARGET_URL);
            this.mCacheKey = getArguments().getString(KEY_CACHE_KEY);
        }

        ELog.d(TAG, "mUrl = " + this.mUrl);
        ELog.d(TAG, "cacheKey = " + this.mCacheKey);

        // A cache key takes the url from the preferences
        if (!Utils.isNullString(this.mCacheKey)) {
            // A non-empty cache key always replaces mUrl, even with "" when nothing is stored; an
            // empty result then goes to loadCacheEntry below.
            this.mUrl = BasePreferences.getString(getActivity(), this.mCacheKey, "");
        }

        if(null != mUrl){
            // All spaces are removed from the URL before parsing.
            mUrl = mUrl.replace(" ", "");
            // Urls with uniToken need the app's user agent
            Uri uri = Uri.parse(mUrl);
            Set<String> set = uri.getQueryParameterNames();
            if (!set.isEmpty()) {
                if (set.contains("uniToken")) {
                    // Only URLs with a uniToken query parameter get the app's user agent appended
                    // to the webview default; mWebView must already exist, so refresh can only run
                    // after onViewCreated.
                    mWebView.getSettings().setUserAgentString(mWebView.getDefaultWebSettingUserAgent() + " " + StaticUtils.getUserAgent(false));
                }
            }
        }

        if (!Utils.isNullString(mUrl)) {
            signature();
        } else {
            loadCacheEntry();
        }
    }

    /**
     * Switches the overlay from state 4 or 5 back to loading, or otherwise marks it loaded, then
     * reloads.
     */
    public void reloadCurrentPage() {
        if (null != mWebView) {
            if (getActivity() != null && !(getActivity() instanceof MainActivity)) {
                ActionBar bar = ((AppCompatActivity) getActivity()).getSupportActionBar();
                if (bar != null) {
                    bar.setDisplayShowTitleEnabled(true);
                }
            }
            if (ActivityUtils.checkNotNull(mProgress).getProgress() == 4 || ActivityUtils.checkNotNull(mProgress).getProgress() == 5) {
                ActivityUtils.checkNotNull(mProgress).loading();
                setWebTitle(getStaticString(R.string.loading));
            } else {
                ActivityUtils.checkNotNull(mProgress).loadingSuccess();
            }

            // A webview that never loaded a URL, for example after a failed entry or signature
            // request, runs the whole refresh pipeline again instead of reloading.
            if(Utils.isNullString(mWebView.getUrl())){
                refresh();
            }else {
                mWebView.reload();
            }
        }
    }

    /*
     * public api: end
     */

    private void loadCacheEntry() {
        ELog.d(TAG, "loadCacheEntry");
        ListTreasureRequest request = new ListTreasureRequest(getActivity());
        request.setId(REST_ID_LOAD_ENTRY);
        request.setRestCallback(WebViewFragment.this);
        executeRequest(request.call());
    }

    /**
     * Ends in one of three ways: a pending signature request or login hint, a URL taken over by
     * OauthController, or a direct load.
     */
    private void signature() {
        if (signCompact()) {
            return;
        }
        if (OauthController.handle(getActivity(), mWebView, mUrl)) {
            return;
        }

        loadPage();
    }

    /**
     * Requests a signature for urls that need one.
     */
    private boolean signCompact() {
        // Returns true when it took over the load, either by showing the login hint or by sending
        // the signature request.
        if (needSignature() && !skipSignatureWhileTourist()) {
            // Index pages ask tourists to log in
            if (isKeyIndex && !LogonHelper.isLoggedIn()) {
                mGotoLoginWhileError = true;
                showNeedLoginHint();
            } else {
                mGotoLoginWhileError = false;
                GetBizSignatureRequest request = new GetBizSignatureRequest(getActivity());
                request.setId(REST_ID_SIGNATURE);
                request.setRestCallback(WebViewFragment.this);
                // A 401 from the signature call is passed to setIgnoreErrorCode.
                request.setIgnoreErrorCode(401);
                executeRequest(request.call());
            }
            return true;
        }

        return false;
    }

    /**
     * Signing is needed only when the URL fragment equals the sign suffix fragment, ignoring case.
     */
    private boolean needSignature() {
        if(null == mUrl){
            return false;
        }
        String fragment = FragmentFilter.parse(mUrl);
        return fragment.equalsIgnoreCase(Oauth.SIGN_SUFFIX.getFragment());
    }

    private boolean skipSignatureWhileTourist() {
        // Skipping applies only to logged out users whose URL has tourist_skip_sign=1; a value of
        // 0 or a missing parameter still signs.
        if(null != mUrl && !LogonHelper.isLoggedIn()) {
            String param = Uri.parse(mUrl).getQueryParameter("tourist_skip_sign");
            if (!Utils.isNullString(param)) {
                return "1".equals(param);
            }
        }
        return false;
    }

    /**
     * Clears the title, stops the timeout and shows the login prompt without a back button;
     * callers set mGotoLoginWhileError first so the button opens the login screen.
     */
    private void showNeedLoginHint() {
        setWebTitle("");
        cancelCountDownTimer();
        ActivityUtils.checkNotNull(mProgress).error(R.drawable.uikit_blankpage_error_interface_icon, getStaticString(R.string.webview_login_require), getStaticString(R.string.webview_goto_login), false);
    }

    private void loadPage() {
        if (mUrl == null){
            return;
        }

        if (!isAdded()) {
            return;
        }

        // The fragment must still be added and its activity not finishing, since an async REST
        // callback can arrive after it has left.
        if (getActivity() == null || getActivity().isFinishing()){
            return;
        }

        ELog.d(TAG, "loadPage, mUrl = " + mUrl);

        JSONObject jsonObject = new JSONObject();
        // The webview receives the URL wrapped in a JSON object under "url", not as a plain
        // string.
        jsonObject.put("url", mUrl);

        // Reports the start of the load together with the host activity and the current time in
        // milliseconds.
        EventBus.getDefault().post(new StartLoadUrlEvent(getActivity(), System.currentTimeMillis()));

        if(null == mWebView){
            mWebView = new MyWebView(getContext());
            webPage.init(mWebView);
        }
        mWebView.loadPage(0, jsonObject.toString());
    }

    private void loadPageIgnoreSignSuffix() {
        if (null == mUrl){
            return;
        }
        // Removes "#" plus the sign suffix fragment, so needSignature is false for this URL from
        // now on.
        mUrl = mUrl.replace("#" + Oauth.SIGN_SUFFIX.getFragment(), "");
        loadPage();
    }

    /**
     * Not a plain query: when there is history it also sets the overlay from state 4 or 5 to
     * loading, turns the action bar title back on outside the main activity and calls goBack, then
     * returns true.
     */
    public boolean canGoBack() {
        if (null != mWebView) {
            if (mWebView.canGoBack()) {
                if (ActivityUtils.checkNotNull(mProgress).getProgress() == 5 || ActivityUtils.checkNotNull(mProgress).getProgress() == 4) {
                    ActivityUtils.checkNotNull(mProgress).loading();
                }
                if (getActivity() != null && !(getActivity() instanceof MainActivity)) {
                    ActionBar bar = ((AppCompatActivity) getActivity()).getSupportActionBar();
                    if (bar != null) {
                        bar.setDisplayShowTitleEnabled(true);
                    }
                }
                mWebView.goBack();
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Lets the page handle the back key when it asked for it.
     * @return true if the back press was passed to the page
     */
    public boolean onBackPressedInterceptSupport() {
        if(null != mWebView){
            if(mWebView.isValid()) {
                if (mWebView.isOnBackPressedInterceptSupport()) {
                    if (null != getActivity()) {
                        // The page handles the back key through this event; the webview's history
                        // is left alone.
                        EventBus.getDefault().post(new EHWebViewBackPressedEvent());
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Null before onViewCreated and after onDestroy.
     */
    public MyWebView getWebView() {
        return mWebView;
    }

    /*
     * callback for webview: begin
     */
    @Override
    public void onScroll(int l, int t, int oldl, int oldt) {
        // Only a WebViewActivity host reacts, and alpha is either 0 or 255; a vertical scroll of 0
        // gives a transparent navigator.
        if (getActivity() != null && getActivity() instanceof WebViewActivity) {
            // Navigator turns opaque after scrolling past 64dp
            if (t > DensityUtils.dp2px(getActivity(), 64)) {
                ((WebViewActivity) getActivity()).updateNavigatorByAlpha(255);
            } else {
                ((WebViewActivity) getActivity()).updateNavigatorByAlpha(0);
            }

        }
    }

    /**
     * A WebViewActivity shows its own navigation bar; other AppCompat hosts show their support
     * action bar if they have one.
     */
    private void showNavigatorBar() {
        if (getActivity() != null) {
            if (getActivity() instanceof WebViewActivity) {
                ((WebViewActivity) getActivity()).showNavigationBar();
            } else if(getActivity() instanceof AppCompatActivity){
                if(((AppCompatActivity) getActivity()).getSupportActionBar() != null){
                    ((AppCompatActivity) getActivity()).getSupportActionBar().show();
                }
            }
        }
    }

    /**
     * The reverse of showNavigatorBar, using the same choice of bar.
     */
    private void hidNavigatorBar() {
        if (getActivity() != null) {
            if (getActivity() instanceof WebViewActivity) {
                ((WebViewActivity) getActivity()).hideNavigationBar();
            } else if(getActivity() instanceof AppCompatActivity){
                if(((AppCompatActivity) getActivity()).getSupportActionBar() != null){
                    ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
                }
            }
        }
    }

    /**
     * Returns true only when the dialog is shown; official URLs and ones already accepted skip it.
     * Acceptance is recorded only through the positive button, so a dialog closed another way
     * shows again for that URL.
     */
    public boolean showDisclaimerDialog(Context context, final String url) {
        if (Utils.isNullString(url)) {
            return false;
        }

        // Official or already accepted urls need no disclaimer
        if (WhiteListUtils.isOfficial(url) || WebUtils.isDisclaimerAccepted(url)) {
            return false;
        }

        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.browser_disclaimer_title)
                .setMessage(R.string.browser_disclaimer_dialog_hint)
                .setPositiveButton(R.string.known, (dialog1, which) -> {
                    WebUtils.setDisclaimerAccepted(url);
                }).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return true;
    }

    /*
     * callback for webview: end
     */
    public void setWebTitle(String title) {
        if(isNested){
            return;
        }
        if (getActivity() != null && getActivity() instanceof BaseFragmentActivity) {
            if(getActivity() instanceof MainActivity){
                return;
            }
            ((BaseFragmentActivity) getActivity()).setTitle(title);
        }
    }

    /**
     * Tells pages the app came back to the foreground, unless the host is gone or finishing.
     */
    @Override
    public void onBackgroundToForeground() {
        if (null == getActivity() || getActivity().isFinishing()) {
            return;
        }
        EventBus.getDefault().post(new EHWebViewBackgroundToForegroundEvent());
    }

    @Override
    public void onForegroundToBackground() {
    }

    /**
     * Bridge handed to the webview in onViewCreated; every call goes to whatever activity the
     * fragment has at that moment.
     */
    private final ActivityProxy activityProxy = new ActivityProxy() {
        @Override
        public Activity getActivity() {
            return WebViewFragment.this.getActivity();
        }

        @Override
        public Context getContext() {
            return getActivity();
        }

        @Override
        public void startActivityForResult(RequestProxy.RequestResult result) {
            // The pending request is stored even when it or its intent is null, which replaces any
            // earlier pending request.
            RequestResult = result;
            if (null != result) {
                Intent intent = result.getIntent();
                if (null != intent) {
                    jsRequestForResult.launch(intent);
                }
            }
        }

        @Override
        public void startActivity(Intent intent) {
            Activity activity = getActivity();
            if (activity != null && !activity.isFinishing()) {
                activity.startActivity(intent);
            }
        }

        @Override
        public void setDataForResult(int resultCode, Intent data) {
            Activity activity = getActivity();
            if (activity != null && !activity.isFinishing()) {
                activity.setResult(resultCode, data);
            }
        }

        @Override
        public void finish() {
            Activity activity = getActivity();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }

        @Override
        public void setTitle(final String title) {
            // Titles from the page go through onReceivedTitle, so the first-page display name rule
            // still applies.
            EventBus.getDefault().post(new ReceivedTitleEvent(mWebView, title));
        }

        @Override
        public void showTitleBar(final boolean isShowTitle) {
            // On the main thread the main activity is also padded, by action bar plus status bar
            // height when the bar is shown and by status bar height when hidden; from other
            // threads only the bar is shown or hidden.
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                if (isShowTitle) {
                    showNavigatorBar();
                    if(getActivity() instanceof MainActivity){
                        getView().setPadding(0, DensityUtils.getActionBarHeight(getActivity()) + DensityUtils.getStatusBarHeight(getActivity()), 0, 0);
                    }
                } else {
                    hidNavigatorBar();
                    if(getActivity() instanceof MainActivity){
                        getView().setPadding(0, DensityUtils.getStatusBarHeight(getActivity()), 0, 0);
                    }
                }
            } else {
                getActivity().runOnUiThread(() -> {
                    if (isShowTitle) {
                        showNavigatorBar();
                    } else {
                        hidNavigatorBar();
                    }
                });
            }
        }

        @Override
        public void showWaitingDialog(String msg) {
            WebViewFragment.this.showProgress(msg);
        }

        @Override
        public void dismissWaitingDialog() {
            WebViewFragment.this.hideProgress();
        }

        @Override
        public void invalidateOptionsMenu(MenuFeature menuFeature) {
            Activity activity = getActivity();
            if (activity != null && !activity.isFinishing()) {
                activity.invalidateOptionsMenu();
            }
        }

        // Fetches the thread pool on first use and sets or clears the same flag value that
        // onResume and onPause adjust, based on isActive at submit time.
        @Override
        public <T> Future<T> proxyJob(ThreadPool.Job<T> jc, FutureListener<T> listener, boolean isInMainThread, int priority) {
            if(null == threadPool){
                threadPool = TaltevoApp.getThreadPool();
            }

            // Jobs of a resumed fragment run with the interactive flag
            if(isActive){
                priority |= 1073741824;
            }else {
                priority = priority & ~1073741824;
            }

            Future<T> future = threadPool.submit(jc, listener, isInMainThread, priority);
            // Futures are tracked only while the fragment is not finishing, so lifecycle methods
            // never see jobs submitted after that.
            if(!isFinishing()) {
                subThread.put(future, null);
            }else{
                ELog.w(TAG, "proxyJob, You'd better not use proxyJob when Activity.Finished");
            }
            return future;
        }

        @Override
        public void onBackPressed() {
            // canGoBack already navigates back when it returns true; otherwise the host activity
            // finishes.
            if (canGoBack()) {
            } else {
                Activity activity = getActivity();
                if (activity != null && !activity.isFinishing()) {
                    activity.finish();
                }
            }
        }
    };
}
