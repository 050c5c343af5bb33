/*
 * Base screen that fetches a list of options, shows them in a RecyclerView with dividers, and
 * closes once one is picked. onCreateView builds the views and a UiProgress that covers the list
 * while loading and whose retry calls load; onViewCreated sets the title, routes taps to the
 * subclass and starts the first load. Replies come back to this class as RestCallback: success
 * hands the response to showOptions, while errors and quits put UiProgress into an error or
 * network state. Subclasses fill adapter in showOptions and call finishWith from onOptionClick.
 */
package com.taltevo.android.vendor.modual.remind.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.vendor.modual.remind.adapter.RemindOptionAdapter;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;

import org.greenrobot.eventbus.EventBus;

/**
 * A screen that loads a list of options from the server and lets the user pick one; the pick is
 * posted as an event and the screen closes. Subclasses give the title, the request and the
 * options of its reply.
 */
public abstract class RemindOptionListFragment extends BaseFragment implements RestCallback {

    /**
     * Shared with subclasses: they fill it in showOptions, and its click listener calls
     * onOptionClick.
     */
    protected final RemindOptionAdapter adapter = new RemindOptionAdapter();
    /**
     * Set in onCreateView; load depends on it, so it must not run before the view exists.
     */
    private UiProgress uiProgress;

    /** The title of the screen. */
    protected abstract int getTitleRes();

    /** The request of the options. */
    protected abstract RestRequestBase createRequest();

    /** Shows the options of the reply through {@link #adapter}. */
    protected abstract void showOptions(RestResponseBase response);

    /** The user picked the option at the position. */
    protected abstract void onOptionClick(int position);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setBackgroundColor(ContextCompat.getColor(inflater.getContext(), R.color.remind_panel_background));
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(inflater.getContext(), DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);
        root.addView(recyclerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The callback lets the retry action of UiProgress run load again.
        uiProgress = new UiProgress(inflater.getContext(), new UiProgress.Callback() {
            @Override
            public void todo() {
                load();
            }
        });
        uiProgress.attach(root, recyclerView);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(getTitleRes());
        adapter.setOnOptionClickListener(this::onOptionClick);
        // Runs after onCreateView, so uiProgress exists by the time load uses it.
        load();
    }

    /** Loads the options again. */
    protected void load() {
        uiProgress.loading();
        // A new request is built on each load, including retries.
        RestRequestBase request = createRequest();
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /** Posts the event of the pick and closes the screen. */
    protected void finishWith(Object event) {
        // Posts before finishing, so the listening screen receives the pick as this one goes away;
        // with no activity attached, the event is still posted but nothing closes.
        EventBus.getDefault().post(event);
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // A reply that arrives after the fragment has detached is dropped, because showOptions in
        // subclasses reads resources and needs a context.
        if (getContext() == null) {
            return true;
        }
        showOptions(response);
        uiProgress.loadingSuccess();
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        if (getContext() != null) {
            uiProgress.error(errorDescription);
        }
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // Only QUIT is handled: with a connection it shows the blocked state, without one the
        // no-network state; other states leave UiProgress as it is.
        if (state == RestRequestBase.RestState.QUIT && getContext() != null) {
            if (TaltevoApp.getNetHelper().isConnected()) {
                uiProgress.networkblocked();
            } else {
                uiProgress.networkNo();
            }
        }
    }
}
