/*
 * Lets the user pick who can see a post, from a single-choice list of everyone or, when a
 * community is current, that community, and returns the choice to the calling activity.
 * buildIntent stores the previously chosen region ids as JSON in the arguments. onViewCreated
 * builds the options and pre-checks the row that matches those ids. The click listener puts the
 * region type, the JSON ids, the default forum id and the shown label into the result, then
 * finishes the activity.
 */
package com.taltevo.android.forum.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.forum.ForumHelper;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.visibility.VisibleRegionType;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks who can see a post: everyone, or the people of the current community. The choice comes
 * back as the chosen region ids (JSON), the forum, the region type and the text to show.
 */
public class PostVisibleScopeChosenFragment extends BaseFragment {

    /**
     * KEY_SELECT_REGION_ID_LIST is used in both directions, as the JSON text of a Long list: in
     * the arguments it holds the earlier choice, in the result the new one.
     */
    public static final String KEY_SELECT_REGION_ID_LIST = "key_select_region_id_list";
    public static final String KEY_FORUM_ID = "key_forum_id";
    public static final String KEY_VISIBLE_REGION_TYPE = "key_visible_region_type";
    public static final String KEY_DISPLAY = "key_display";

    /** Region type of a community. */
    public static final byte REGION_TYPE_COMMUNITY = 1;

    /**
     * @param selectedRegionIds the regions chosen before
     */
    public static Intent buildIntent(Context context, List<Long> selectedRegionIds) {
        Bundle args = new Bundle();
        // A null list is encoded as an empty list, so the argument always holds a JSON list and
        // never null.
        args.putString(KEY_SELECT_REGION_ID_LIST, GsonHelper.toJson(selectedRegionIds == null
                ? new ArrayList<Long>() : selectedRegionIds));
        return FragmentLaunch.newIntent(context, PostVisibleScopeChosenFragment.class.getName(), args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The whole view is one ListView, which onViewCreated casts back.
        return new ListView(inflater.getContext());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(R.string.forum_choose_visible_range);
        final Long communityId = CommunityHelper.getCommunityId();
        final String communityName = CommunityHelper.getCommunityName();

        final List<String> options = new ArrayList<>();
        options.add(getString(R.string.forum_scope_everyone));
        // The community row exists only when a community is current, so in the click handler any
        // position other than 0 maps to a non-null communityId.
        if (communityId != null) {
            options.add(communityName == null ? getString(R.string.forum_scope_community) : communityName);
        }

        ListView listView = (ListView) view;
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_single_choice, options));
        List<Long> selected = GsonHelper.fromJson(getArguments() == null ? null
                : getArguments().getString(KEY_SELECT_REGION_ID_LIST), new TypeToken<List<Long>>() {
        }.getType());
        // Row 1 is checked only when a community is current and its id was among the earlier
        // choices. Otherwise, including when the argument is missing, row 0 (everyone) is checked.
        // For example, selected [5] with community 5 checks row 1; selected [] checks row 0.
        listView.setItemChecked(selected != null && communityId != null && selected.contains(communityId) ? 1 : 0, true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Intent data = new Intent();
                ArrayList<Long> ids = new ArrayList<>();
                // Position 0 means everyone: its type code comes from VisibleRegionType.ALL and
                // the id list stays empty. Any other position is the single community row, which
                // gives that id and REGION_TYPE_COMMUNITY.
                if (position == 0) {
                    data.putExtra(KEY_VISIBLE_REGION_TYPE, VisibleRegionType.ALL.getCode().byteValue());
                } else {
                    ids.add(communityId);
                    data.putExtra(KEY_VISIBLE_REGION_TYPE, REGION_TYPE_COMMUNITY);
                }
                data.putExtra(KEY_SELECT_REGION_ID_LIST, GsonHelper.toJson(ids));
                // The forum id is always the default forum, because this page offers no forum
                // choice.
                data.putExtra(KEY_FORUM_ID, ForumHelper.getDefaultForumId());
                data.putExtra(KEY_DISPLAY, options.get(position));
                // If the fragment is no longer attached when the click is handled, getActivity is
                // null and no result is set.
                Activity activity = getActivity();
                if (activity != null) {
                    activity.setResult(Activity.RESULT_OK, data);
                    activity.finish();
                }
            }
        });
    }
}
