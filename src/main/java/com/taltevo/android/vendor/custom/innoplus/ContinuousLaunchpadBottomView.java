/*
 * Shows a tabbed, two-column waterfall list at the bottom of a launchpad, built from tab
 * configurations fetched from the server. refresh requests the tab configs, and restCallback turns
 * them into TabItems. Those items feed both the tab strip and a pager whose pages are ViewHolders,
 * each owning a recycler view that loads its own tab's data page by page. The pager meets the QMUI
 * nested-bottom-view contract by forwarding its scroll calls to the page the adapter last marked
 * primary, held in mCurrentItemView and mCurrentPosition. tabItems is a single list read by the
 * tab strip, the pager adapter and every page.
 */
package com.taltevo.android.vendor.custom.innoplus;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.comment.adapter.HeaderAndFooterWrapper;
import com.taltevo.android.modual.standardlaunchpad.bottomview.BaseLaunchPadBottomView;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.sdk.track.ZlTrackSdk;
import com.taltevo.android.sdk.track.event.ZlTrackEvent;
import com.taltevo.android.sdk.widget.LoadingFooter;
import com.taltevo.android.sdk.widget.decorator.GridSpacingItemDecoration;
import com.taltevo.android.sdk.widget.zltablayout.OnTabSelectedListener;
import com.taltevo.android.sdk.widget.zltablayout.TabItem;
import com.taltevo.android.sdk.widget.zltablayout.ZLTextTabLayout;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.UrlUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.custom.innoplus.adapter.ContinuousNestedScrollAdapter;
import com.taltevo.android.vendor.custom.innoplus.rest.GetMasonryTabConfigForShuionworkxRequest;
import com.taltevo.android.vendor.custom.innoplus.rest.GetMasonryTabDataForShuionworkxRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.launchpad.GetMasonryTabConfigForShuionworkxRestResponse;
import com.taltevo.rest.launchpad.ListMasonryTabDataResponse;
import com.taltevo.rest.launchpad.ListMasonryTabDataRestResponse;
import com.taltevo.rest.launchpad.MasonryTabConfigDTO;
import com.taltevo.rest.launchpad.MasonryTabDataDTO;
import com.taltevo.rest.launchpadbase.ItemGroupDTO;
import com.taltevo.rest.userBehavior.UserBehaviorDetailEventBigType;
import com.taltevo.rest.userBehavior.UserBehaviorDetailEventType;
import com.taltevo.rest.userBehavior.UserBehaviorDetailProductFormType;
import com.qmuiteam.qmui.nestedScroll.IQMUIContinuousNestedBottomView;
import com.qmuiteam.qmui.nestedScroll.IQMUIContinuousNestedScrollCommon;
import com.qmuiteam.qmui.nestedScroll.QMUIContinuousNestedBottomRecyclerView;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIPagerAdapter;
import com.qmuiteam.qmui.widget.QMUIViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>底部瀑布流</p>
 */
public class ContinuousLaunchpadBottomView extends BaseLaunchPadBottomView {

    private ZLTextTabLayout zlTabLayout;
    private MyViewPager mViewPager;
    private ViewpagerAdapter viewpagerAdapter;
    private List<TabItem> tabItems;

    /**
     * The recycler view of the page the adapter last made primary; it stays null until the first
     * setPrimaryItem, and until then the pager's scroll methods fall back to neutral values.
     */
    private QMUIContinuousNestedBottomRecyclerView mCurrentItemView;
    /**
     * Kept so that a page becoming primary after injection still receives the notifier in
     * setPrimaryItem.
     */
    private IQMUIContinuousNestedScrollCommon.OnScrollNotifier mOnScrollNotifier;
    /**
     * Index of the primary page, or -1 before any page is primary. It is saved with scroll state
     * so a restore is applied only to the same tab.
     */
    private int mCurrentPosition;

    private int mItemSpacing;
    private int mSpanCount;

