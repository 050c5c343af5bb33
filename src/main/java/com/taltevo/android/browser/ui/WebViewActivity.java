/*
 * Hosts one web fragment that fills the screen and lets the page drive the activity's navigation
 * bar. onCreate builds a plain container and takes the title from "displayName", or else from
 * "title". It then either reuses the fragment found by tag or creates one with a copy of the
 * intent extras. The page-facing methods (replaceMenus, hideMenu, configToolbarStyle and the rest)
 * store state in fields or change the bar directly; onInitZlNavigation builds the menus from that
 * state, and onMenuClick reports taps back by local broadcast. Activity results go to the event
 * bus, permission results and back presses go to the fragment, and bus events time each page load.
 */
package com.taltevo.android.browser.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.taltevo.android.R;
import com.taltevo.android.app.actions.EHAction;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.browser.MyWebChromeClient;
import com.taltevo.android.browser.event.StartLoadUrlEvent;
import com.taltevo.android.browser.navigator.MenuConfig;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.events.webview.JsCallbackEvent;
import com.taltevo.android.events.webview.PageFinishedEvent;
import com.taltevo.android.events.webview.PageStartedEvent;
import com.taltevo.android.events.webview.WebViewChooseFileResultEvent;
import com.taltevo.android.sdk.widget.navigation.ZlMenuItem;
import com.taltevo.android.sdk.widget.navigation.ZlNavigationBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Full screen web page: hosts a WebViewFragment for the "url" extra, titled with "displayName"
 * (or "title"), and lets the page's JS configure the navigation bar (menus, colour, style) and
 * show or hide it.
 */
public class WebViewActivity extends BaseFragmentActivity {

    private static final String TAG = WebViewActivity.class.getSimpleName();
    private static final String TAG_FRAGMENT = "web_view_fragment";

    public static final String KEY_URL = "url";
    public static final String KEY_DISPLAY_NAME = "displayName";
    public static final String KEY_TITLE = "title";
    public static final String KEY_DECLARE_FLAG = "declareFlag";

    private WebViewFragment mFragment;
    private final List<MenuConfig> mMenus = new ArrayList<>();
    /**
     * Cap on how many menus get a place in the bar; null means no cap, and onInitZlNavigation
     * treats a negative value as 0.
     */
    private Integer mMaxShowCount;
    private boolean mMenuVisible = true;
    /**
     * Set only by configToolbarStyle; updateNavigatorByAlpha does nothing while it is false.
     */
    private boolean mTransparentBar;
    /**
     * Start time of the load being timed, taken from StartLoadUrlEvent; 0 means no load is being
     * timed.
     */
    private long mLoadStartTime;

