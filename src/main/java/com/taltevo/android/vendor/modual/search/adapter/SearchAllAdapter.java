/*
 * Shows the "search all" results as a list of sections, where each row wraps one typed search
 * result (forum, app or shop) in its own nested vertical list. Binding a row reads the result's
 * content-type code and picks a matching child search adapter, then fills it with that result's
 * items. It shows the child's "more" control only when the result has a next-page anchor. Taps on
 * nested items are routed to ModuleDispatchingController by item class. "More" clicks are relayed
 * to this adapter's own callback, and both use the keyword held by the enclosing adapter.
 */
package com.taltevo.android.vendor.modual.search.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.dispatcher.moduledispatcher.ModuleDispatchingController;
import com.taltevo.android.sdk.widget.decorator.DividerItemDecoration;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.sdk.widget.refresh.adapter.SmartViewHolder;
import com.taltevo.rest.business.ShopDTO;
import com.taltevo.rest.launchpad.LaunchPadItemDTO;
import com.taltevo.rest.module.AccessControlType;
import com.taltevo.rest.search.SearchContentType;
import com.taltevo.rest.ui.user.AppSearchResult;
import com.taltevo.rest.ui.user.ContentBriefDTO;
import com.taltevo.rest.ui.user.ForumSearchResult;
import com.taltevo.rest.ui.user.ShopSearchResult;

public class SearchAllAdapter extends BaseSearchAdapter<Object> {

    public SearchAllAdapter(String contentType, String keyword) {
        super(contentType, keyword);
    }

    @Override
    protected SmartViewHolder onCreateViewHolder(ViewGroup parent, int viewType, OnMildItemClickListener listener) {
        // Every row uses the same item_search_all layout, so viewType is ignored and all row
        // variation comes from the nested adapter chosen in bindData.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_all, parent, false), listener);
    }

