/*
 * Turns the inflated fragment_form_attachments layout into a holder with typed fields. Callers
 * either use inflate, which reads the XML and passes the new root to bind, or pass an already
 * inflated root to bind directly. bind looks up the single RecyclerView by id and wraps it, with
 * the root, in an immutable object. If that view is missing, bind throws a NullPointerException
 * that names its id.
 */
package com.taltevo.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.taltevo.android.R;

/**
 * This class contains references to the views in layout/fragment_form_attachments.xml.
 */
@SuppressWarnings("WeakerAccess")
public final class FragmentFormAttachmentsBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    private FragmentFormAttachmentsBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFormAttachmentsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFormAttachmentsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false still lets parent generate layout params for the root. When attachToParent
        // is true, parent must be non-null, because addView is called on it directly.
        View root = inflater.inflate(R.layout.fragment_form_attachments, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @SuppressWarnings("UnusedAssignment")
    public static FragmentFormAttachmentsBinding bind(@NonNull View rootView) {
        int id;
        // id holds the last ID looked up, so the exception names the first missing view.
        missingId: {
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // The layout root must be a FrameLayout; any other root type throws ClassCastException
            // here.
            return new FragmentFormAttachmentsBinding((FrameLayout) rootView, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
