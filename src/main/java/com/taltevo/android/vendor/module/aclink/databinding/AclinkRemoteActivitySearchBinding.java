/*
 * Holds typed references to the views of the remote search screen: a toolbar, a search view, a
 * cancel button, and a recycler view in a smart refresh layout. inflate builds the tree and passes
 * it to bind, which finds each required view by id and throws a NullPointerException naming the
 * first one absent, so every field of a returned binding is set. rootContainer and the private
 * root are one LinearLayout.
 */
package com.taltevo.android.vendor.module.aclink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.taltevo.android.vendor.module.aclink.R;

/**
 * This class contains references to the views in layout/aclink_remote_activity_search.xml.
 */
@SuppressWarnings("WeakerAccess")
public final class AclinkRemoteActivitySearchBinding implements ViewBinding {

    /**
     * Returned by getRoot; the same object as rootContainer.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView btnCancel;

    @NonNull
    public final RecyclerView recyclerView;

    /** The layout root. */
    @NonNull
    public final LinearLayout rootContainer;

    @NonNull
    public final SearchView searchView;

    @NonNull
    public final SmartRefreshLayout smartRefreshLayout;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Reached only from bind, once every lookup has succeeded.
     */
    private AclinkRemoteActivitySearchBinding(@NonNull LinearLayout rootView,
            @NonNull TextView btnCancel, @NonNull RecyclerView recyclerView,
            @NonNull LinearLayout rootContainer, @NonNull SearchView searchView,
            @NonNull SmartRefreshLayout smartRefreshLayout, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.recyclerView = recyclerView;
        this.rootContainer = rootContainer;
        this.searchView = searchView;
        this.smartRefreshLayout = smartRefreshLayout;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the caller attaches getRoot() itself.
     */
    @NonNull
    public static AclinkRemoteActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent lends its layout parameters to the root while attach is false in the inflater
     * call. The root is then added by hand so that bind still gets the inflated root. A null
     * parent with attachToParent true fails at addView.
     */
    @NonNull
    public static AclinkRemoteActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.aclink_remote_activity_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup first stores its id, so a break out of the labelled block leaves id on the
     * missing view and the message gives its resource name. If both btn_cancel and toolbar are
     * absent, only btn_cancel is named.
     */
    @NonNull
    public static AclinkRemoteActivitySearchBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.btn_cancel;
            TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // findChildViewById looks only at descendants and never at the root, so the root is
            // taken by a cast. Any root other than a LinearLayout throws ClassCastException here.
            LinearLayout rootContainer = (LinearLayout) rootView;

            id = R.id.search_view;
            SearchView searchView = ViewBindings.findChildViewById(rootView, id);
            if (searchView == null) {
                break missingId;
            }

            id = R.id.smart_refresh_layout;
            SmartRefreshLayout smartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (smartRefreshLayout == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            return new AclinkRemoteActivitySearchBinding((LinearLayout) rootView, btnCancel,
                    recyclerView, rootContainer, searchView, smartRefreshLayout, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
