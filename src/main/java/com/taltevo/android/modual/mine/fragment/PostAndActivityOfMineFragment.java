/*
 * Builds a menu page of entries in a ListView, in a published or a favourites mode chosen by the
 * boolean "published" argument. showEntries fills two parallel lists: the names shown by the
 * adapter and mActions, the Runnable each row runs. The published mode adds two more entries. The
 * whole menu is rebuilt on each DraftUpdateEvent received while the fragment is registered, from
 * onCreate to onDestroy.
 */
package com.taltevo.android.modual.mine.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.modual.mine.event.DraftUpdateEvent;
import com.taltevo.android.vendor.modual.communityforum.fragment.MyForumFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The user's posts and activities, in one of two modes: what the user keeps as favourites
 * ({@link #actionActivity}, the router's "user-collection" path) or what the user published
 * ({@link #actionFavActivity}, the router's "user-publish" path), each entry opening its list.
 * The published mode also offers the activities the user signed up for and the drafts; the entries
 * are built again when the drafts changed.
 */
public class PostAndActivityOfMineFragment extends BaseFragment {

    private static final String KEY_PUBLISHED = "published";

    private ListView mLvEntries;
    private final List<Runnable> mActions = new ArrayList<>();

    /**
     * Opens the page for the user's favourites.
     */
    public static void actionActivity(Context context, Bundle bundle) {
        launch(context, bundle, false);
    }

    /**
     * Opens the page for what the user published.
     */
    public static void actionFavActivity(Context context, Bundle bundle) {
        launch(context, bundle, true);
    }

    private static void launch(Context context, Bundle bundle, boolean published) {
        // The caller's bundle is copied so that adding "published" does not change it. A null
        // bundle starts empty.
        Bundle args = bundle == null ? new Bundle() : new Bundle(bundle);
        args.putBoolean(KEY_PUBLISHED, published);
        FragmentLaunch.launch(context, PostAndActivityOfMineFragment.class.getName(), args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_index_list_page, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(isPublished() ? R.string.mine_published_title : R.string.mine_favourites_title);
        mLvEntries = view.findViewById(R.id.lv_items);
        // position is an index into mActions, so the row order in names and the order of mActions
        // must stay identical.
        mLvEntries.setOnItemClickListener((parent, v, position, id) -> mActions.get(position).run());
        showEntries();
    }

    private boolean isPublished() {
        return getArguments() != null && getArguments().getBoolean(KEY_PUBLISHED, false);
    }

    private void showEntries() {
        // Events can arrive before onViewCreated has set mLvEntries, or after the fragment has
        // lost its context. In both cases nothing is built.
        if (mLvEntries == null || getContext() == null) {
            return;
        }
        final Context context = getContext();
        // The published mode passes MyForumFragment's own published code. The favourites mode
        // passes 2, which MyAnnouncementFragment, comparing against 1, treats as favourites.
        final int actionType = isPublished() ? MyForumFragment.ACTION_TYPE_PUBLISHED : 2;
        List<String> names = new ArrayList<>();
        // Cleared together with a fresh names list, so that a rebuild replaces the entries instead
        // of appending to them.
        mActions.clear();
        names.add(getString(R.string.mine_forum_posts));
        mActions.add(() -> {
            Bundle args = new Bundle();
            args.putInt(MyForumFragment.KEY_ACTION_TYPE, actionType);
            FragmentLaunch.launch(context, MyForumFragment.class.getName(), args);
        });
        names.add(getString(R.string.mine_announcements));
        mActions.add(() -> {
            Bundle args = new Bundle();
            args.putInt(MyAnnouncementFragment.KEY_ACTION_TYPE, actionType);
            FragmentLaunch.launch(context, MyAnnouncementFragment.class.getName(), args);
        });
        // The published mode shows four entries (posts, announcements, enrolled activities,
        // drafts). The favourites mode shows only the first two.
        if (isPublished()) {
            names.add(getString(R.string.mine_enrolled_activities));
            mActions.add(() -> startActivity(new Intent(context, EnrollOfMineActivity.class)));
            names.add(getString(R.string.mine_drafts));
            mActions.add(() -> startActivity(new Intent(context, DraftActivity.class)));
        }
        mLvEntries.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDraftUpdateEvent(DraftUpdateEvent event) {
        // Rebuilds names, actions and the adapter from scratch.
        showEntries();
    }
}