    /**
     * Request id that lets restCallback tell the tab-config response apart from other requests.
     */
    private final int REST_GET_MASONRY_TAB_CONFIG = 1;

    private GetMasonryTabConfigForShuionworkxRequest getMasonryTabConfigRequest;

    @Override
    protected View onCreateHeaderView() {
        zlTabLayout = new ZLTextTabLayout(getContext());
        zlTabLayout.setDividerVisible(false);
        zlTabLayout.setFocusAdjustMode(false);
        zlTabLayout.removeRightViews();
        zlTabLayout.setVisibility(View.GONE);
        return zlTabLayout;
    }

    @Override
    protected int getHeaderHeightLayoutParam() {
        // The header slot is laid out at 45dp tall even while the tab strip is GONE.
        return QMUIDisplayHelper.dp2px(getContext(), 45);
    }

    @Override
    protected int getHeaderStickyHeight() {
        // A hidden tab strip must not reserve sticky space, so the sticky height drops to 0.
        // Otherwise it matches the 45dp header height.
        if(zlTabLayout.getVisibility() == View.GONE){
            return 0;
        }
        return QMUIDisplayHelper.dp2px(getContext(), 45);
    }

    @Override
    protected View onCreateContentView() {
        // The pager starts with an empty shared tabItems list, so its adapter reports 0 pages
        // until the tab config arrives.
        mViewPager = new MyViewPager(getContext());
        tabItems = new ArrayList<>();
        viewpagerAdapter = new ViewpagerAdapter(tabItems);
        mViewPager.setAdapter(viewpagerAdapter);
        return mViewPager;
    }

    @Override
    public void refresh() {
        getMasonryTabConfig();
    }

    public ContinuousLaunchpadBottomView(Activity context, ItemGroupDTO itemGroup) {
        super(context, itemGroup);
        init();
    }

    /**
     * Dereferences zlTabLayout and mViewPager, so both must already have been created by
     * onCreateHeaderView and onCreateContentView before the constructor calls this.
     */
    private void init() {
        mCurrentPosition = -1;

        mSpanCount = 2;
        // mItemSpacing is used both for grid gaps and to shrink the progress view's height by
        // twice its value.
        mItemSpacing = getContext().getResources().getDimensionPixelOffset(R.dimen.sdk_spacing_medium);

        zlTabLayout.setupWithViewPager(mViewPager);
        // The listener only reports tab clicks to tracking; page switching comes from the
        // setupWithViewPager link above.
        zlTabLayout.setOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index) {
                // Guards against an index outside the current tab list, for example a callback
                // arriving while tabItems is empty between clear and refill.
                if (CollectionUtils.isEmpty(tabItems) || index < 0 || index >= tabItems.size()) {
                    return;
                }

                TabItem item = tabItems.get(index);
                if (item == null) {
                    return;
                }

                ZlTrackEvent event = new ZlTrackEvent();
                event.title = item.getName();
                event.eventNo = "5";
                event.eventName = "瀑布流页签点击";
                event.eventEnName = "waterfallTabCLick";
                event.eventType = UserBehaviorDetailEventType.COMMON_EVENT.getCode();
                event.eventBigType = UserBehaviorDetailEventBigType.CLICK.getCode();
                event.productFormType = UserBehaviorDetailProductFormType.SERVICE_MARKET.getCode();
                event.namespaceId = TaltevoApp.getBaseConfig().getNamespace();
                ZlTrackSdk.get().track(event);
            }

            @Override
            public void onDoubleTap(int index) {

            }

            @Override
            public void onTabUnselected(int index) {

            }

