/*
 * Runs the first page of a search screen, which shows one of four panels: a hint naming the
 * searchable types, a one-row "search for" suggestion while the user types, a tabbed pager of
 * result fragments, or an empty-result notice. When the content type is missing or is NEWS, the
 * page asks the server for the scene's search types and builds one tab per usable type. Otherwise
 * it builds a single tab from its arguments. A search copies the keyword into every tab fragment
 * and refreshes only the first, and that first tab's callback alone decides which panel or
 * UiProgress state comes next. Two flags record whether the type list has loaded and whether the
 * first tab failed, and UiProgress's retry handlers read them to choose between reloading types
 * and repeating the search.
 */
package com.taltevo.android.vendor.modual.search;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.sdk.widget.decorator.DividerItemDecoration;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.sdk.widget.refresh.RefreshConstant;
import com.taltevo.android.sdk.widget.refresh.adapter.BaseRecyclerAdapter;
import com.taltevo.android.sdk.widget.refresh.adapter.SmartViewHolder;
import com.taltevo.android.sdk.widget.zltablayout.TabItem;
import com.taltevo.android.sdk.widget.zltablayout.ZLTabLayout;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.modual.search.rest.ListSearchTypesBySceneRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.search.SearchContentType;
import com.taltevo.rest.ui.user.ListSearchTypesBySceneCommand;
import com.taltevo.rest.ui.user.ListSearchTypesBySceneReponse;
import com.taltevo.rest.ui.user.SearchTypeDTO;
import com.taltevo.rest.ui.user.UserListSearchTypesBySceneRestResponse;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

/**
 * 首页
 */
public class SearchV2FirstFragment extends BaseSearchV2Fragment implements RestCallback {

    /**
     * Id of the type-list request, so the shared RestCallback methods can tell it apart; they
     * return false or do nothing for any other id.
     */
    private static final int REST_ID_LOAD_TYPE = 1;

    private UiProgress uiProgress;
    protected SmartRefreshLayout smartRefreshLayout;

    private ViewGroup layoutContent;
    private ZLTabLayout tabs;
    private ViewPager viewPager;

    private ViewGroup layoutConfigSearch;
    private TextView tvConfigSearch;

    private RecyclerView listEdit;
    private ListEditAdapter listEditAdapter;
    private List<String> editStringList;

    private ViewGroup layoutEmpty;
    private TextView tvEmptyTip;

    private List<SearchTypeDTO> searchTypes;

    private List<BaseSearchV2TabFragment> fragments;
    private SearchFirstFragmentAdapter pagerAdapter;

    /**
     * Set true once the type list has come back (even when it is empty) or when the tabs were
     * built from the arguments, and loadSearchType returns at once while it is true. It is reset
     * to false on error or QUIT so that a retry fetches the types again.
     */
    private boolean isConfigRequestSuccess = false;

    /**
     * Set by the first tab's fail and quit callbacks and cleared by the UiProgress retry handlers,
     * which then repeat the search instead of reloading the types.
     */
    private boolean isFirstTabRequestFail = false;

    /**
     * Written by both the tab listener and the page listener so that it follows whichever of them
     * moved last.
     */
    private int currentPosition;

    /**
     * Each nullable id goes into the bundle only when it is non-null, so a null id leaves no key
     * at all rather than a stored value.
     */
    public static SearchV2FirstFragment newInstance(String typeName, String contentType, Long layoutId,
                                                    Long groupId, Long communityId) {
        Bundle args = new Bundle();
        args.putString("contentType", contentType);
        args.putString("typeName", typeName);
        if (null != layoutId) {
            args.putLong("layoutId", layoutId);
        }
        if (null != groupId) {
            args.putLong("groupId", groupId);
        }
        if (null != communityId) {
            args.putLong("communityId", communityId);
        }
        SearchV2FirstFragment fragment = new SearchV2FirstFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_first_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        // A type that is unknown or NEWS means the page has no fixed type and must fetch the list
        // from the server. Otherwise one tab is built from the arguments, the flag is set so no
        // type request is ever sent, and the hint names only typeName.
        if (SearchContentType.fromCode(contentType) == null || SearchContentType.fromCode(contentType) == SearchContentType.NEWS) {
            loadSearchType();
        } else {
            configViewPager();
            isConfigRequestSuccess = true;
            tvConfigSearch.setText(getString(R.string.search_config_custom, typeName));
        }
    }

