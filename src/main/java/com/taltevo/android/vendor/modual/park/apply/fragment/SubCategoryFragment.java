/*
 * Registers with the default EventBus in onCreate and unregisters in onDestroy, so events reach it
 * for the whole fragment life and not only while its view exists. onCreateView inflates the shared
 * index list layout. onViewCreated wraps that layout's content in a UiProgress and shows the empty
 * state. Every SelectCategoryEvent then shows that same state again.
 */
package com.taltevo.android.vendor.modual.park.apply.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.vendor.modual.park.apply.event.SelectCategoryEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The series of the car brand picked in the brand list. The app has no request for a brand's
 * series, so the page says that none is listed; it is shown again each time a brand is picked.
 */
public class SubCategoryFragment extends BaseFragment {

    /**
     * Created in onViewCreated and null before that. showSeries checks for null because an event
     * can arrive as soon as onCreate has registered.
     */
    private UiProgress mProgress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check means EventBus is never asked to register the same subscriber twice, which it
        // rejects.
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
        FrameLayout flContainer = view.findViewById(R.id.fl_container);
        mProgress = new UiProgress(getContext(), null);
        mProgress.attach(flContainer, view.findViewById(R.id.ll_content));
        showSeries();
    }

    private void showSeries() {
        if (mProgress != null) {
            mProgress.loadingSuccessButEmpty(R.drawable.uikit_blankpage_empty_icon,
                    getString(R.string.park_car_series_empty), null);
        }
    }

    /**
     * MAIN mode delivers the event on the main thread whatever thread posts it, so the view can be
     * changed here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectCategoryEvent(SelectCategoryEvent event) {
        showSeries();
    }
}
