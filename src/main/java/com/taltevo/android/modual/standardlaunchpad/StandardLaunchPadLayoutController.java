/*
 * Drives a launchpad page in three steps: update shows the cached item groups, optionally requests
 * the named layout from the server, then shows, replaces or refreshes the widgets depending on the
 * reply. mItemGroupDTOs holds the groups, and mNextGroupIndex marks how far widget views have been
 * made. addWidgets adds widgets either all at once or, in lazy load mode, a few at a time as
 * onScroll, lazyLoadMore or loadTheRemain ask. Only the reply to mRequest, the newest request, is
 * acted on. onDestroy must be called to cancel it, destroy the widgets and leave EventBus, because
 * the constructor registers with EventBus.
 */
package com.taltevo.android.modual.standardlaunchpad;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.cache.StandardLaunchPadLayoutCache;
import com.taltevo.android.modual.standardlaunchpad.view.LaunchPadBaseView;
import com.taltevo.android.modual.standardlaunchpad.view.NewsFlashV2View;
import com.taltevo.android.modual.standardlaunchpad.view.navigator.GetUserBadgeCounterEvent;
import com.taltevo.android.modual.standardlaunchpad.view.smartcard.ui.LaunchpadSmartCardView;
import com.taltevo.android.rest.launchpad.GetLastLaunchPadLayoutByVersionCodeRequest;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.launchpad.GetLastLaunchPadLayoutByVersionCodeRestResponse;
import com.taltevo.rest.launchpad.LaunchPadLayoutDTO;
import com.taltevo.rest.launchpad.Widget;
import com.taltevo.rest.launchpadbase.ItemGroupDTO;
import com.taltevo.rest.ui.launchpad.GetLaunchPadLayoutBySceneCommand;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a launchpad page from its layout: reads the layout (item groups) from
 * StandardLaunchPadLayoutCache, asks the server for a newer version, and shows one widget per
 * item group that has a widget view (news flash, smart card) in a vertical container, getView().
 * The host follows the progress through OnLayoutListener and OnDataListener.
 *
 * <p>A layout is addressed by name (asked from the server by scene) or by id (read from the
 * cache only).
 */
public class StandardLaunchPadLayoutController implements RestCallback {

    /** Widgets shown at once in lazy load mode before the user scrolls further. */
    private static final int LAZY_LOAD_COUNT = 4;

    /**
     * Follows the layout: started, groups loaded, widgets made, empty, failed, and whether a
     * newer layout came from the server.
     */
    public interface OnLayoutListener {
        void onLayoutStart();

        void onLayoutDataLoaded(StandardLaunchPadLayoutController layoutController);

        void onLayoutFinished(StandardLaunchPadLayoutController layoutController);

        void onLayoutEmpty();

        void onLayoutFailed(int errorCode, String errorMsg);

        /** The server has a different layout; the host should build the page again. */
        void onLayoutChanged();

        void layoutNotChanged(StandardLaunchPadLayoutController layoutController);
    }

    /**
     * Told each time widgets were added to the page.
     */
    public interface OnDataListener {
        void onDataLoaded();
    }

    private final BaseFragment mFragment;
    private final Activity mActivity;
    private final int mLaunchPadType;
    /**
     * The id passed to the constructor, kept apart from mLayoutId because mLayoutId is overwritten
     * with the cached DTO's id when a name is used.
     */
    private final Long mLayoutIdArg;
    private final String mLayoutName;
    private final RequestHandler mRequestHandler;
    private final OnLayoutListener mOnLayoutListener;
    /**
     * Handed to every widget so its work can be posted to the main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private LayoutInflater mLayoutInflater;
    private boolean mLazyLoadMode;
    private OnDataListener mOnDataListener;
    private LinearLayout mView;

    /**
     * mWidgetViews holds only the groups that got a view, in page order. mNextGroupIndex counts
     * groups consumed, including those skipped for having no view, so it can run ahead of
     * mWidgetViews.size().
     */
    private final List<ItemGroupDTO> mItemGroupDTOs = new ArrayList<>();
    private final List<LaunchPadBaseView> mWidgetViews = new ArrayList<>();
    private int mNextGroupIndex;
    private Long mLayoutId;
    private Byte mType;
    /**
     * Passed to each widget in init. Changing it later affects only widgets made afterwards.
     */
    private int mAppearanceStyle = 2;
    private int mWidgetCornersRadius;
    /**
     * Kept so that onScroll can use the last positive height when it is called with 0.
     */
    private int mScrollY;
    private int mContainerHeight;
    /**
     * The only request whose reply is acted on. It is set back to null once it has answered, quit
     * or been cancelled.
     */
    private GetLastLaunchPadLayoutByVersionCodeRequest mRequest;
    /**
     * Once set, update, the request callbacks and the badge event do nothing.
     */
    private boolean mDestroyed;