    private void initViews() {
        smartRefreshLayout = findViewById(R.id.smart_refresh_layout);
        smartRefreshLayout.setReboundDuration(0);
        smartRefreshLayout.setOnRefreshListener(new SimpleMultiPurposeListener());
        // All three retry handlers behave the same way: they clear the overlay, then repeat the
        // search if the first tab failed, or else call loadSearchType (which does nothing once the
        // type list has loaded).
        uiProgress = new UiProgress(getContext(), new UiProgress.Callback() {
            @Override
            public void todoAfterEmpty() {
                uiProgress.loadingSuccess();
                if (isFirstTabRequestFail) {
                    isFirstTabRequestFail = false;
                    onSearchRequest();
                } else {
                    loadSearchType();
                }
            }

            @Override
            public void todoAfterError() {
                uiProgress.loadingSuccess();
                if (isFirstTabRequestFail) {
                    isFirstTabRequestFail = false;
                    onSearchRequest();
                } else {
                    loadSearchType();
                }
            }

            @Override
            public void todoAfterNetworkBlocked() {
                uiProgress.loadingSuccess();
                if (isFirstTabRequestFail) {
                    isFirstTabRequestFail = false;
                    onSearchRequest();
                } else {
                    loadSearchType();
                }
            }
        });
        uiProgress.setThemeColor(R.color.bg_white);
        uiProgress.attach((ViewGroup) findViewById(R.id.root), findViewById(R.id.layout_container));
        // Starts with the overlay cleared; showLayoutConfigSearch at the end then makes the hint
        // the first visible panel.
        uiProgress.loadingSuccess();
        initViewpager();
        initLayoutConfigSearch();
        initListEdit();
        initLayoutEmpty();
        showLayoutConfigSearch();
    }

