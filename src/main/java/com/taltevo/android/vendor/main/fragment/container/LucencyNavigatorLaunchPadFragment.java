/*
 * Shows a launchpad layout picked by name inside a nested scroll area, with an optional toolbar
 * carrying search, scan and message alert entries. Arguments are read in onCreate and the view
 * tree is built in code. onViewCreated gives the scroll area, name, type and a kept request
 * handler to a LaunchPadLayoutViewHelper and starts the load. The helper's listener calls restyle
 * the status bar and toolbar and pass the controller to the host's Callback. Refresh, user info
 * and community change events reload through the same helper, and the toolbar's alert entry is
 * updated on view creation, resume and tab selection.
 */
package com.taltevo.android.vendor.main.fragment.container;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;

import com.qmuiteam.qmui.nestedScroll.QMUIContinuousNestedScrollLayout;
import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.events.app.UserSystemInfoChangedEvent;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.modual.standardlaunchpad.LaunchPadLayoutViewHelper;
import com.taltevo.android.modual.standardlaunchpad.StandardLaunchPadLayoutController;
import com.taltevo.android.modual.standardlaunchpad.events.ConfigLaunchPadRefreshEvent;
import com.taltevo.android.support.qrcode.CaptureV2Activity;
import com.taltevo.android.vendor.main.MessageAlterProvider;
import com.taltevo.android.vendor.modual.search.SearchV2Activity;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A launchpad page: the launchpad layout named by the "layoutName" argument, in a nested scroll
 * area, with a toolbar of its own unless "toolbarEnable" is false (when a parent page supplies
 * it). The host can follow the layout through setCallback; tapping the tab again scrolls to the
 * top and reloads.
 */