    @Override
    protected void onBindViewHolder(SmartViewHolder holder, Object model, int position, int viewType) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // The cast holds because onCreateViewHolder only ever returns this class's ViewHolder.
        viewHolder.bindData(model);
    }

    class ViewHolder extends SmartViewHolder {
        /**
         * Remembers the content type of the last bind so a recycled row can keep its nested
         * adapter when the next result has the same type.
         */
        SearchContentType searchContentType;
        RecyclerView recyclerView;
        BaseSearchContentTypeAdapter adapter;

        private OnMildItemClickListener mildItemClickListener = new OnMildItemClickListener() {
            @Override
            public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Item classes are checked in turn and anything else is ignored. Content briefs
                // and shops are opened with the LOGON access code, while launch pad items carry
                // their own access-control type.
                Object object = adapter.get(position);
                if (object instanceof ContentBriefDTO) {
                    ModuleDispatchingController.forward(view.getContext(), AccessControlType.LOGON.getCode(), ((ContentBriefDTO)object).getRouter());
                } else if (object instanceof LaunchPadItemDTO) {
                    ModuleDispatchingController.forward(view.getContext(), ((LaunchPadItemDTO)object).getAccessControlType(), ((LaunchPadItemDTO)object).getRouter());
                } else if (object instanceof ShopDTO) {
                    ModuleDispatchingController.forward(view.getContext(), AccessControlType.LOGON.getCode(), ((ShopDTO)object).getRouter());
                }
            }
        };

        public ViewHolder(View v, OnMildItemClickListener listener) {
            super(v, listener);
            recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
            // Layout manager and divider are set once here rather than in bindData, because
            // addItemDecoration stacks, and adding a decoration on every rebind would draw
            // duplicate dividers.
            recyclerView.setLayoutManager(new LinearLayoutManager(v.getContext()));
            recyclerView.addItemDecoration(new DividerItemDecoration(v.getContext(), LinearLayoutManager.VERTICAL, ContextCompat.getDrawable(v.getContext(), R.drawable.layer_list_divider_with_leftright_margin_xl_14000000),false));
            // Nested scrolling is off so the nested list does not scroll on its own inside the
            // outer list.
            recyclerView.setNestedScrollingEnabled(false);
        }

        void bindData(Object object){
            if (object == null) {
                return;
            }
            // Holds the raw content-type code of the result; it stays null for any object that is
            // not one of the three result classes, which makes the bind stop below.
            String gson = null;
            String itemTag = null;
            if (object instanceof ForumSearchResult) {
                gson = ((ForumSearchResult) object).getContentType();
                itemTag = ((ForumSearchResult) object).getSearchTypeName();
            } else if (object instanceof AppSearchResult) {
                gson = ((AppSearchResult) object).getContentType();
                itemTag = ((AppSearchResult) object).getSearchTypeName();
            } else if (object instanceof ShopSearchResult) {
                gson = ((ShopSearchResult) object).getContentType();
                itemTag = ((ShopSearchResult) object).getSearchTypeName();
            }
            SearchContentType contentType = SearchContentType.fromCode(gson);
            // Unknown or missing codes, and the ALL and NEWS types, leave the row's previous
            // contents unchanged.
            if (gson == null || contentType == null || contentType == SearchContentType.ALL || contentType == SearchContentType.NEWS) {
                return;
            }
            // A new child adapter is built only when the type changes or none exists yet. For
            // example, a row recycled from TOPIC to TOPIC reuses its SearchTopicAdapter, while
            // TOPIC to SHOP creates a SearchShopAdapter.
            if (searchContentType != contentType || adapter == null) {
                switch (contentType) {
                    case ACTIVITY:
                        adapter = new SearchActivityAdapter(itemTag, gson, keyword);
                        break;
                    case TOPIC:
                        adapter = new SearchTopicAdapter(itemTag, gson, keyword);
                        break;
                    case POLL:
                        adapter = new SearchPollAdapter(itemTag, gson, keyword);
                        break;
                    case SHOP:
                        adapter = new SearchShopAdapter(itemTag, gson, keyword);
                        break;
                    case LAUNCHPADITEM:
                        adapter = new SearchAppAdapter(itemTag, gson, keyword);
                        break;
                    default:
                        break;
                }
            }
            searchContentType = contentType;
            if (adapter != null) {
                // Keyword and animation settings are reapplied, and the adapter is reattached, on
                // every bind, including when a reused adapter is already attached.
                adapter.setKeyword(keyword);
                adapter.setOpenAnimationEnable(false);
                recyclerView.setAdapter(adapter);
                // Each branch casts the result to the class that carries that type's items.
                // ACTIVITY, TOPIC and POLL read ForumSearchResult, SHOP reads ShopSearchResult,
                // and LAUNCHPADITEM reads AppSearchResult.
                switch (contentType) {
                    case ACTIVITY:
                        // A non-null next-page anchor means more results exist, so the child shows
                        // its "more" entry.
                        adapter.setShowMore(((ForumSearchResult) object).getNextPageAnchor() != null);
                        ((SearchActivityAdapter) adapter).refresh(((ForumSearchResult) object).getDtos());
                        break;
                    case TOPIC:
                        adapter.setShowMore(((ForumSearchResult) object).getNextPageAnchor() != null);
                        ((SearchTopicAdapter) adapter).refresh(((ForumSearchResult) object).getDtos());
                        break;
                    case POLL:
                        adapter.setShowMore(((ForumSearchResult) object).getNextPageAnchor() != null);
                        ((SearchPollAdapter) adapter).refresh(((ForumSearchResult) object).getDtos());
                        break;
                    case SHOP:
                        adapter.setShowMore(((ShopSearchResult) object).getNextPageAnchor() != null);
                        ((SearchShopAdapter) adapter).refresh(((ShopSearchResult) object).getShopDTOs());
                        break;
                    case LAUNCHPADITEM:
                        adapter.setShowMore(((AppSearchResult) object).getNextPageAnchor() != null);
                        ((SearchAppAdapter) adapter).refresh(((AppSearchResult) object).getLaunchPadItemDtos());
                        break;
                    default:
                        break;
                }
                adapter.setOnItemClickListener(mildItemClickListener);
                // The child's "more" click is forwarded unchanged to whatever callback the
                // enclosing adapter holds at click time, and does nothing if none is set.
                adapter.setCallback(new Callback() {
                    @Override
                    public void onClickMore(String itemTag, String gson, String keyword) {
                        if (callback != null) {
                            callback.onClickMore(itemTag, gson, keyword);
                        }
                    }
                });
            }
        }
    }
}
