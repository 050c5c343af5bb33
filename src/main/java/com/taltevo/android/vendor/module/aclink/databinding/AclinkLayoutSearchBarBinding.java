/*
 * Holds the views of the search bar layout: the LinearLayout root, exposed both through getRoot
 * and as searchBar, and the EditText with id txt_search. bind needs only that EditText, and when
 * it is absent the exception names its id.
 */
package com.taltevo.android.vendor.module.aclink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltevo.android.vendor.module.aclink.R;

/**
 * This class contains references to the views in layout/aclink_layout_search_bar.xml.
 */
@SuppressWarnings("WeakerAccess")
public final class AclinkLayoutSearchBarBinding implements ViewBinding {

    /**
     * The same object as searchBar.
     */
    @NonNull
    private final LinearLayout rootView;

    /** The whole bar (the layout root), for showing or hiding it. */
    @NonNull
    public final LinearLayout searchBar;

    @NonNull
    public final EditText txtSearch;

    private AclinkLayoutSearchBarBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout searchBar, @NonNull EditText txtSearch) {
        this.rootView = rootView;
        this.searchBar = searchBar;
        this.txtSearch = txtSearch;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AclinkLayoutSearchBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent only shapes the root's layout parameters. With attachToParent true the root is
     * added by hand, and the parent must then be non-null.
     */
    @NonNull
    public static AclinkLayoutSearchBarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.aclink_layout_search_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Called directly on an inflated tree and by the bindings of layouts that include this bar,
     * with the include's view as rootView. A root that is not a LinearLayout throws
     * ClassCastException.
     */
    @NonNull
    public static AclinkLayoutSearchBarBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The bar is the root itself, so it is taken as is: an <include> may give the root
            // another id.
            LinearLayout searchBar = (LinearLayout) rootView;

            // The id is stored before the lookup so the code after the block can name it if the
            // lookup fails.
            id = R.id.txt_search;
            EditText txtSearch = ViewBindings.findChildViewById(rootView, id);
            if (txtSearch == null) {
                break missingId;
            }

            return new AclinkLayoutSearchBarBinding((LinearLayout) rootView, searchBar, txtSearch);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