public class LucencyNavigatorLaunchPadFragment extends BaseLaunchpadFragment
        implements StandardLaunchPadLayoutController.OnLayoutListener {

    /**
     * Argument keys read in onCreate; a missing key falls back to the default name, a toolbar and
     * type 2.
     */
    private static final String KEY_LAYOUT_NAME = "layoutName";
    private static final String KEY_TOOLBAR_ENABLE = "toolbarEnable";
    private static final String KEY_LAUNCHPAD_TYPE = "launchpadType";
    private static final String DEFAULT_LAYOUT_NAME = "ServiceMarketLayout";

    /**
     * Told each time the launchpad layout has loaded; the controller may be null.
     */
    public interface Callback {
        void onLayoutLoaded(StandardLaunchPadLayoutController controller);
    }

    /**
     * The same defaults apply when the page has no arguments at all.
     */
    private String mLayoutName = DEFAULT_LAYOUT_NAME;
    private boolean mToolbarEnable = true;
    private int mLaunchpadType = 2;
    private Toolbar mToolbar;
    private QMUIContinuousNestedScrollLayout mScrollLayout;
    private LaunchPadLayoutViewHelper mLaunchPadLayoutViewHelper;
    private RequestHandler mRequestHandler;
    /**
     * Host set through setCallback; while it is null, nobody is told about loads.
     */
    private Callback mCallback;

    public void setCallback(Callback callback) {
        this.mCallback = callback;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Bundle.getString with a default also returns the default when the stored value is
            // null.
            mLayoutName = arguments.getString(KEY_LAYOUT_NAME, DEFAULT_LAYOUT_NAME);
            mToolbarEnable = arguments.getBoolean(KEY_TOOLBAR_ENABLE, true);
            mLaunchpadType = arguments.getInt(KEY_LAUNCHPAD_TYPE, 2);
        }
        if (mLayoutName == null) {
            mLayoutName = DEFAULT_LAYOUT_NAME;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        if (mToolbarEnable) {
            mToolbar = new Toolbar(context);
            mToolbar.setTitle(mActionBarTitle);
            // updateToolbarMenu and updateAlerts look items up in this menu, and both skip items
            // that are missing.
            mToolbar.inflateMenu(R.menu.menu_main);
            // The click counts as handled only when onToolbarMenuClick returns true.
            mToolbar.setOnMenuItemClickListener(item -> onToolbarMenuClick(item.getItemId()));
            root.addView(mToolbar, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        FrameLayout content = new FrameLayout(context);
        mScrollLayout = new QMUIContinuousNestedScrollLayout(context);
        content.addView(mScrollLayout, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Height 0 with weight 1 gives the frame around the scroll area all the height left under
        // the toolbar.
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The handler must exist before init, which receives it. It is built once per fragment and
        // kept when the view is created again.
        prepareRequestHandler();
        mLaunchPadLayoutViewHelper = new LaunchPadLayoutViewHelper();
        mLaunchPadLayoutViewHelper.init(this, mScrollLayout, mLaunchpadType, mLayoutName, mRequestHandler, this);
        mLaunchPadLayoutViewHelper.update();
        // Menu visibility and the alert entry are set once the toolbar and its menu exist; without
        // a toolbar both return early.
        updateToolbarMenu(mToolbar);
        updateAlerts();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The alert entry is updated each time the page comes back to the front.
        updateAlerts();
    }

    public LaunchPadLayoutViewHelper getLaunchPadLayoutViewHelper() {
        return mLaunchPadLayoutViewHelper;
    }

    /**
     * Id of the loaded launchpad layout, null before it loads.
     */
    public Long getLayoutId() {
        return mLaunchPadLayoutViewHelper == null ? null : mLaunchPadLayoutViewHelper.getLayoutId();
    }

    /**
     * The tab was tapped again: back to the top, and the layout is loaded again.
     */
    @Override
    public void onCurrentPageClick() {
        if (mLaunchPadLayoutViewHelper != null) {
            mLaunchPadLayoutViewHelper.scrollToTop();
            mLaunchPadLayoutViewHelper.update();
        }
    }

    /**
     * The tab was selected: the status bar follows this page's style again.
     */
    @Override
    public void onCurrentPageSelected() {
        updateAppearanceStyle();
        updateAlerts();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfigLaunchPadRefresh(ConfigLaunchPadRefreshEvent event) {
        // The event is ignored when refresh is off or before the helper exists.
        if (event == null || !event.refreshEnable || mLaunchPadLayoutViewHelper == null) {
            return;
        }
        // Only the layout the event names is reloaded; without a name every layout is.
        Long layoutId = getLayoutId();
        // For example, an event naming layout 5 reloads only a page that loaded layout 5. A page
        // that has no id yet (null) never matches a named event.
        if (event.layoutId == null || event.layoutId.equals(layoutId)) {
            mLaunchPadLayoutViewHelper.update();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserSystemInfoChanged(UserSystemInfoChangedEvent event) {
        if (isFinishing()) {
            return;
        }
        // Login state decides whether the alert entry shows, so the menu is refreshed before the
        // layout reloads.
        updateToolbarMenu(mToolbar);
        if (mLaunchPadLayoutViewHelper != null) {
            mLaunchPadLayoutViewHelper.update();
        }
    }

    @Override
    public void onCommunityChanged() {
        super.onCommunityChanged();
        if (mLaunchPadLayoutViewHelper != null && getView() != null) {
            // The reload is posted to the view's queue, so it runs on the UI thread after the
            // current work. Without a view nothing happens.
            getView().post(() -> mLaunchPadLayoutViewHelper.update());
        }
    }

    private boolean onToolbarMenuClick(int itemId) {
        // When the access check fails, the click is left unhandled and no page opens.
        if (!AccessController.verify(getActivity(), Access.AUTH)) {
            return false;
        }
        if (itemId == R.id.menu_action_search) {
            Long layoutId = getLayoutId();
            // Search gets the loaded layout id, or 0 before one is known, together with the
            // current community id.
            SearchV2Activity.actionActivity(getActivity(), layoutId == null ? 0L : layoutId,
                    CommunityHelper.getCommunityId());
            return true;
        }
        if (itemId == R.id.menu_action_qrcode) {
            CaptureV2Activity.startPage(getActivity());
            return true;
        }
        // Other items, the alert entry among them, are not handled here.
        return false;
    }

    private void updateAlerts() {
        if (mToolbar == null || mToolbar.getMenu().findItem(R.id.menu_alert) == null) {
            return;
        }
        // The alert entry's action provider is updated only when it is a MessageAlterProvider; any
        // other provider, or none, is ignored.
        Object provider = MenuItemCompat.getActionProvider(mToolbar.getMenu().findItem(R.id.menu_alert));
        if (provider instanceof MessageAlterProvider) {
            ((MessageAlterProvider) provider).update();
        }
    }

    /**
     * A null controller keeps the old style and radius, and style 2 means dark text. The host's
     * callback is told last, after the page is restyled, and may receive null.
     */
    private void onLayoutLoaded(StandardLaunchPadLayoutController controller) {
        if (controller != null) {
            mAppearanceStyle = controller.getAppearanceStyle();
            mWidgetCornersRadius = controller.getWidgetCornersRadius();
        }
        updateAppearanceStyle();
        updateToolbarAppearanceStyle(mToolbar);
        if (mCallback != null) {
            mCallback.onLayoutLoaded(controller);
        }
    }

    @Override
    public void onLayoutStart() {
    }

    @Override
    public void layoutNotChanged(StandardLaunchPadLayoutController layoutController) {
    }

    @Override
    public void onLayoutFinished(StandardLaunchPadLayoutController layoutController) {
        // Finished and data loaded both lead to the same restyle and callback, so the host can be
        // told twice for one load.
        onLayoutLoaded(layoutController);
    }

    @Override
    public void onLayoutDataLoaded(StandardLaunchPadLayoutController layoutController) {
        onLayoutLoaded(layoutController);
    }

    @Override
    public void onLayoutFailed(int errorCode, String errorMsg) {
        // Only a failure that has a message, while the page is resumed, shows a warning tip.
        if (errorMsg != null && isResumed()) {
            showWarningTopTip(errorMsg);
        }
    }

    @Override
    public void onLayoutEmpty() {
    }

    @Override
    public void onLayoutChanged() {
        // A changed layout is loaded again.
        if (mLaunchPadLayoutViewHelper != null) {
            mLaunchPadLayoutViewHelper.update();
        }
    }

    /**
     * Runs the launchpad's requests through this page, with its progress indicator.
     */
    private void prepareRequestHandler() {
        // A handler kept from an earlier call is reused, along with the activity it was built
        // with, when the view is created again.
        if (mRequestHandler != null) {
            return;
        }
        mRequestHandler = new RequestHandler(getActivity()) {
            @Override
            public void call(Request request) {
                executeRequest(request);
            }

            @Override
            public void cancel(Request request) {
                if (request != null) {
                    request.cancel();
                }
            }

            @Override
            public void progressShow() {
                showProgress();
            }

            @Override
            public void progressHide() {
                hideProgress();
            }

            @Override
            public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent intent, int requestCode) {
                // The listener is not kept, and the result arrives at this fragment's
                // onActivityResult.
                startActivityForResult(intent, requestCode);
            }

            @Override
            public void onComplete(RestRequestBase request, RestResponseBase response) {
            }

            @Override
            public boolean onError(RestRequestBase request, int errorCode, String errorDescription) {
                return false;
            }
        };
    }
}