    private void initViewpager() {
        layoutContent = findViewById(R.id.layout_content);
        // The tab content stays hidden until the first tab reports a successful search through
        // showViewPager.
        layoutContent.setVisibility(View.INVISIBLE);
        fragments = new ArrayList<>();
        tabs = findViewById(R.id.search_tabs);
        viewPager = findViewById(R.id.viewpager);
        // Selecting a tab moves the pager, and paging updates currentPosition, so the two stay in
        // step whichever one the user touches.
        tabs.setOnTabListener(new ZLTabLayout.OnTabListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                currentPosition = tab.getPosition();
                viewPager.setCurrentItem(currentPosition);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void configViewPager() {
        // Returns if the fragment is finishing or detached, because this method needs getString
        // and the child fragment manager.
        if (isFinishing() || !isAdded()) {
            return;
        }
        // The list is cleared and rebuilt in place; the adapter created below holds this same
        // list.
        fragments.clear();
        List<TabItem> tabItems = new ArrayList<>();
        // With server types, an "All" tab goes at position 0, followed by one tab for each DTO
        // whose code maps to a known type other than ALL or NEWS. position grows only for accepted
        // entries, so ids stay contiguous. For example, DTOs [ALL, NEWS, X, Y] give tabs All=0,
        // X=1, Y=2.
        if (CollectionUtils.isNotEmpty(searchTypes)) {
            TabItem all = new TabItem();
            all.setId(0);
            all.setPosition(0);
            all.setName(getString(R.string.all));
            tabItems.add(all);
            fragments.add(SearchAllContentTabFragment.newInstance(keyword, layoutId, groupId, communityId));
            int position = 1;
            for (SearchTypeDTO typeDTO : searchTypes) {
                if (typeDTO != null && SearchContentType.fromCode(typeDTO.getContentType()) != null && SearchContentType.fromCode(typeDTO.getContentType()) != SearchContentType.ALL && SearchContentType.fromCode(typeDTO.getContentType()) != SearchContentType.NEWS) {
                    SearchTypeContentTabFragment typeFragment = SearchTypeContentTabFragment.newInstance(typeDTO.getName(), typeDTO.getContentType(), keyword, layoutId, groupId, communityId);
                    fragments.add(typeFragment);
                    TabItem tabItem = new TabItem();
                    tabItem.setId(position);
                    tabItem.setPosition(position);
                    tabItem.setName(typeDTO.getName());
                    tabItems.add(tabItem);
                    position++;
                }
            }
        } else {
            // Without server types, the page gets one tab named typeName when contentType maps to
            // a non-NEWS type: the all-content fragment for ALL, and a type fragment for anything
            // else.
            SearchContentType type = SearchContentType.fromCode(contentType);
            if (SearchContentType.fromCode(contentType) != null && SearchContentType.fromCode(contentType) != SearchContentType.NEWS) {
                TabItem tabItem = new TabItem();
                tabItem.setId(0);
                tabItem.setPosition(0);
                tabItem.setName(typeName);
                tabItems.add(tabItem);
                switch (type) {
                    case ALL:
                        fragments.add(SearchAllContentTabFragment.newInstance(keyword, layoutId, groupId, communityId));
                        break;
                    default:
                        fragments.add(SearchTypeContentTabFragment.newInstance(typeName, contentType, keyword, layoutId, groupId, communityId));
                        break;
                }
            }
        }
        // Only the first fragment gets a callback, so the page's panels and error overlay follow
        // the first tab's result alone.
        fragments.get(0).setCallback(new BaseSearchV2TabFragment.Callback() {
            @Override
            public void onRequestSearchListSuccess() {
                restSmartRefresh();
                showViewPager();
            }

            @Override
            public void onRequestSearchListFail() {
                restSmartRefresh();
                // Recorded so that the retry button on the error overlay repeats the search rather
                // than reloading types.
                isFirstTabRequestFail = true;
                uiProgress.apiError();
            }

            @Override
            public void onRequestSearchListQuit() {
                restSmartRefresh();
                isFirstTabRequestFail = true;
                // A QUIT state shows "no network" when the device is offline and "blocked" when it
                // is connected.
                if (!TaltevoApp.getNetHelper().isConnected()) {
                    uiProgress.networkNo();
                } else {
                    uiProgress.networkblocked();
                }
            }

            @Override
            public void onRequestSearchListEmpty() {
                restSmartRefresh();
                showLayoutEmpty();
            }

            // Opens the second-level page for one type. This page is hidden rather than removed,
            // and the transaction goes on the back stack, so pressing back shows this page again
            // in its current state.
            @Override
            public void onClickMore(String typeName, String contentType, String keyword) {
                if (callback != null) {
                    callback.hideKeyboard();
                }
                SearchV2SecondFragment fragment = SearchV2SecondFragment.newInstance(typeName, contentType, keyword, layoutId, groupId, communityId);
                fragment.setCallback(callback);
                getFragmentManager().beginTransaction()
                        .hide(SearchV2FirstFragment.this)
                        .add(R.id.layout_fragment_content, fragment)
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                        .addToBackStack(null)
                        .commitAllowingStateLoss();
            }
        });
        // A fresh adapter is made on each rebuild. The offscreen limit equals the tab count, so
        // every tab fragment is kept once created.
        pagerAdapter = new SearchFirstFragmentAdapter(getChildFragmentManager());
        pagerAdapter.setFragments(fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(fragments.size());
        tabs.setupWithViewPager(viewPager);
        tabs.setTabItems(tabItems);
        viewPager.setCurrentItem(0);
    }

    private void initLayoutConfigSearch() {
        layoutConfigSearch = findViewById(R.id.layout_config_search);
        layoutConfigSearch.setVisibility(View.GONE);
        tvConfigSearch = findViewById(R.id.tv_config_search);
    }

    private void initListEdit() {
        listEdit = findViewById(R.id.list_edit);
        listEdit.setLayoutManager(new LinearLayoutManager(getContext()));
        listEdit.addItemDecoration(new DividerItemDecoration(getContext(), 1, ContextCompat.getDrawable(getContext(), R.drawable.layer_list_divider_with_leftright_margin_xl_14000000)));
        listEditAdapter = new ListEditAdapter();
        listEditAdapter.setOpenAnimationEnable(false);
        listEditAdapter.setOnItemClickListener(new OnMildItemClickListener() {
            @Override
            public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
                onSearchRequest();
            }
        });
        listEdit.setAdapter(listEditAdapter);
        listEdit.setVisibility(View.GONE);
    }

    private void initLayoutEmpty() {
        layoutEmpty = findViewById(R.id.layout_empty);
        layoutEmpty.setVisibility(View.GONE);
        tvEmptyTip = findViewById(R.id.tv_empty_tip);
        View tvEmpty = findViewById(R.id.tv_empty);
        // The listener removes itself on its first call, so the margin is set once, after layout
        // has given the refresh layout a height. The top margin is one seventh of that height; for
        // example, a height of 1400 px gives 200 px.
        smartRefreshLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                smartRefreshLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) tvEmpty.getLayoutParams();
                params.topMargin = smartRefreshLayout.getHeight() / 7;
                tvEmpty.setLayoutParams(params);
                return true;
            }
        });
    }

    /**
     * Each show method makes exactly one of the four panels visible, ends any refresh and clears
     * the overlay. The pager panel is hidden with INVISIBLE, and the others with GONE.
     */
    private void showViewPager() {
        layoutContent.setVisibility(View.VISIBLE);
        layoutConfigSearch.setVisibility(View.GONE);
        listEdit.setVisibility(View.GONE);
        layoutEmpty.setVisibility(View.GONE);
        restSmartRefresh();
        uiProgress.loadingSuccess();
    }

    private void showLayoutConfigSearch() {
        layoutContent.setVisibility(View.INVISIBLE);
        layoutConfigSearch.setVisibility(View.VISIBLE);
        listEdit.setVisibility(View.GONE);
        layoutEmpty.setVisibility(View.GONE);
        restSmartRefresh();
        uiProgress.loadingSuccess();
    }

    private void showListEdit() {
        layoutContent.setVisibility(View.INVISIBLE);
        layoutConfigSearch.setVisibility(View.GONE);
        listEdit.setVisibility(View.VISIBLE);
        layoutEmpty.setVisibility(View.GONE);
        restSmartRefresh();
        uiProgress.loadingSuccess();
    }

    private void showLayoutEmpty() {
        layoutContent.setVisibility(View.INVISIBLE);
        layoutConfigSearch.setVisibility(View.GONE);
        listEdit.setVisibility(View.GONE);
        layoutEmpty.setVisibility(View.VISIBLE);
        // The colour span covers the first place the keyword appears in the formatted tip.
        String emptyTip = getString(R.string.search_empty_tip, keyword);
        SpannableString spannableString = new SpannableString(emptyTip);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.sdk_color_008)), emptyTip.indexOf(keyword), emptyTip.indexOf(keyword) + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvEmptyTip.setText(spannableString);
        restSmartRefresh();
        uiProgress.loadingSuccess();
    }

    /**
     * Turns off pull-to-refresh and closes any open header or footer. onSearchRequest turns
     * refresh on again only to play the header animation.
     */
    private void restSmartRefresh() {
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.closeHeaderOrFooter();
    }

    /**
     * Hides all four panels, leaving only the refresh header shown while the first tab loads.
     */
    private void hideAllLayoutView() {
        layoutContent.setVisibility(View.INVISIBLE);
        layoutConfigSearch.setVisibility(View.GONE);
        listEdit.setVisibility(View.GONE);
        layoutEmpty.setVisibility(View.GONE);
        restSmartRefresh();
        uiProgress.loadingSuccess();
    }

    /**
     * editStringList holds at most the one current text, so the list shows a single suggestion
     * row.
     */
    private void updateListEdit() {
        listEditAdapter.refresh(editStringList);
        showListEdit();
    }

    /**
     * Sends the request with the current scene token. The tagged id sends its result to the
     * callbacks below; the early return avoids a second request once the types have loaded.
     */
    private void loadSearchType() {
        if (isConfigRequestSuccess) {
            return;
        }
        ListSearchTypesBySceneCommand cmd = new ListSearchTypesBySceneCommand();
        cmd.setSceneToken(SceneHelper.getToken());
        ListSearchTypesBySceneRequest request = new ListSearchTypesBySceneRequest(getContext(), cmd);
        request.setRestCallback(this);
        request.setId(REST_ID_LOAD_TYPE);
        executeRequest(request.call());
    }

    /**
     * The keyword is updated even when the text is blank. In that case a later onSearchRequest
     * returns early, and the page goes back to the hint, retrying the type list if it has not
     * loaded. Text that is not blank becomes the single suggestion row, and tapping that row
     * starts the search.
     */
    @Override
    public void onEditTextChange(String text) {
        keyword = text;
        if (editStringList == null) {
            editStringList = new ArrayList<>();
        }
        editStringList.clear();
        if (text == null || TextUtils.isEmpty(text.trim())) {
            if (!isConfigRequestSuccess) {
                loadSearchType();
            }
            showLayoutConfigSearch();
        } else {
            editStringList.add(text);
            updateListEdit();
        }
    }

    /**
     * Does nothing when detached, when there are no tabs, or when the keyword is blank.
     */
    @Override
    public void onSearchRequest() {
        if (isFinishing() || !isAdded() || CollectionUtils.isEmpty(fragments)) {
            return;
        }
        if (keyword == null || TextUtils.isEmpty(keyword.trim())) {
            return;
        }
        if (callback != null) {
            callback.hideKeyboard();
        }
        hideAllLayoutView();
        // Every tab is marked as needing a refresh and given the new keyword, but only the first
        // is refreshed here. Its callback then reveals the pager, the empty panel or an error.
        for (BaseSearchV2TabFragment fragment : fragments) {
            fragment.setNeedRefreshRequest(true);
            fragment.setKeyword(keyword);
        }
        fragments.get(0).refresh();
        viewPager.setCurrentItem(0);
        smartRefreshLayout.setEnableRefresh(true);
        // Plays the refresh header at once with the short animation length while the first tab
        // loads; the refresh listener set in initViews is the library's no-op
        // SimpleMultiPurposeListener.
        smartRefreshLayout.autoRefresh(0, getResources().getInteger(RefreshConstant.ANIM_DURATION_SHORT_RES_ID), 1f, false);
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Returns true, marking the request as handled, when the fragment is detached, so the
        // views are not touched.
        if (getContext() == null || !isAdded() || isFinishing()) {
            return true;
        }
        if (request.getId() != REST_ID_LOAD_TYPE) {
            return false;
        }
        ListSearchTypesBySceneReponse resp = ((UserListSearchTypesBySceneRestResponse) response).getResponse();
        // Marked as loaded even when the list is empty, so loadSearchType will not send the
        // request again.
        isConfigRequestSuccess = true;
        if (resp != null && resp.getSearchTypes() != null && resp.getSearchTypes().size() > 0) {
            if (searchTypes == null) {
                searchTypes = new ArrayList<>();
            }
            searchTypes.clear();
            searchTypes.addAll(resp.getSearchTypes());
            // Builds the hint from the non-blank names: each is followed by "、", the trailing
            // separator is removed, and the last separator is replaced by R.string.or. For
            // example, A, B, C gives "A、B、C、", then "A、B、C", then "A、B" + or + "C". A single name
            // has no separator left, so lastIndexOf returns -1 and the text is unchanged.
            StringBuilder tagSb = new StringBuilder();
            for (SearchTypeDTO searchTypeDTO : searchTypes) {
                if (searchTypeDTO != null && !Utils.isNullString(searchTypeDTO.getName())) {
                    tagSb.append(searchTypeDTO.getName());
                    tagSb.append("、");
                }
            }
            if (tagSb.length() > 0) {
                tagSb.deleteCharAt(tagSb.length() - 1);
            }
            int wordPosition = tagSb.lastIndexOf("、");
            if (wordPosition > 0 && wordPosition < tagSb.length()) {
                tagSb.replace(wordPosition, wordPosition + 1, getString(R.string.or));
            }
            // The tabs are built now, but the hint panel stays visible until a search succeeds.
            configViewPager();
            tvConfigSearch.setText(getString(R.string.search_config, tagSb));
        }
        // An empty or absent list leaves searchTypes empty (or as an earlier response filled it),
        // and that choice picks the empty overlay or success.
        if (CollectionUtils.isNotEmpty(searchTypes)) {
            //列表不为空就置页面为成功状态
            uiProgress.loadingSuccess();
        } else {
            //列表为空则置页面为空状态
            uiProgress.loadingSuccessButEmpty();
        }
        return true;
    }

    /**
     * Clears the loaded flag so that the error overlay's retry calls loadSearchType again.
     */
    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        if (request.getId() != REST_ID_LOAD_TYPE) {
            return false;
        }
        isConfigRequestSuccess = false;
        uiProgress.apiError();
        return true;
    }

    /**
     * Only QUIT is handled; other states of the type request are ignored.
     */
    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {
        if (request.getId() != REST_ID_LOAD_TYPE) {
            return;
        }
        if (restState == RestRequestBase.RestState.QUIT) {
            isConfigRequestSuccess = false;
            if (!TaltevoApp.getNetHelper().isConnected()) {
                uiProgress.networkNo();
            } else {
                uiProgress.networkblocked();
            }
        }
    }

    /**
     * Renders each suggestion row through the search_keyword template, with the typed text filled
     * in.
     */
    static class ListEditAdapter extends BaseRecyclerAdapter<String> {

        @Override
        protected SmartViewHolder onCreateViewHolder(ViewGroup parent, int viewType, OnMildItemClickListener mildClickListener) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_list_edit, parent, false);
            return new SmartViewHolder(view, mildClickListener);
        }

        @Override
        protected void onBindViewHolder(SmartViewHolder holder, String model, int position, int viewType) {
            holder.text(R.id.tv_text, holder.itemView.getContext().getString(R.string.search_keyword, model));
        }
    }

    /**
     * Makes only the current page reach RESUMED. It returns POSITION_NONE so that each
     * notifyDataSetChanged rebuilds every page. Item ids come from the fragment's hashCode, so the
     * pager's fragment tags follow the fragment instance and not its position.
     */
    static class SearchFirstFragmentAdapter extends FragmentPagerAdapter {

        private List<BaseSearchV2TabFragment> fragments = new ArrayList<>();

        public SearchFirstFragmentAdapter(@NonNull FragmentManager fm) {
            super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        /**
         * Keeps the caller's list itself, so later changes to that list change getCount and
         * getItem.
         */
        public void setFragments(List<BaseSearchV2TabFragment> fragments) {
            this.fragments = fragments;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }

        @Override
        public long getItemId(int position) {
            return fragments.get(position).hashCode();
        }
    }

}
