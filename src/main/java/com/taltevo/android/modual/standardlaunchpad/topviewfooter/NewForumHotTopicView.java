/*
 * Shows a horizontal strip with a bold title filling the free width and a "more" link that opens
 * the forum route for an app id read from the item group's instance config. Call init before
 * refresh: init reads the id, and refresh hides the link while no id is known. The click listener
 * reads mAppId when tapped, so a later init changes the link's target without rebuilding the view.
 */
package com.taltevo.android.modual.standardlaunchpad.topviewfooter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.router.Route;
import com.taltevo.android.router.Router;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.launchpadbase.ItemGroupDTO;
import com.taltevo.rest.launchpadbase.groupinstanceconfig.CardExtension;

/**
 * The strip above the community forum list of a launchpad: a "Hot topics" title with a link to
 * the forum of the group's app.
 */
public class NewForumHotTopicView extends LinearLayout implements ITopViewFooter {

    private final TextView mTvTitle;
    private final TextView mTvMore;
    /**
     * Null means no forum app id could be read; refresh then hides the link.
     */
    private Long mAppId;

    public NewForumHotTopicView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Converts 16dp to pixels for the screen density, e.g. 48 px at density 3; top and bottom
        // get half of that.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        setPadding(padding, padding / 2, padding, padding / 2);

        mTvTitle = new TextView(context);
        mTvTitle.setText(R.string.launchpad_hot_topics);
        mTvTitle.setTypeface(Typeface.DEFAULT_BOLD);
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // Width 0 with weight 1 gives the title all the width the link leaves free, which pushes
        // the link to the right end.
        addView(mTvTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        mTvMore = new TextView(context);
        mTvMore.setText(R.string.launchpad_hot_topics_more);
        mTvMore.setOnClickListener(v -> Router.open(new Route.Builder(getContext())
                .path("zl://forum-circle/index")
                .withParam("appId", mAppId)
                .build()));
        addView(mTvMore);
    }

    /**
     * Reads the forum app from the group's instance config.
     */
    public void init(ItemGroupDTO itemGroupDTO) {
        // Cleared first, so a group with no config, or with config that fails to parse, keeps no
        // id from an earlier group.
        mAppId = null;
        if (itemGroupDTO != null && itemGroupDTO.getInstanceConfig() != null) {
            try {
                // Writes the config to JSON and parses it back as CardExtension, whatever object
                // type the config holds; any failure in this round trip goes to the catch.
                CardExtension cardExtension = GsonHelper.fromJson(GsonHelper.toJson(itemGroupDTO.getInstanceConfig()), CardExtension.class);
                if (cardExtension != null) {
                    mAppId = cardExtension.getAppId();
                }
            } catch (Exception e) {
                mAppId = null;
            }
        }
    }

    @Override
    public void refresh() {
        // Before any init, mAppId is null, so the link stays hidden.
        mTvMore.setVisibility(mAppId == null ? GONE : VISIBLE);
    }
}