    public static Intent newIntent(Context context, String url, String displayName) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(KEY_URL, url);
        if (displayName != null) {
            intent.putExtra(KEY_DISPLAY_NAME, displayName);
        }
        // Starting an activity from a context that is not an Activity, such as an application
        // context or a service, needs a new task.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public static void actionActivity(Context context, String url, String displayName) {
        context.startActivity(newIntent(context, url, displayName));
    }

    /**
     * Opens the page with the bundle as extras ("url", "displayName", "declareFlag", ...).
     */
    public static void actionActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, WebViewActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.browser_web_container);
        setContentView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        Intent intent = getIntent();
        String url = intent.getStringExtra(KEY_URL);
        String displayName = intent.getStringExtra(KEY_DISPLAY_NAME);
        if (TextUtils.isEmpty(displayName)) {
            displayName = intent.getStringExtra(KEY_TITLE);
        }
        if (!TextUtils.isEmpty(displayName)) {
            setTitle(displayName);
        }

        // After a configuration change or a restore, the fragment manager already holds the
        // fragment under this tag; reusing it keeps a second web fragment from being stacked in
        // the container.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAG_FRAGMENT);
        if (fragment instanceof WebViewFragment) {
            mFragment = (WebViewFragment) fragment;
        } else {
            // All extras reach the fragment. The url and title are then written over, so the
            // fragment gets the same title fallback as the activity, or "" when there is none.
            Bundle args = intent.getExtras() != null ? new Bundle(intent.getExtras()) : new Bundle();
            args.putString(KEY_URL, url);
            args.putString(KEY_TITLE, displayName == null ? "" : displayName);
            args.putBoolean("key_is_nested", false);
            mFragment = new WebViewFragment();
            mFragment.setArguments(args);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.browser_web_container, mFragment, TAG_FRAGMENT)
                    .commit();
        }
    }

    @Override
    protected void onInitZlNavigation(ZlNavigationBar zlNavigationBar) {
        super.onInitZlNavigation(zlNavigationBar);
        // Returning right after super leaves only what the base class adds; hidden or empty menus
        // add nothing.
        if (!mMenuVisible || mMenus.isEmpty()) {
            return;
        }
        // Example with 5 menus: a cap of 3 gives shown 3, overflow, direct 2, and menus 2 to 4 in
        // the group. A cap of 1 or 0 gives direct 0, so all five go to the group. A null cap shows
        // all five as text.
        int shown = mMaxShowCount == null ? mMenus.size() : Math.max(0, Math.min(mMaxShowCount, mMenus.size()));
        // With more menus than may be shown, the last shown place opens a list of the rest.
        boolean overflow = shown < mMenus.size();
        int direct = overflow ? Math.max(0, shown - 1) : shown;
        for (int i = 0; i < direct; i++) {
            // Each menu's id is its index in mMenus, which is the value onMenuClick checks and
            // sends back.
            zlNavigationBar.addTextMenuView(i, titleOf(i));
        }
        if (overflow) {
            List<ZlMenuItem> items = new ArrayList<>();
            for (int i = direct; i < mMenus.size(); i++) {
                items.add(new ZlMenuItem(i, titleOf(i)));
            }
            zlNavigationBar.addIconMenuGroupView(android.R.drawable.ic_menu_more, items);
        }
    }

    private String titleOf(int index) {
        MenuConfig config = mMenus.get(index);
        String title = config == null ? null : config.getTitle();
        return title == null ? "" : title;
    }

    /**
     * A menu tap goes to the page as {"index": i}.
     */
    @Override
    public boolean onMenuClick(int id) {
        // Ids outside 0 to size-1 are not page menus and go to the base class.
        if (id >= 0 && id < mMenus.size()) {
            Intent intent = new Intent(EHAction.EH_LOCAL_ACTION_WEBVIEW_MENU_CLICK);
            intent.putExtra("index", id);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            return true;
        }
        return super.onMenuClick(id);
    }

    public void configMenus(List<MenuConfig> menus) {
        replaceMenus(menus, null);
    }

    /**
     * Replaces the menus; at most maxShowCount take a place in the bar (null: all).
     */
    public void replaceMenus(List<MenuConfig> menus, Integer maxShowCount) {
        // The menus are copied into the activity's own list, so later changes to the caller's list
        // do not change the bar; null just clears it.
        mMenus.clear();
        if (menus != null) {
            mMenus.addAll(menus);
        }
        mMaxShowCount = maxShowCount;
        // Marks the options menu invalid so the framework recreates it; hideMenu and showMenu do
        // the same after flipping mMenuVisible.
        invalidateOptionsMenu();
    }

    public void hideMenu() {
        mMenuVisible = false;
        invalidateOptionsMenu();
    }

    public void showMenu() {
        mMenuVisible = true;
        invalidateOptionsMenu();
    }

    public void showNavigationBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.show();
        }
    }

    public void hideNavigationBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    /**
     * With the transparent bar style, fades the bar's background in as the page scrolls
     * (0 transparent, 255 opaque).
     */
    public void updateNavigatorByAlpha(int alpha) {
        ZlNavigationBar bar = getNavigationBar();
        if (bar == null || !mTransparentBar) {
            return;
        }
        Drawable background = bar.getBackground();
        if (background != null) {
            // mutate() keeps the alpha change on this bar's drawable rather than on other users of
            // the same drawable state; 300 is clamped to 255 and -5 to 0.
            background.mutate().setAlpha(Math.max(0, Math.min(255, alpha)));
        }
    }

    /**
     * Background colour of the bar, e.g. "#FF8800"; ignored when it cannot be parsed.
     */
    public void configToolbar(String bgColor) {
        ZlNavigationBar bar = getNavigationBar();
        if (bar == null || TextUtils.isEmpty(bgColor)) {
            return;
        }
        try {
            // Color.parseColor throws IllegalArgumentException for an unknown name or a bad hex
            // value such as "#FF88", and in that case the bar keeps its colour.
            bar.setBackgroundColor(Color.parseColor(bgColor));
        } catch (IllegalArgumentException e) {
            ELog.w(TAG, "bad bgColor " + bgColor);
        }
    }

    /**
     * "transparent" makes the bar transparent until the page scrolls; anything else the normal
     * style.
     */
    public void configToolbarStyle(String style) {
        ZlNavigationBar bar = getNavigationBar();
        if (bar == null || style == null) {
            return;
        }
        // The flag must be set before the updateNavigatorByAlpha call below, which returns early
        // while the flag is false.
        mTransparentBar = "transparent".equalsIgnoreCase(style);
        bar.setNavigationBarStyle(mTransparentBar ? ZlNavigationBar.NavigationBarStyle.TRANSPARENT
                : ZlNavigationBar.NavigationBarStyle.NORMAL);
        if (mTransparentBar) {
            // A white background faded to alpha 0 makes the bar start see-through; later scroll
            // calls raise the alpha toward opaque white.
            bar.setBackgroundColor(Color.WHITE);
            updateNavigatorByAlpha(0);
        }
    }

    public void configToolbarBottomLine(boolean enable) {
        ZlNavigationBar bar = getNavigationBar();
        if (bar != null) {
            bar.setShowDivider(enable);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStartLoadUrlEvent(StartLoadUrlEvent event) {
        // Only starts from this activity are timed, so loads in other web activities do not
        // overwrite the time.
        if (event != null && event.activity == this) {
            mLoadStartTime = event.time;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageStarted(PageStartedEvent event) {
        // Events from other web views are dropped by comparing the view instance.
        if (event == null || mFragment == null || event.webView != mFragment.getWebView()) {
            return;
        }
        ELog.d(TAG, "page started: " + event.startUrl);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageFinished(PageFinishedEvent event) {
        if (event == null || event.activity != this) {
            return;
        }
        // Resetting to 0 means only the first finish after a start is logged; for example, a start
        // at 1000 and a finish at 1450 logs 450 ms once.
        if (mLoadStartTime > 0) {
            ELog.d(TAG, "page loaded in " + (System.currentTimeMillis() - mLoadStartTime) + " ms");
            mLoadStartTime = 0;
        }
    }

    /**
     * Results of the page's file chooser and of activities its JS started go back to the page.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == MyWebChromeClient.CHOOSE_FILE_REQUEST_CODE) {
            // Results are handed over as event bus posts, so whatever waits for them subscribes to
            // these event types; other request codes go only to super.
            EventBus.getDefault().post(new WebViewChooseFileResultEvent(requestCode, resultCode, data));
        } else if (requestCode == WebViewFragment.REQUEST_JS) {
            EventBus.getDefault().post(new JsCallbackEvent(requestCode, resultCode, data));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result is passed on only while the fragment is added to this activity.
        if (mFragment != null && mFragment.isAdded()) {
            mFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onBackPressed() {
        // canGoBack is asked only when the fragment did not intercept. When either returns true
        // the activity stays open; otherwise the press goes to super.
        if (mFragment != null && (mFragment.onBackPressedInterceptSupport() || mFragment.canGoBack())) {
            return;
        }
        super.onBackPressed();
    }
}
