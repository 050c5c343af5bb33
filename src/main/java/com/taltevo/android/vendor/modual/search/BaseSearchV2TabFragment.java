/*
 * Base fragment for one search-results tab. It reads the keyword, content type, type name and
 * scope ids from its arguments, then sets up a pull-to-refresh list that shows one of three
 * panels: results, empty or a search-config prompt. Load-more and refresh both call the subclass's
 * searchRequest. searchContentRequest builds the paged search command with this fragment as the
 * RestCallback. The shared pageAnchor cursor is cleared by refresh. The isNeedRefreshRequest flag
 * makes onResume run refresh only until refresh clears it.
 */
package com.taltevo.android.vendor.modual.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.sdk.widget.refresh.RefreshConstant;
import com.taltevo.android.sdk.widget.refresh.SmartRefreshHeader;
import com.taltevo.android.vendor.modual.search.adapter.BaseSearchAdapter;
import com.taltevo.android.vendor.modual.search.rest.SearchContentsBySceneV2Request;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.rest.ui.user.SearchContentsBySceneCommand;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

public abstract class BaseSearchV2TabFragment extends BaseFragment implements RestCallback, SearchConstant {

    /**
     * Tag set on each search request through setId, so responses arriving at this RestCallback can
     * be matched to the search.
     */
    public static final int REST_ID_SEARCH = 1;
    protected String keyword;
    protected String contentType;
    protected String typeName;
    protected SmartRefreshLayout smartRefreshLayout;
    protected UiProgress uiProgress;
    protected RecyclerView recyclerView;
    protected BaseSearchAdapter adapter;
    protected Callback callback;
    protected ViewGroup layoutContent;
    protected ViewGroup layoutEmpty;
    protected ViewGroup layoutConfigSearch;
    protected TextView tvConfigSearch;
    /**
     * Default scope taken when the fragment is constructed; parseData replaces it with the
     * "communityId" argument when one is supplied.
     */
    protected Long communityId = CommunityHelper.getCommunityId();
    protected Long layoutId;
    protected Long groupId;
    /**
     * Paging cursor copied into every command; null means the first page, and refresh resets it to
     * null.
     */
    protected Long pageAnchor;
    /**
     * Starts true so the first onResume loads results; refresh sets it false, so later resumes
     * reload only after setNeedRefreshRequest(true).
     */
    protected boolean isNeedRefreshRequest = true;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_content_type_tab_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // parseData must run before initViews, because initLayoutConfigSearch formats typeName
        // into the config text.
        parseData();
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isNeedRefreshRequest) {
            refresh();
        }
    }

    private void parseData() {
        Bundle bundle = getArguments();
        // With no arguments the fields keep their defaults; keyword stays null, so
        // searchContentRequest returns without sending anything.
        if (null == bundle) {
            return;
        }
        keyword = bundle.getString("keyword");
        contentType = bundle.getString("contentType");
        typeName = bundle.getString("typeName");
        // The boxed result is 0, not null, when the key is absent; searchContentRequest treats 0
        // as unset and leaves it out of the command.
        layoutId = bundle.getLong("layoutId",0);
        groupId = bundle.getLong("groupId",0);
        // An argument value wins; otherwise the helper's value is kept, with null mapped to 0
        // because getLong takes a primitive default. For example, a null helper value and no
        // argument give 0, which is never sent.
        communityId = bundle.getLong("communityId", communityId == null ? 0 : communityId);
    }

    protected void initViews() {
        smartRefreshLayout = findViewById(R.id.smart_refresh_layout);
        smartRefreshLayout.setReboundDuration(10);
        // Only load-more is overridden, and it fetches the next page with the current pageAnchor;
        // other events keep the listener's default handling.
        smartRefreshLayout.setOnRefreshLoadMoreListener(new SimpleMultiPurposeListener(){
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                searchRequest();
            }
        });

        // Retrying from the error, empty or network-blocked state always restarts from the first
        // page through refresh.
        this.uiProgress = new UiProgress(getContext(), new UiProgress.Callback() {
            @Override
            public void todoAfterError() {
                refresh();
            }

            @Override
            public void todoAfterEmpty() {
                refresh();
            }

            @Override
            public void todoAfterNetworkBlocked() {
                refresh();
            }
        });
        this.uiProgress.attach((ViewGroup) findViewById(R.id.root), findViewById(R.id.layout_container));
        this.uiProgress.loadingSuccess();
        // The cast requires the layout's header to be a SmartRefreshHeader, otherwise a
        // ClassCastException is thrown here.
        SmartRefreshHeader smartRefreshHeader = (SmartRefreshHeader) smartRefreshLayout.getRefreshHeader();
        this.uiProgress.setThemeColor(R.color.activity_bg);
        smartRefreshLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.activity_bg));
        smartRefreshHeader.setThemeColor(ContextCompat.getColor(getContext(), R.color.activity_bg));

        initLayoutContent();
        initLayoutEmpty();
        initLayoutConfigSearch();
        // The config-search panel is what the tab shows until a refresh hides it.
        showLayoutConfigSearch();
    }

    public void refresh() {
        // Cleared first so that resuming the fragment does not repeat this refresh.
        isNeedRefreshRequest = false;
        hideAllLayout();
        pageAnchor = null;
        // Re-enables loading more, in case an earlier result set had marked the list as having no
        // more data.
        smartRefreshLayout.resetNoMoreData();
        smartRefreshLayout.closeHeaderOrFooter();
        smartRefreshLayout.setEnableRefresh(true);
        // Starts the header refresh animation at once, with a short duration taken from resources,
        // before the request is sent.
        smartRefreshLayout.autoRefresh(0, getResources().getInteger(RefreshConstant.ANIM_DURATION_SHORT_RES_ID), 1, false);

        searchRequest();
    }

    private void initLayoutContent() {
        layoutContent = findViewById(R.id.layout_content);
        layoutContent.setVisibility(View.GONE);

        recyclerView = findViewById(R.id.recycler_view);
        configRecyclerView();
    }

    private void initLayoutEmpty() {
        layoutEmpty = findViewById(R.id.layout_empty);
        layoutEmpty.setVisibility(View.GONE);
    }

    private void initLayoutConfigSearch() {
        layoutConfigSearch = findViewById(R.id.layout_config_search);
        layoutConfigSearch.setVisibility(View.GONE);

        tvConfigSearch = findViewById(R.id.tv_config_search);
        tvConfigSearch.setText(getString(R.string.search_config_custom, typeName));
    }

    /**
     * 展现数据layout
     */
    protected void showLayoutContent() {
        // The panel switch is deferred 60 ms on the refresh layout's handler. If both show methods
        // are posted, the one posted last decides the final state.
        smartRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                layoutContent.setVisibility(View.VISIBLE);
                layoutEmpty.setVisibility(View.GONE);
                layoutConfigSearch.setVisibility(View.GONE);
                uiProgress.loadingSuccess();
            }
        }, 60);
    }

    /**
     * 展现为空layout
     */
    protected void showLayoutEmpty() {
        smartRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                layoutContent.setVisibility(View.GONE);
                layoutEmpty.setVisibility(View.VISIBLE);
                layoutConfigSearch.setVisibility(View.GONE);
                uiProgress.loadingSuccess();
            }
        }, 60);
    }

    /**
     * 展现搜索配置layout
     */
    public void showLayoutConfigSearch() {
        // Unlike the other show methods this switches immediately, so a delayed show posted
        // earlier can still override it.
        layoutContent.setVisibility(View.GONE);
        layoutEmpty.setVisibility(View.GONE);
        layoutConfigSearch.setVisibility(View.VISIBLE);
        uiProgress.loadingSuccess();
    }

    public void hideAllLayout() {
        layoutContent.setVisibility(View.GONE);
        layoutEmpty.setVisibility(View.GONE);
        layoutConfigSearch.setVisibility(View.GONE);
        ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
        uiProgress.loadingSuccess();
    }

    /**
     * 获取搜索结果信息
     */
    protected abstract void searchRequest();

    /**
     * Called from initLayoutContent right after recyclerView is found. It must give the list a
     * LinearLayoutManager, since hideAllLayout casts to that type.
     */
    protected abstract void configRecyclerView();

    protected void searchContentRequest(int pageSize) {
        // Skips the request when the fragment is finishing or not attached, which would leave
        // getContext unusable.
        if(isFinishing() || !isAdded()){
            return;
        }

        // A null, empty or whitespace-only keyword sends nothing, and so does any uiProgress state
        // other than 2.
        if (null == keyword || TextUtils.isEmpty(keyword.trim()) || uiProgress.getProgress() != 2) {
            return;
        }
        SearchContentsBySceneCommand searchCommand = new SearchContentsBySceneCommand();
        searchCommand.setSceneToken(SceneHelper.getToken());
        searchCommand.setKeyword(keyword);
        searchCommand.setPageSize(pageSize);
        searchCommand.setContentType(contentType);
        searchCommand.setPageAnchor(pageAnchor);
        // Null or zero scope ids are omitted, so the command carries only ids that were actually
        // supplied.
        if(communityId != null && communityId != 0){
            searchCommand.setCommunityId(communityId);
        }
        if(layoutId != null && layoutId != 0){
            searchCommand.setLayoutId(layoutId);
        }
        if(groupId != null && groupId != 0){
            searchCommand.setGroupId(groupId);
        }
        SearchContentsBySceneV2Request searchRequest = new SearchContentsBySceneV2Request(getContext(), searchCommand);
        searchRequest.setRestCallback(this);
        searchRequest.setId(REST_ID_SEARCH);
        executeRequest(searchRequest.call());
    }

    /**
     * Only stores the keyword and forwards it to an existing adapter; it starts no search, which
     * waits for refresh or load-more.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
        if (adapter != null) {
            adapter.setKeyword(keyword);
        }
    }

    /**
     * Clears the panels and the no-more-data state without sending a request; the flag decides
     * whether the next onResume refreshes.
     */
    public void setNeedRefreshRequest(boolean needRefreshRequest) {
        isNeedRefreshRequest = needRefreshRequest;
        hideAllLayout();
        smartRefreshLayout.resetNoMoreData();
        smartRefreshLayout.closeHeaderOrFooter();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Listener for the hosting screen; none of its methods are invoked in this class.
     */
    public interface Callback {
        /**
         * call,当搜索结果为空
         */
        void onRequestSearchListEmpty();

        /**
         * call,当搜索成功
         */
        void onRequestSearchListSuccess();

        /**
         * call,当搜索失败
         */
        void onRequestSearchListFail();

        /**
         * Passes this tab's contentType and typeName together with the current keyword.
         */
        void onClickMore(String contentType, String typeName, String keyword);

        /**
         * call,退出搜索列表
         */
        void onRequestSearchListQuit();
    }
}
