/*
 * Exposes page-facing calls, run on the UI thread, that let a web page control its host screen:
 * closing it, routing elsewhere, showing or hiding the navigation bar and menu, and setting the
 * title, bar style and menu items. Each call branches on the host activity type: a WebViewActivity
 * is driven directly, while other hosts get action-bar calls or EventBus events. The menu
 * configuration calls keep the caller's JsContext registered under a generated id tagged
 * "menu_click". A local-broadcast receiver, registered in the constructor and removed in
 * onRecycle, later finds those contexts and calls them back with the tapped menu index.
 */
package com.taltevo.android.browser.jssdk;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.taltevo.android.app.actions.EHAction;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.browser.FeatureProxy;
import com.taltevo.android.browser.JsContext;
import com.taltevo.android.browser.JsInterface;
import com.taltevo.android.browser.RunOnType;
import com.taltevo.android.browser.event.HideMenuEvent;
import com.taltevo.android.browser.event.ShowMenuEvent;
import com.taltevo.android.browser.navigator.MenuConfig;
import com.taltevo.android.browser.ui.WebViewActivity;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.events.webview.WebViewH5ConfigTitleEvent;
import com.taltevo.android.router.Router;
import com.taltevo.android.router.RouterCallback;
import com.taltevo.android.support.json.JSONArray;
import com.taltevo.android.support.json.JSONException;
import com.taltevo.android.support.json.JSONObject;
import com.taltevo.android.vendor.main.MainActivity;
import com.taltevo.android.volley.vendor.tools.GsonHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class WebViewApi extends ApiWrapper {
    private final String TAG = "WebViewApi";

    /**
     * Tag stored with each menu JsContext; the receiver matches on it case-insensitively to find
     * which contexts want menu-click callbacks.
     */
    private final String OPTION_MENU_CLICK = "menu_click";

    private BroadcastReceiver mReceiver;
    /**
     * Id of the JsContext currently registered for menu clicks; each menu configuration expires
     * this id before storing the new context under a fresh one.
     */
    private int mJsContextId;

    public WebViewApi(FeatureProxy featureProxy) {
        super(featureProxy);

        // Forwards menu-click broadcasts sent inside the app to the page that configured the menu.
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if(null != intent && intent.getAction().equalsIgnoreCase(EHAction.EH_LOCAL_ACTION_WEBVIEW_MENU_CLICK)) {
                    ELog.d(TAG, "onReceive, action = " + intent.getAction());

                    // Scans every registered id and calls back only those tagged with
                    // OPTION_MENU_CLICK; an id whose context is no longer found is skipped.
                    for(final Map.Entry<Integer, String> entry : optionIds.entrySet()) {
                        if(null != entry.getValue() && entry.getValue().equalsIgnoreCase(OPTION_MENU_CLICK)) {
                            JsContext jsContext = getJsContext(entry.getKey());
                            if(null != jsContext) {
                                // A missing "index" extra yields 0, so such an intent reports
                                // {"index":0} to the page.
                                int index = intent.getIntExtra("index", 0);
                                JSONObject option = new JSONObject();
                                option.put("index", index);
                                jsContext.callback(option, false);
                            }
                        }
                    }
                }

            }
        };
        // Because LocalBroadcastManager is used, only broadcasts sent within this app process
        // reach the receiver; this registration must stay paired with the unregister in onRecycle.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mReceiver, new IntentFilter(EHAction.EH_LOCAL_ACTION_WEBVIEW_MENU_CLICK));
    }

    @Override
    protected void onRecycle() {
        // Unregisters before the parent recycles so that later broadcasts no longer reach contexts
        // owned by this API.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mReceiver);
        super.onRecycle();
    }

    /**
     * 隐藏导航栏（已过期）
     */
    @Deprecated
    @JsInterface(RunOnType.UI_THREAD)
    public void hideNavbar() {
        // With no host activity there is nothing to hide, and returning early also avoids casting
        // null.
        if(null == getActivity()) {
            return;
        }
        if(getActivity() instanceof WebViewActivity) {
            ((WebViewActivity) getActivity()).hideNavigationBar();
        } else {
            // Any host that is not a WebViewActivity is cast to AppCompatActivity, so this branch
            // expects an AppCompat host; the action bar may be absent, hence the null check.
            if(((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
                ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
            }
        }
    }

    /**
     * 显示导航栏（已过期）
     */
    @Deprecated
    @JsInterface(RunOnType.UI_THREAD)
    public void showNavbar() {
        if(null == getActivity()) {
            return;
        }
        if(getActivity() instanceof WebViewActivity) {
            ((WebViewActivity) getActivity()).showNavigationBar();
        } else {
            // Mirrors hideNavbar: shows the support action bar if the host has one.
            if(((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
                ((AppCompatActivity) getActivity()).getSupportActionBar().show();
            }
        }
    }

    @JsInterface(RunOnType.UI_THREAD)
    public void closeWindow() {
        if(null != getActivity()) {
            ELog.e(TAG, "closeWindow()");
            // Finishing the activity closes the whole page rather than going back in the web
            // view's history.
            getActivity().finish();
        }
    }

    /**
     * 关闭当前页面，转而跳转到目标页面
     */
    @JsInterface(RunOnType.UI_THREAD)
    public void closeWindowAndRouteTo(final JsContext jsContext) {
        ELog.e(TAG, "closeWindowAndRouteTo()");

        try {
            // If reading "route" throws a JSONException, it is only printed below and the page
            // receives no callback.
            String route = jsContext.getArg().getString("route");
            Router.open(getActivity(), route, new RouterCallback() {
                @Override
                public void error(Context context, Uri uri, Throwable throwable) {
                    // Routing errors and unknown routes report failure to the page and leave the
                    // current window open.
                    jsContext.fail();
                }

                @Override
                public void notFound(Context context, Uri uri) {
                    jsContext.fail();
                }

                @Override
                public void beforeOpen(Context context, Uri uri) {

                }

                @Override
                public void afterOpen(Context context, Uri uri) {
                    // The current window is finished only after the target has opened, so a failed
                    // route keeps the user on this page; the null check covers an activity that is
                    // already gone.
                    if(null != getActivity()) {
                        getActivity().finish();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 隐藏菜单
     */
    @JsInterface(RunOnType.UI_THREAD)
    public void hideMenu(final JsContext jsContext) {
        if(null == getActivity()) {
            return;
        }
        if(getActivity() instanceof WebViewActivity) {
            ((WebViewActivity) getActivity()).hideMenu();
        } else {
            if(null != jsContext) {
                // Other hosts learn of the request through an EventBus event carrying the calling
                // web view, which tells a listener which page asked.
                EventBus.getDefault().post(new HideMenuEvent(jsContext.getWebView()));
            }
        }
    }

    /**
     * 显示菜单
     */
    @JsInterface(RunOnType.UI_THREAD)
    public void showMenu(final JsContext jsContext) {
        if(null == getActivity()) {
            return;
        }
        if(getActivity() instanceof WebViewActivity) {
            ((WebViewActivity) getActivity()).showMenu();
        } else {
            if(null != jsContext) {
                EventBus.getDefault().post(new ShowMenuEvent(jsContext.getWebView()));
            }
        }
    }

    /**
     * 配置导航栏中的选项
     */
    @JsInterface(RunOnType.UI_THREAD)
    public void configMenuList(final JsContext jsContext) {
        if(null == getActivity()) {
            return;
        }
        // When "configs" is missing the call does nothing, including the menu-click registration.
        JSONArray optionsArray = jsContext.getArg().optJSONArray("configs");
        if(null != optionsArray) {
            List<MenuConfig> menuConfigs = new ArrayList<>();
            int count = optionsArray.length();
            for(int i = 0; i < count; i++) {
                try {
                    // Each element is turned back into a string and mapped onto MenuConfig with
                    // Gson; an element that fails to read is printed and skipped, so three configs
                    // with one bad entry yield two menu items.
                    JSONObject optionJsonObject = optionsArray.getJSONObject(i);
                    if(null != optionJsonObject) {
                        MenuConfig option = GsonHelper.fromJson(optionJsonObject.toString(), MenuConfig.class);
                        menuConfigs.add(option);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Only a WebViewActivity host receives the parsed menus, but the click callback below
            // is registered for any host.
            if(getActivity() instanceof WebViewActivity) {
                ((WebViewActivity) getActivity()).configMenus(menuConfigs);
            }

            // Swaps the registration: the old menu context is expired and this call's context is
            // stored under a fresh id with the menu_click tag, so later taps reach this call's
            // callback.
            expiredJsContext(mJsContextId);
            mJsContextId = contextIdGenerator();
            newJsContext(mJsContextId, jsContext, OPTION_MENU_CLICK);
        }
    }


    /**
     * 替换导航栏中的菜单选项，可通过 maxShowCount 指定最多显示数量
     */
    @JsInterface(RunOnType.UI_THREAD)
    public void replaceMenuWithItems(final JsContext jsContext) {
        if(null == getActivity()) {
            return;
        }
        JSONObject jsonObject = jsContext.getArg();
        Integer maxShowCount = null;
        if(jsonObject.has("maxShowCount")) {
            // maxShowCount stays null when the key is absent, and null is what replaceMenus then
            // receives; when the key is present, 2 is passed to getInt as the fallback.
            maxShowCount = jsonObject.getInt("maxShowCount", 2);
        }
        JSONArray optionsArray = jsonObject.optJSONArray("configs");

        if(null != optionsArray) {
            List<MenuConfig> menuConfigs = new ArrayList<>();
            int count = optionsArray.length();
            for(int i = 0; i < count; i++) {
                try {
                    JSONObject jsObject = optionsArray.getJSONObject(i);
                    if(null != jsObject) {
                        MenuConfig option = GsonHelper.fromJson(jsObject.toString(), MenuConfig.class);
                        menuConfigs.add(option);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if(getActivity() instanceof WebViewActivity) {
                ((WebViewActivity) getActivity()).replaceMenus(menuConfigs, maxShowCount);
            }

            // Same swap as in configMenuList: later menu taps reach this call's callback instead
            // of the previous one.
            expiredJsContext(mJsContextId);
            mJsContextId = contextIdGenerator();
            newJsContext(mJsContextId, jsContext, OPTION_MENU_CLICK);
        }
    }


    /**
     * 配置标题
     */
    @JsInterface(RunOnType.UI_THREAD)
    public void configTitle(final JsContext jsContext) {
        // Because the title is read with optString, a missing key still goes through the branches
        // below.
        String title = jsContext.getArg().optString("title");
        Activity activity = getActivity();

        // Order matters: MainActivity is checked first, then BaseFragmentActivity, then
        // AppCompatActivity, so a host matching more than one type takes the first branch. A
        // MainActivity host gets an EventBus event instead of a direct title change.
        if (activity instanceof MainActivity){
            EventBus.getDefault().post(new WebViewH5ConfigTitleEvent(getWebView(), title));
        }else if (activity instanceof BaseFragmentActivity){
            ((BaseFragmentActivity) activity).setTitle(title);
        }else if (activity instanceof AppCompatActivity){
            ActionBar supportActionBar = ((AppCompatActivity) activity).getSupportActionBar();
            if (supportActionBar != null){
                supportActionBar.setTitle(title);
            }
        }
    }


    /**
     * 配置导航栏
     */
    @JsInterface(RunOnType.UI_THREAD)
    public void configNavigationBar(final JsContext jsContext) {
        // Returns early when the host is missing or already finishing, so no toolbar changes are
        // made to a closing screen.
        if (null == getActivity() || getActivity().isFinishing()) {
            return;
        }

        //  背景色
        JSONObject jsonObject = jsContext.getArg();
        String bgColor = jsonObject.optString("bgColor");
        //  是否显示导航栏底部分割线
        boolean bottomLineEnable = jsonObject.optBoolean("bottomLineEnable");
        //导航栏样式
        String style = jsonObject.optString("style");

        // Only a WebViewActivity host applies these settings; other hosts ignore the call.
        if (getActivity() instanceof WebViewActivity) {
            WebViewActivity activity = ((WebViewActivity) getActivity());
            activity.configToolbar(bgColor);
            if (null != style)
                activity.configToolbarStyle(style);
            activity.configToolbarBottomLine(bottomLineEnable);
        }
    }
}
