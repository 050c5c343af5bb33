/*
 * Builds an announcements page: the actionType argument picks the title, and the body is the
 * empty-state view of UiProgress. The fragment listens on EventBus from onCreate to onDestroy,
 * which is longer than its view lives. Each UpdateFavouriteEvent redraws the empty state, but only
 * once the view has been created and while the fragment is attached.
 */
package com.taltevo.android.modual.mine.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.modual.mine.event.UpdateFavouriteEvent;
import com.taltevo.android.nirvana.base.UiProgress;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The user's announcements: those the user published ("actionType" 1) or keeps as favourites (any
 * other "actionType"). The app has no request that lists them, so the page says that none is
 * shown; it is shown again when a favourite changed.
 */
public class MyAnnouncementFragment extends BaseFragment {

    public static final String KEY_ACTION_TYPE = "actionType";
    public static final int ACTION_TYPE_PUBLISHED = 1;

    private UiProgress mProgress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus refuses to register the same subscriber twice, so the check keeps a repeated
        // onCreate from failing.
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
        // Without arguments, or with any actionType other than 1 (for example 2), the favourites
        // title is used.
        boolean published = getArguments() != null && getArguments().getInt(KEY_ACTION_TYPE, 0) == ACTION_TYPE_PUBLISHED;
        setTitle(published ? R.string.mine_announcement_published : R.string.mine_announcement_favourites);
        FrameLayout flContainer = view.findViewById(R.id.fl_container);
        mProgress = new UiProgress(getContext(), null);
        mProgress.attach(flContainer, view.findViewById(R.id.ll_content));
        showAnnouncements();
    }

    private void showAnnouncements() {
        // mProgress is null until onViewCreated has run, and an event can arrive before that
        // because registration happens in onCreate. isAdded keeps getString from being called on a
        // detached fragment, where it would throw.
        if (mProgress != null && isAdded()) {
            mProgress.loadingSuccessButEmpty(R.drawable.uikit_blankpage_empty_icon, getString(R.string.mine_announcement_empty), null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateFavourite(UpdateFavouriteEvent event) {
        showAnnouncements();
    }
}