    public StandardLaunchPadLayoutController(BaseFragment fragment, int launchPadType, Long layoutId,
                                             RequestHandler requestHandler, OnLayoutListener onLayoutListener) {
        this(fragment, launchPadType, layoutId, null, requestHandler, onLayoutListener);
    }

    public StandardLaunchPadLayoutController(BaseFragment fragment, int launchPadType, String layoutName,
                                             RequestHandler requestHandler, OnLayoutListener onLayoutListener) {
        this(fragment, launchPadType, null, layoutName, requestHandler, onLayoutListener);
    }

    private StandardLaunchPadLayoutController(BaseFragment fragment, int launchPadType, Long layoutId, String layoutName,
                                              RequestHandler requestHandler, OnLayoutListener onLayoutListener) {
        this.mFragment = fragment;
        this.mActivity = fragment.getActivity();
        this.mLaunchPadType = launchPadType;
        this.mLayoutIdArg = layoutId;
        this.mLayoutId = layoutId;
        this.mLayoutName = layoutName;
        // Without a handler from the host, requests are queued with this controller as tag, so
        // cancelAll in onDestroy can reach them.
        this.mRequestHandler = requestHandler != null ? requestHandler : new DefaultRequestHandler(mActivity, this);
        this.mOnLayoutListener = onLayoutListener;
        this.mLayoutInflater = LayoutInflater.from(mActivity);
        // Registered for GetUserBadgeCounterEvent for the controller's whole life. The check keeps
        // a second registration from throwing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public LayoutInflater getLayoutInflater() {
        return mLayoutInflater;
    }

    public void setLayoutInflater(LayoutInflater layoutInflater) {
        // A null inflater is ignored. The new one is used only for widgets created after the call.
        if (layoutInflater != null) {
            this.mLayoutInflater = layoutInflater;
        }
    }

    public boolean isLazyLoadMode() {
        return mLazyLoadMode;
    }

    public void setLazyLoadMode(boolean lazyLoadMode) {
        this.mLazyLoadMode = lazyLoadMode;
    }

    public OnDataListener getOnDataListener() {
        return mOnDataListener;
    }

    public void setOnDataListener(OnDataListener onDataListener) {
        this.mOnDataListener = onDataListener;
    }

