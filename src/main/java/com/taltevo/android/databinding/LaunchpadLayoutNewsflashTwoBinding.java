/*
 * Binds the newsflash launchpad section, a RecyclerView and a "more" text, to typed fields. Both
 * inflate overloads feed bind, which requires both children to be present and the root to be a
 * LinearLayout before it builds the binding.
 */
package com.taltevo.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.taltevo.android.R;

/**
 * This class contains references to the views in layout/launchpad_layout_newsflash_two.xml.
 */
@SuppressWarnings("WeakerAccess")
public final class LaunchpadLayoutNewsflashTwoBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    /**
     * Nothing here sets an adapter or layout manager on it; the binding only holds the reference.
     */
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView tvMore;

    private LaunchpadLayoutNewsflashTwoBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView, @NonNull TextView tvMore) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.tvMore = tvMore;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LaunchpadLayoutNewsflashTwoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LaunchpadLayoutNewsflashTwoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only supplies layout params here; attaching is left to the check
        // below, which needs a non-null parent.
        View root = inflater.inflate(R.layout.launchpad_layout_newsflash_two, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @SuppressWarnings("UnusedAssignment")
    public static LaunchpadLayoutNewsflashTwoBinding bind(@NonNull View rootView) {
        int id;
        // id holds the last ID looked up, so the exception names the first missing view.
        missingId: {
            // recycler_view is checked first, so if both views are absent the exception names
            // recycler_view, not tv_more.
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.tv_more;
            TextView tvMore = ViewBindings.findChildViewById(rootView, id);
            if (tvMore == null) {
                break missingId;
            }

            // A root that is not a LinearLayout throws ClassCastException here, after both child
            // lookups have passed.
            return new LaunchpadLayoutNewsflashTwoBinding((LinearLayout) rootView, recyclerView, tvMore);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
