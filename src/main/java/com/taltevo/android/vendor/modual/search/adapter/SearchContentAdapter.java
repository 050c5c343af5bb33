/*
 * Turns a scene search response into one flat list of header rows and match rows, then shows that
 * list. toRows walks the forum groups, then the app groups, then the shop groups, and skips null
 * or empty groups. For each remaining group, addGroup appends its header (only when showGroups is
 * set) followed by its matches. The view type, layout, binding and tap handling all branch on the
 * class of each row: a Header shows its type name and a more link, and a match shows its
 * highlighted title and opens its router when tapped.
 */
package com.taltevo.android.vendor.modual.search.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltevo.android.R;
import com.taltevo.android.dispatcher.moduledispatcher.ModuleDispatchingController;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.sdk.widget.refresh.adapter.SmartViewHolder;
import com.taltevo.rest.business.ShopDTO;
import com.taltevo.rest.launchpad.LaunchPadItemDTO;
import com.taltevo.rest.module.AccessControlType;
import com.taltevo.rest.ui.user.AppSearchResult;
import com.taltevo.rest.ui.user.ContentBriefDTO;
import com.taltevo.rest.ui.user.ForumSearchResult;
import com.taltevo.rest.ui.user.SearchContentsBySceneV2Response;
import com.taltevo.rest.ui.user.ShopSearchResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Search results as one list: each result group (forum contents, apps, shops) starts with a
 * header row naming the type, with "more" when the group has further pages (only in the list of
 * all types), followed by its matches. Tapping a match opens it.
 */
public class SearchContentAdapter extends BaseSearchAdapter<Object> {

    /**
     * View types returned by getItemViewType; onCreateViewHolder uses the header layout only for
     * TYPE_HEADER and the match layout for any other type.
     */
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_ITEM = 2;

    /** Whether the groups get a header row (the list of all types). */
    private final boolean showGroups;

    /**
     * contentType and keyword go to the base adapter; showGroups is read only in addGroup.
     */
    public SearchContentAdapter(String contentType, String keyword, boolean showGroups) {
        super(contentType, keyword);
        this.showGroups = showGroups;
    }

    /**
     * The rows of a response: headers and matches, in the order of the groups.
     */
    public List<Object> toRows(SearchContentsBySceneV2Response response) {
        // A null response gives an empty list that can still be added to, rather than null.
        List<Object> rows = new ArrayList<>();
        if (response == null) {
            return rows;
        }
        // Groups are appended in this order: forum, app, shop. With showGroups, a forum group of
        // two contents that has a next page anchor, plus a shop group of one shop with no anchor,
        // gives [Header(hasMore=true), content, content, Header(hasMore=false), shop]. Without
        // showGroups the same response gives only the three matches.
        if (response.getForumResults() != null) {
            for (ForumSearchResult result : response.getForumResults()) {
                // A null group or a group with no matches is dropped entirely, so a header never
                // stands alone; hasMore is true whenever the server returned any next page anchor.
                if (result != null && result.getDtos() != null && !result.getDtos().isEmpty()) {
                    addGroup(rows, new Header(result.getSearchTypeName(), result.getContentType(), result.getNextPageAnchor() != null), result.getDtos());
                }
            }
        }
        if (response.getAppResults() != null) {
            for (AppSearchResult result : response.getAppResults()) {
                if (result != null && result.getLaunchPadItemDtos() != null && !result.getLaunchPadItemDtos().isEmpty()) {
                    addGroup(rows, new Header(result.getSearchTypeName(), result.getContentType(), result.getNextPageAnchor() != null), result.getLaunchPadItemDtos());
                }
            }
        }
        if (response.getShopResults() != null) {
            for (ShopSearchResult result : response.getShopResults()) {
                if (result != null && result.getShopDTOs() != null && !result.getShopDTOs().isEmpty()) {
                    addGroup(rows, new Header(result.getSearchTypeName(), result.getContentType(), result.getNextPageAnchor() != null), result.getShopDTOs());
                }
            }
        }
        return rows;
    }