    /** The vertical container holding the widgets. */
    public View getView() {
        // Created on first use, so addWidgets always has a container, while clearWidgets checks
        // for null before touching it.
        if (mView == null) {
            mView = new LinearLayout(mActivity);
            mView.setOrientation(LinearLayout.VERTICAL);
            mView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return mView;
    }

    public List<ItemGroupDTO> getItemGroupDTOs() {
        // Returns the controller's own list, which showGroups clears and refills in place.
        return mItemGroupDTOs;
    }

    public Long getLayoutId() {
        return mLayoutId;
    }

    public Byte getType() {
        return mType;
    }

    public int getAppearanceStyle() {
        return mAppearanceStyle;
    }

    public void setAppearanceStyle(int appearanceStyle) {
        this.mAppearanceStyle = appearanceStyle;
    }

    public int getWidgetCornersRadius() {
        return mWidgetCornersRadius;
    }

    public int getScrollY() {
        return mScrollY;
    }

    public void setScrollY(int scrollY) {
        this.mScrollY = scrollY;
    }

    public void setContainerHeight(int containerHeight) {
        this.mContainerHeight = containerHeight;
    }

    /** Key under which the badge counters of this launchpad are cached. */
    public String getUserBadgeCounterApiKey() {
        // Uses the name when there is one, otherwise the layout id. With neither,
        // String.valueOf(null) makes the key end in "null".
        return "launchpad_badge_counter_" + (mLayoutName != null ? mLayoutName : String.valueOf(mLayoutId));
    }

    /** True when every item group has its widget on the page. */
    public boolean isAllComponentLoaded() {
        // Skipped groups count as loaded, so this can be true while fewer widgets than groups are
        // on the page.
        return mNextGroupIndex >= mItemGroupDTOs.size();
    }

    /** True when the layout has no item group. */
    public boolean isEmpty() {
        return mItemGroupDTOs.isEmpty();
    }

    /**
     * Shows the cached layout, then, when needRequestRemote is true and the layout has a name,
     * asks the server for a newer version.
     */
    public void update(boolean needRequestRemote) {
        if (mDestroyed) {
            return;
        }
        if (mOnLayoutListener != null) {
            mOnLayoutListener.onLayoutStart();
        }
        // Showing the cached groups first lets the page appear before any network reply.
        List<ItemGroupDTO> cached = loadCachedGroups();
        if (!cached.isEmpty()) {
            showGroups(cached);
        }
        // A layout given only by id is never asked from the server. When the remote request is
        // made, the empty, changed or unchanged outcome is reported later by the callbacks.
        // Otherwise the listener hears onLayoutEmpty, or the widgets are refreshed and
        // layoutNotChanged is called.
        if (needRequestRemote && mLayoutName != null) {
            requestRemote();
        } else if (cached.isEmpty()) {
            if (mOnLayoutListener != null) {
                mOnLayoutListener.onLayoutEmpty();
            }
        } else {
            refreshWidgets();
            if (mOnLayoutListener != null) {
                mOnLayoutListener.layoutNotChanged(this);
            }
        }
    }

    private List<ItemGroupDTO> loadCachedGroups() {
        List<ItemGroupDTO> groups = null;
        if (mLayoutName != null) {
            // The cache is keyed by the request's api key, the same key onRestComplete writes
            // with, so the read and the write meet. The cached DTO also supplies mLayoutId and
            // mType.
            groups = StandardLaunchPadLayoutCache.getLayoutGroup(mActivity, buildRequest().getApiKey());
            LaunchPadLayoutDTO dto = StandardLaunchPadLayoutCache.getLayoutDto(mActivity, buildRequest().getApiKey());
            if (dto != null) {
                mLayoutId = dto.getId();
                mType = dto.getType();
            }
        } else if (mLayoutIdArg != null) {
            // The id path only reads the cache and leaves mLayoutId and mType unchanged.
            groups = StandardLaunchPadLayoutCache.getLayoutGroupById(mActivity, mLayoutIdArg);
        }
        return groups == null ? new ArrayList<>() : groups;
    }

    private GetLastLaunchPadLayoutByVersionCodeRequest buildRequest() {
        GetLaunchPadLayoutBySceneCommand command = new GetLaunchPadLayoutBySceneCommand();
        command.setVersionCode(null);
        command.setName(mLayoutName);
        command.setSceneToken(SceneHelper.getToken());
        return new GetLastLaunchPadLayoutByVersionCodeRequest(mActivity, command);
    }

    private void requestRemote() {
        // The older request is detached before it is cancelled, so a late answer to it calls
        // nothing here.
        if (mRequest != null) {
            mRequest.setRestCallback(null);
            mRequest.cancel();
        }
        mRequest = buildRequest();
        mRequest.setRestCallback(this);
        mRequestHandler.call(mRequest.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Replies that arrive after onDestroy, or that belong to an older request, are dropped.
        if (mDestroyed || request != mRequest) {
            return true;
        }
        mRequest = null;
        LaunchPadLayoutDTO dto = response instanceof GetLastLaunchPadLayoutByVersionCodeRestResponse
                ? ((GetLastLaunchPadLayoutByVersionCodeRestResponse) response).getResponse() : null;
        // Read before the cache update, to tell a first fill apart from a layout already on the
        // page.
        boolean hadGroups = !mItemGroupDTOs.isEmpty();
        // The reply is written into the cache first, and the page is then rebuilt only from what
        // the cache returns.
        boolean changed = StandardLaunchPadLayoutCache.update(mActivity, request.getApiKey(), dto);
        List<ItemGroupDTO> groups = loadCachedGroups();
        // Four outcomes: no groups clears the page and reports onLayoutEmpty; nothing shown yet
        // shows the groups; a changed layout is only reported through onLayoutChanged, and the
        // host rebuilds the page; otherwise the widgets are refreshed.
        if (groups.isEmpty()) {
            clearWidgets();
            mItemGroupDTOs.clear();
            if (mOnLayoutListener != null) {
                mOnLayoutListener.onLayoutEmpty();
            }
        } else if (!hadGroups) {
            showGroups(groups);
        } else if (changed) {
            if (mOnLayoutListener != null) {
                mOnLayoutListener.onLayoutChanged();
            }
        } else {
            refreshWidgets();
            if (mOnLayoutListener != null) {
                mOnLayoutListener.layoutNotChanged(this);
            }
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errCode, String errDesc) {
        if (mDestroyed || request != mRequest) {
            return true;
        }
        mRequest = null;
        // A failure is reported only when nothing is on the page. Cached widgets stay up without a
        // message.
        if (mItemGroupDTOs.isEmpty() && mOnLayoutListener != null) {
            mOnLayoutListener.onLayoutFailed(errCode, errDesc);
        }
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // A request that quits without an answer is handled like an error, with code -1 and no
        // message.
        if (state == RestRequestBase.RestState.QUIT && !mDestroyed && request == mRequest) {
            mRequest = null;
            if (mItemGroupDTOs.isEmpty() && mOnLayoutListener != null) {
                mOnLayoutListener.onLayoutFailed(-1, null);
            }
        }
    }

    private void showGroups(List<ItemGroupDTO> groups) {
        // The old widgets are destroyed before the list is replaced, so no view outlives its
        // group.
        clearWidgets();
        mItemGroupDTOs.clear();
        mItemGroupDTOs.addAll(groups);
        mNextGroupIndex = 0;
        if (mOnLayoutListener != null) {
            mOnLayoutListener.onLayoutDataLoaded(this);
        }
        // Lazy load mode starts with LAZY_LOAD_COUNT widgets, otherwise with all of them.
        // onLayoutFinished follows either way.
        addWidgets(mLazyLoadMode ? LAZY_LOAD_COUNT : Integer.MAX_VALUE);
        if (mOnLayoutListener != null) {
            mOnLayoutListener.onLayoutFinished(this);
        }
    }

    /**
     * Adds the widgets of the next item groups, at most count of them, and tells the data
     * listener.
     */
    private void addWidgets(int count) {
        ViewGroup container = (ViewGroup) getView();
        int added = 0;
        while (mNextGroupIndex < mItemGroupDTOs.size() && added < count) {
            // The index advances before the null check, so a group without a view is skipped once
            // and not retried. Only added views count against the limit. Example: groups
            // NewsFlash, an unknown widget, Card, SmartCard and Card, with a limit of 4, consume
            // all five groups and add four views.
            ItemGroupDTO group = mItemGroupDTOs.get(mNextGroupIndex++);
            LaunchPadBaseView widget = createWidget(group);
            if (widget == null) {
                continue;
            }
            widget.init(group, mLaunchPadType, mWidgetCornersRadius, mAppearanceStyle);
            mWidgetViews.add(widget);
            container.addView(widget.getView());
            added++;
        }
        // Called even when no widget was added.
        if (mOnDataListener != null) {
            mOnDataListener.onDataLoaded();
        }
    }

    /**
     * The widget view of a group, or null for widgets without a view of their own.
     */
    private LaunchPadBaseView createWidget(ItemGroupDTO group) {
        if (group == null || group.getWidget() == null) {
            return null;
        }
        String widget = group.getWidget();
        if (Widget.NEWS_FLASH.getCode().equals(widget)) {
            return new NewsFlashV2View(mFragment, mLayoutInflater, mHandler, mRequestHandler);
        }
        // Both codes get the same smart card view.
        if ("SmartCard".equals(widget) || "Card".equals(widget)) {
            return new LaunchpadSmartCardView(mFragment, mLayoutInflater, mHandler, mRequestHandler);
        }
        return null;
    }

    private void refreshWidgets() {
        for (LaunchPadBaseView widget : mWidgetViews) {
            widget.updateData();
        }
    }

    private void clearWidgets() {
        for (LaunchPadBaseView widget : mWidgetViews) {
            // Each widget is destroyed before its view leaves the container.
            widget.onDestroy();
        }
        mWidgetViews.clear();
        if (mView != null) {
            mView.removeAllViews();
        }
    }

    /** Adds the widgets that lazy load mode held back (all of them). */
    public void loadTheRemain() {
        // With every group consumed there is nothing left, and the data listener is not called.
        if (!isAllComponentLoaded()) {
            addWidgets(Integer.MAX_VALUE);
        }
    }

    /** Adds the next few widgets held back by lazy load mode. */
    public void lazyLoadMore() {
        if (!isAllComponentLoaded()) {
            addWidgets(LAZY_LOAD_COUNT);
        }
    }

    /**
     * The page scrolled: once the bottom of the shown widgets comes near, the held-back ones
     * are added.
     */
    public void onScroll(int containerHeight, int left, int scrollY) {
        mScrollY = scrollY;
        // A height of 0 or less keeps the last known height.
        if (containerHeight > 0) {
            mContainerHeight = containerHeight;
        }
        // Loads more once the visible bottom reaches the container's measured height. Example:
        // scrollY 1200 plus a height of 800 gives 2000, which is at least a measured 1900, so up
        // to four more widgets are added.
        if (mView != null && !isAllComponentLoaded()
                && scrollY + mContainerHeight >= mView.getMeasuredHeight()) {
            lazyLoadMore();
        }
    }

    /**
     * The layout cannot be edited on this client, so no edit entry is added.
     */
    public void addEditView() {
    }

    /** Reloads the widgets' data, so their badges are current. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetUserBadgeCounterEvent(GetUserBadgeCounterEvent event) {
        if (!mDestroyed) {
            // Ignores events that reach a destroyed controller before it has unregistered.
            refreshWidgets();
        }
    }

    public void onDestroy() {
        // Set first, so that callbacks triggered by the cleanup below do nothing.
        mDestroyed = true;
        if (mRequest != null) {
            mRequest.setRestCallback(null);
            mRequest.cancel();
            mRequest = null;
        }
        clearWidgets();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Also cancels requests queued with this controller as tag through DefaultRequestHandler.
        RestRequestManager.cancelAll(this);
    }

    /**
     * Used when the host gives no RequestHandler: requests are queued with the controller as
     * tag.
     */
    private static class DefaultRequestHandler extends RequestHandler {
        private final Object mTag;

        DefaultRequestHandler(Context context, Object tag) {
            super(context);
            this.mTag = tag;
        }

        @Override
        public void call(Request<?> request) {
            // The tag lets RestRequestManager.cancelAll(this) in onDestroy cancel everything
            // queued this way.
            RestRequestManager.addRequest(request, mTag);
        }

        @Override
        public void cancel(Request<?> request) {
            RestRequestManager.cancelRequest(request);
        }

        @Override
        public void progressShow() {
        }

        @Override
        public void progressHide() {
        }
    }
}