            @Override
            public void onTabReselected(int index) {

            }
        });
        // Starts the first tab-config load as soon as the view is built.
        refresh();


    }

    private void getMasonryTabConfig() {
        // Cancels any in-flight config request so that at most one is pending and an older
        // response cannot overwrite a newer tab list.
        if (getMasonryTabConfigRequest != null) {
            RestRequestManager.cancelRequest(getMasonryTabConfigRequest.getRequest());
        }

        getMasonryTabConfigRequest = new GetMasonryTabConfigForShuionworkxRequest(getContext());
        getMasonryTabConfigRequest.setId(REST_GET_MASONRY_TAB_CONFIG);
        getMasonryTabConfigRequest.setRestCallback(restCallback);
        // The request is registered under this view, which the request manager can use to group it
        // with the pages' data requests, which are registered under the same view.
        RestRequestManager.addRequest(getMasonryTabConfigRequest.call(), this);
    }

    private RestCallback restCallback = new RestCallback() {
        @Override
        public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
            // Only the config response is handled here; the id check keeps other responses routed
            // to this callback from being cast to the wrong type.
            if (request.getId() == REST_GET_MASONRY_TAB_CONFIG) {
                GetMasonryTabConfigForShuionworkxRestResponse restResponse = (GetMasonryTabConfigForShuionworkxRestResponse) response;
                List<MasonryTabConfigDTO> configs = restResponse.getResponse();
                // An empty or null config list hides the whole bottom view instead of showing an
                // empty tab strip.
                if (CollectionUtils.isNotEmpty(configs)) {
                    tabItems.clear();
                    for (MasonryTabConfigDTO dto : configs) {
                        // Null entries are skipped, so tab indices follow only the non-null
                        // configs. Each DTO is stored as the TabItem's extras so a page can later
                        // read its request settings by position.
                        if (dto != null){
                            TabItem item = new TabItem();
                            item.setName(dto.getTitle());
                            item.setExtras(dto);
                            tabItems.add(item);
                        }
                    }

                    zlTabLayout.setTabItems(tabItems);

                    // Setting a fresh adapter makes the ViewPager drop its existing pages and
                    // build new ones, so each tab gets a new ViewHolder that loads from page one
                    // with the new config.
                    viewpagerAdapter = new ViewpagerAdapter(tabItems);
                    zlTabLayout.setupWithViewPager(mViewPager);
                    mViewPager.setAdapter(viewpagerAdapter);
                    // Selects the first tab after the pages are rebuilt.
                    zlTabLayout.setCurrentItem(0);

                    setVisibility(View.VISIBLE);

                } else {
                    setVisibility(View.GONE);
                }

                postInvalidate();
            }
            // The response is reported as handled even when it carries no configs.
            return true;
        }

        @Override
        public boolean onRestError(RestRequestBase request, int errorCode, String message) {
            // Returning false leaves error handling to the request layer; the view keeps whatever
            // tabs and visibility it already had.
            return false;
        }

        @Override
        public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {

        }
    };


    /**
     * Acts as the nested-scroll bottom view by delegating to the primary page's recycler view.
     * Without a primary page it scrolls nothing, reports zero content and scroll, and uses its own
     * height as the offset range.
     */
    class MyViewPager extends QMUIViewPager implements IQMUIContinuousNestedBottomView {
        final static String KEY_CURRENT_POSITION = "bottom_current_position";

        public MyViewPager(Context context) {
            super(context);
        }

        @Override
        public void consumeScroll(int dyUnconsumed) {
            if (mCurrentItemView != null) {
                mCurrentItemView.consumeScroll(dyUnconsumed);
            }
        }

        @Override
        public void smoothScrollYBy(int dy, int duration) {
            if (mCurrentItemView != null) {
                mCurrentItemView.smoothScrollYBy(dy, duration);
            }
        }

        @Override
        public void stopScroll() {
            if (mCurrentItemView != null) {
                mCurrentItemView.stopScroll();
            }
        }

        @Override
        public int getContentHeight() {
            if (mCurrentItemView != null) {
                return mCurrentItemView.getContentHeight();
            }
            return 0;
        }

        @Override
        public int getCurrentScroll() {
            if (mCurrentItemView != null) {
                return mCurrentItemView.getCurrentScroll();
            }
            return 0;
        }

        @Override
        public int getScrollOffsetRange() {
            if (mCurrentItemView != null) {
                return mCurrentItemView.getScrollOffsetRange();
            }
            return getHeight();
        }

        @Override
        public void injectScrollNotifier(IQMUIContinuousNestedScrollCommon.OnScrollNotifier notifier) {
            mOnScrollNotifier = notifier;
            if (mCurrentItemView != null) {
                mCurrentItemView.injectScrollNotifier(notifier);
            }
        }

        @Override
        public void saveScrollInfo(Bundle bundle) {
            // The tab index is saved next to the recycler's own scroll info so restoreScrollInfo
            // can refuse offsets that belong to another tab.
            bundle.putInt(KEY_CURRENT_POSITION, mCurrentPosition);
            if (mCurrentItemView != null) {
                mCurrentItemView.saveScrollInfo(bundle);
            }
        }

        @Override
        public void restoreScrollInfo(Bundle bundle) {
            if (mCurrentItemView != null) {
                // A missing key yields -1, which matches only while no page is primary. Because
                // mCurrentItemView is non-null here, a bundle without the key is effectively
                // ignored.
                int savePos = bundle.getInt(KEY_CURRENT_POSITION, -1);
                if (savePos == mCurrentPosition) {
                    mCurrentItemView.restoreScrollInfo(bundle);
                }
            }
        }
    }

    /**
     * Builds one recycler page per TabItem. Pages are the recycler views themselves, which is why
     * isViewFromObject compares by identity.
     */
    private class ViewpagerAdapter extends QMUIPagerAdapter {
        private List<TabItem> tabItemList;
        public ViewpagerAdapter(List<TabItem> tabItems){
            tabItemList = tabItems;
        }
        @Override
        protected Object hydrate(ViewGroup container, int position) {
            // Each new page creates its own ViewHolder, which starts loading its tab's first page
            // immediately in its constructor.
            ViewHolder holder = new ViewHolder(getContext(), position);
            return holder.recyclerView;
        }

        @Override
        protected void populate(ViewGroup container, Object item, int position) {
            container.addView((View) item);
        }

        @Override
        protected void destroy(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return tabItemList == null ? 0 : tabItemList.size();
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            mCurrentItemView = (QMUIContinuousNestedBottomRecyclerView) object;
            mCurrentPosition = position;
            if (mOnScrollNotifier != null) {
                mCurrentItemView.injectScrollNotifier(mOnScrollNotifier);
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Holds one tab's paging state. data is the list shown by the item adapter, pageAnchor is the
     * server's next-page marker (null means first page), and url is built once from the tab
     * config.
     */
    private class ViewHolder implements UiProgress.Callback {

        private int position;
        private QMUIContinuousNestedBottomRecyclerView recyclerView;
        private MasonryTabConfigDTO config;
        private List<MasonryTabDataDTO> data = new ArrayList<>();
        private Long pageAnchor = null;
        private String url = "";
        private LoadingFooter loadingFooter;
        private GridLayoutManager gridLayoutManager;
        private UiProgress uiProgress;
        private HeaderAndFooterWrapper adapterWrapper;

        public ViewHolder(Context context, int position) {
            this.position = position;
            recyclerView = new QMUIContinuousNestedBottomRecyclerView(getContext());
            gridLayoutManager = new GridLayoutManager(getContext(), mSpanCount);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setPadding(DensityUtils.dp2px(getContext(), 6),
                    0, DensityUtils.dp2px(getContext(), 6), 0);
            recyclerView.setClipToPadding(false);
            // Two columns with 6dp side padding; clipToPadding is off so items can draw into the
            // padding while scrolling.
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(mSpanCount, mItemSpacing, true));
            ContinuousNestedScrollAdapter adapter = new ContinuousNestedScrollAdapter(getContext(), data);

            loadingFooter = new LoadingFooter(getContext());
            loadingFooter.setState(LoadingFooter.State.Idle);

            FrameLayout frameLayoutProgress = new FrameLayout(context);
            uiProgress = new UiProgress(context, ViewHolder.this);
            // The progress view lives in its own FrameLayout so it can be added to the list as a
            // footer row beneath the data.
            uiProgress.attach(frameLayoutProgress, null);
            uiProgress.getView().setBackgroundColor(ContextCompat.getColor(context, android.R.color.white));
            uiProgress.setLoadingBackgroundColor(ContextCompat.getColor(context, android.R.color.white));
            recyclerView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    if (recyclerView.getHeight() > 0) {
                        uiProgress.getView().setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                recyclerView.getHeight() - 2 * mItemSpacing));
                        getViewTreeObserver().removeOnPreDrawListener(this);
                    }
                    return true;
                }
            });

            // Footer order matters. With N data items, positions 0..N-1 are data, N is the
            // progress footer and N+1 is the loading footer, so item count minus 1 is the loading
            // footer and minus 2 is the progress footer.
            adapterWrapper = new HeaderAndFooterWrapper(adapter);
            adapterWrapper.addFootView(frameLayoutProgress);
            FrameLayout frameLayout = new FrameLayout(context);
            frameLayout.addView(loadingFooter.getView());
            adapterWrapper.addFootView(frameLayout);

            recyclerView.setAdapter(adapterWrapper);
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

                // 最后一个可见的item
                private int lastVisibleItem;

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);

                    // 判断最后一个可见的View是否达到adapter里面item的总数
                    boolean isBottom =
                            lastVisibleItem == adapterWrapper.getItemCount() - 1;

                    // Only Idle or Error states start a load; switching to Loading first stops
                    // repeated scroll-state changes from sending duplicate requests. Allowing
                    // Error makes scrolling to the bottom act as a retry.
                    if (isBottom && (loadingFooter.getState() == LoadingFooter.State.Idle || loadingFooter.getState() == LoadingFooter.State.Error)) {
                        loadingFooter.setState(LoadingFooter.State.Loading);
                        loadData();
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // The last visible position is recorded on every scroll, because
                    // onScrollStateChanged has no position of its own to test.
                    lastVisibleItem = gridLayoutManager.findLastVisibleItemPosition();
                }
            });
            // The first page is requested right away; config is still null, so loadData looks it
            // up from tabItems by this page's position.
            loadData();
        }

        private void initUrl() {
            if (config == null) {
                return;
            }
            // The URL is built only while empty, so later pages reuse it and only pageAnchor
            // changes between requests.
            if (Utils.isNullString(url)) {
                Map<String, String> params = new HashMap<>(5);
                if (!Utils.isNullString(config.getRequestParam())) {
                    try {
                        // Each top-level key of the JSON requestParam becomes a query parameter
                        // with its value stringified. For example, {"a":1,"b":"x"} gives a=1 and
                        // b=x. Malformed JSON throws before any key is read, so the base request
                        // URL is used without extra parameters.
                        JSONObject json = new JSONObject(config.getRequestParam());
                        Iterator<String> iterator = json.keys();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            String value = String.valueOf(json.get(key));
                            params.put(key, value);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                url = UrlUtils.appendParameters(config.getRequest(), params);
            }
        }

        private void loadData() {
            // The config is resolved lazily from the shared tabItems by position and cached. A
            // position outside the list leaves it null, which leads to the error state below.
            if (config == null && CollectionUtils.isNotEmpty(tabItems)){
                if (position >= 0 && position < tabItems.size()){
                    config = (MasonryTabConfigDTO) tabItems.get(position).getExtras();
                }

            }
            // Without a config or request path there is nothing to fetch, so the page shows the
            // full error view, whose retry calls loadData again.
            if (config == null || Utils.isNullString(config.getRequest())) {
                uiProgress.error();
                loadingFooter.getView().setVisibility(View.GONE);
                return;
            }
            initUrl();
            GetMasonryTabDataForShuionworkxRequest request = new GetMasonryTabDataForShuionworkxRequest(getContext(), url, pageAnchor);
            request.setRestCallback(new RestCallback() {
                @Override
                public boolean onRestComplete(RestRequestBase request, RestResponseBase restResponse) {
                    GetMasonryTabDataForShuionworkxRequest tabDataForShuionworkxRequest = (GetMasonryTabDataForShuionworkxRequest) request;

                    // Whether to clear is decided by the anchor this request was sent with, not
                    // the current field, so only a first-page response replaces the list.
                    if (tabDataForShuionworkxRequest.getPageAnchor() == null) {
                        data.clear();
                        adapterWrapper.notifyDataSetChanged();
                    }

                    ListMasonryTabDataResponse response = ((ListMasonryTabDataRestResponse) restResponse).getResponse();

                    Long next = null;
                    if (response != null){
                        if (response.getList() != null) {
                            data.addAll(response.getList());
                            adapterWrapper.notifyDataSetChanged();
                        }
                        next = response.getNextPageAnchor();
                    }

                    // Counting real items ignores the two footers. A first page with no items
                    // shows the empty view with a retry button and hides the loading footer.
                    if (adapterWrapper.getRealItemCount() == 0) {
                        loadingFooter.getView().setVisibility(View.GONE);
                        loadingFooter.setState(LoadingFooter.State.TheEnd);
                        uiProgress.setLastLoad(true);
                        uiProgress.loadingSuccessButEmpty(-1,
                                getContext().getString(R.string.form_no_data),
                                getContext().getString(R.string.button_retry));
                    } else {
                        uiProgress.loadingSuccess();
                        loadingFooter.getView().setVisibility(View.VISIBLE);
                        if (next == null) {
                            // The end hint text is set unless the last fully visible position is
                            // the progress footer slot (item count minus 2).
                            if (gridLayoutManager.findLastCompletelyVisibleItemPosition() != adapterWrapper.getItemCount() - 2){
                                loadingFooter.setTheEndHint(getContext().getString(R.string.no_more_content));
                            }
                            loadingFooter.setState(LoadingFooter.State.TheEnd);
                        } else {
                            loadingFooter.setState(LoadingFooter.State.Idle);
                        }
                    }
                    // Saving the server's next anchor makes the next scroll-triggered load fetch
                    // the following page. A null value means the list is complete, and the footer
                    // is set to TheEnd so no further load starts.
                    pageAnchor = next;
                    return true;
                }

                @Override
                public boolean onRestError(RestRequestBase request, int errorCode, String message) {
                    // A failure before any items arrive takes over the page with the error view.
                    // After items exist, only the footer shows Error, which keeps the loaded items
                    // visible and lets scrolling to the bottom retry.
                    if (adapterWrapper.getRealItemCount() == 0) {
                        uiProgress.error();
                        loadingFooter.getView().setVisibility(View.GONE);
                    } else {
                        loadingFooter.getView().setVisibility(View.VISIBLE);
                        loadingFooter.setState(LoadingFooter.State.Error);
                    }
                    return true;
                }

                @Override
                public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {
                    switch (restState) {
                        // A QUIT state is treated like a failure, but with the network-blocked
                        // view when the list is still empty.
                        case QUIT:
                            if (adapterWrapper.getRealItemCount() == 0) {
                                uiProgress.networkblocked();
                                loadingFooter.getView().setVisibility(View.GONE);
                            } else {
                                loadingFooter.getView().setVisibility(View.VISIBLE);
                                loadingFooter.setState(LoadingFooter.State.Error);
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
            RestRequestManager.addRequest(request.call(), ContinuousLaunchpadBottomView.this);
        }

        @Override
        public void todoAfterEmpty() {
            uiProgress.loading();
            loadData();
        }

        @Override
        public void todoAfterError() {
            uiProgress.loading();
            loadData();
        }

        @Override
        public void todoAfterNetworkBlocked() {
            uiProgress.loading();
            loadData();
        }
    }
}
