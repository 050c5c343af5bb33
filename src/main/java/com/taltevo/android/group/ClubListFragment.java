/*
 * Lists clubs read from the local group cache, keeping only those the subclass's accept lets
 * through, with an empty-state text when none pass. onCreateView builds the views and the adapter.
 * reload runs on each onResume and whenever a subclass or an owner calls it, and it queries the
 * cache again and replaces the adapter's contents. Other screens also use loadCachedClubs to read
 * every cached club.
 */
package com.taltevo.android.group;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.imageloader.RequestImageSize;
import com.taltevo.android.imageloader.ZLImageLoader;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.group.GroupDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the club lists: the clubs kept in the local group cache that the subclass accepts, each
 * with its avatar, name and member count; a tap opens the club.
 */
public abstract class ClubListFragment extends BaseFragment {

    /**
     * Both are created in onCreateView; reload does nothing until they exist.
     */
    private ClubAdapter mAdapter;
    private TextView mTvEmpty;

    /**
     * Whether the list shows the club.
     */
    protected abstract boolean accept(GroupDTO club);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        mTvEmpty = new TextView(context);
        int padding = DensityUtils.dp2px(context, 24);
        mTvEmpty.setPadding(padding, padding, padding, padding);
        mTvEmpty.setGravity(Gravity.CENTER);
        mTvEmpty.setText(R.string.club_list_empty);
        mTvEmpty.setVisibility(View.GONE);
        root.addView(mTvEmpty);

        ListView listView = new ListView(context);
        mAdapter = new ClubAdapter();
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GroupDTO club = mAdapter.getItem(position);
                // A club without an id is not opened, and the tap is ignored.
                if (club.getId() != null) {
                    ClubDetailActivity.actionActivity(getActivity(), club.getId());
                }
            }
        });
        // Height 0 with weight 1 lets the list take all the space left below the empty text.
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        reload();
    }

    /**
     * Reads the clubs from the cache again.
     */
    public void reload() {
        Context context = getContext();
        // Before onCreateView, or once detached, there is no adapter or context, so the call
        // returns without querying the cache.
        if (context == null || mAdapter == null) {
            return;
        }
        List<GroupDTO> clubs = new ArrayList<>();
        for (GroupDTO group : loadCachedClubs(context)) {
            if (accept(group)) {
                clubs.add(group);
            }
        }
        mAdapter.setClubs(clubs);
        // The empty text shows only when no cached club passed accept, including when the cache
        // could not be read.
        mTvEmpty.setVisibility(clubs.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * The clubs (groups with a club type) kept in the group cache.
     */
    static List<GroupDTO> loadCachedClubs(Context context) {
        List<GroupDTO> clubs = new ArrayList<>();
        // the group cache keeps each group as JSON in its "json" column
        Cursor cursor = context.getContentResolver().query(CacheProvider.CacheUri.CONTENT_NGROUP,
                new String[]{"json"}, null, null, null);
        // A null cursor, when the provider could not be queried, yields an empty list.
        if (cursor == null) {
            return clubs;
        }
        try {
            while (cursor.moveToNext()) {
                GroupDTO group = GsonHelper.fromJson(cursor.getString(0), GroupDTO.class);
                // Rows that parse to null or carry no club type are left out, so only groups with
                // a club type are returned.
                if (group != null && group.getClubType() != null) {
                    clubs.add(group);
                }
            }
        } catch (Exception e) {
            // A read or parse failure ends the loop, and the clubs read before it are still
            // returned.
            e.printStackTrace();
        } finally {
            // The cursor is closed on every path, including after an exception.
            cursor.close();
        }
        return clubs;
    }

    /**
     * Keeps its own list; setClubs replaces the contents and notifies the ListView.
     */
    private static class ClubAdapter extends BaseAdapter {
        private final List<GroupDTO> clubs = new ArrayList<>();

        void setClubs(List<GroupDTO> list) {
            clubs.clear();
            clubs.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return clubs.size();
        }

        @Override
        public GroupDTO getItem(int position) {
            return clubs.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are plain positions, so an id does not stay with its club when the list
            // changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Context context = parent.getContext();
            LinearLayout row;
            // Any LinearLayout passed back is taken as a row built below. The binding code depends
            // on that layout: child 0 is the avatar, and child 1 is a vertical column with the
            // name and then the member count.
            if (convertView instanceof LinearLayout) {
                row = (LinearLayout) convertView;
            } else {
                // Rows use 12dp padding and a 48dp square avatar, both converted to pixels for the
                // screen density.
                int padding = DensityUtils.dp2px(context, 12);
                row = new LinearLayout(context);
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.setPadding(padding, padding, padding, padding);
                int size = DensityUtils.dp2px(context, 48);
                row.addView(new ImageView(context), new LinearLayout.LayoutParams(size, size));
                LinearLayout texts = new LinearLayout(context);
                texts.setOrientation(LinearLayout.VERTICAL);
                texts.setPadding(padding, 0, 0, 0);
                TextView name = new TextView(context);
                name.setTextSize(16);
                texts.addView(name);
                TextView members = new TextView(context);
                members.setTextSize(12);
                texts.addView(members);
                row.addView(texts);
            }
            GroupDTO club = getItem(position);
            ZLImageLoader.get().load(club.getAvatarUrl())
                    .placeholder(R.drawable.message_group_avatar_default_img)
                    .requestImageSize(RequestImageSize.THUMBNAIL)
                    .into((ImageView) row.getChildAt(0));
            // Binds by child position in the row layout; a missing member count is shown as 0.
            LinearLayout texts = (LinearLayout) row.getChildAt(1);
            ((TextView) texts.getChildAt(0)).setText(club.getName());
            ((TextView) texts.getChildAt(1)).setText(context.getString(R.string.club_member_count,
                    club.getMemberCount() == null ? 0L : club.getMemberCount()));
            return row;
        }
    }
}