    /**
     * The header goes directly before its own matches, so the row after a header is always that
     * group's first match.
     */
    private void addGroup(List<Object> rows, Header header, List<?> items) {
        if (showGroups) {
            rows.add(header);
        }
        rows.addAll(items);
    }

    @Override
    public int getItemViewType(int position) {
        // Without showGroups no Header is ever added to the list, so every row is TYPE_ITEM.
        return get(position) instanceof Header ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    protected SmartViewHolder onCreateViewHolder(ViewGroup parent, int viewType, OnMildItemClickListener listener) {
        int layout = viewType == TYPE_HEADER ? R.layout.item_search_content_header : R.layout.item_search_content;
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        // This listener first runs the adapter's own tap handling, then passes the tap on to the
        // listener given here, if there is one.
        return new SmartViewHolder(view, new OnMildItemClickListener() {
            @Override
            public void onMildItemClick(android.widget.AdapterView<?> adapterView, View v, int position, long id) {
                onRowClick(v, position);
                if (listener != null) {
                    listener.onItemClick(adapterView, v, position, id);
                }
            }
        });
    }

    @Override
    protected void onBindViewHolder(SmartViewHolder holder, Object model, int position, int viewType) {
        if (model instanceof Header) {
            Header header = (Header) model;
            holder.text(R.id.tv_title, header.typeName);
            // With no next page, the more link is GONE and takes no space; onRowClick likewise
            // ignores taps on such a header.
            holder.findViewById(R.id.tv_more).setVisibility(header.hasMore ? View.VISIBLE : View.GONE);
        } else {
            // For a row of an unknown type, titleOf returns null, and that null is what goes to
            // highlight.
            holder.text(R.id.tv_title, highlight(titleOf(model)));
        }
    }

    private void onRowClick(View view, int position) {
        // The row is looked up by position when the tap happens, in the current list.
        Object model = get(position);
        if (model instanceof Header) {
            Header header = (Header) model;
            // A more tap opens the full list of one type through callback, passing the group name,
            // its content type and the search keyword; with no callback, or with no further pages,
            // the tap does nothing.
            if (header.hasMore && callback != null) {
                callback.onClickMore(header.typeName, header.contentType, keyword);
            }
        } else if (model instanceof ContentBriefDTO) {
            // Contents and shops are opened with the logon access code; launch pad items use their
            // own access control type.
            ModuleDispatchingController.forward(view.getContext(), AccessControlType.LOGON.getCode(), ((ContentBriefDTO) model).getRouter());
        } else if (model instanceof LaunchPadItemDTO) {
            LaunchPadItemDTO item = (LaunchPadItemDTO) model;
            ModuleDispatchingController.forward(view.getContext(), item.getAccessControlType(), item.getRouter());
        } else if (model instanceof ShopDTO) {
            ModuleDispatchingController.forward(view.getContext(), AccessControlType.LOGON.getCode(), ((ShopDTO) model).getRouter());
        }
    }

    /**
     * The title of a match row: the subject of a content, the label of an app item or the name of
     * a shop, and null for any other row.
     */
    private static String titleOf(Object model) {
        if (model instanceof ContentBriefDTO) {
            return ((ContentBriefDTO) model).getSubject();
        } else if (model instanceof LaunchPadItemDTO) {
            return ((LaunchPadItemDTO) model).getItemLabel();
        } else if (model instanceof ShopDTO) {
            return ((ShopDTO) model).getShopName();
        }
        return null;
    }

    /** Header row of a result group. */
    static final class Header {
        final String typeName;
        /**
         * Not shown on screen; it is used only as an argument to callback when more is tapped.
         */
        final String contentType;
        final boolean hasMore;

        Header(String typeName, String contentType, boolean hasMore) {
            this.typeName = typeName;
            this.contentType = contentType;
            this.hasMore = hasMore;
        }
    }
}
