/*
 * Binds the smart-card empty-hint layout, whose root must be a LinearLayout with a Button under
 * btn_more. inflate builds it from R.layout.layout_launchpad_smart_card_empty_hint and passes the
 * root to bind; LayoutLaunchpadSmartCardViewBinding also calls bind directly on the view it finds
 * under include_empty_hint.
 */
package com.taltevo.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.taltevo.android.R;

/**
 * This class contains references to the views in layout/layout_launchpad_smart_card_empty_hint.xml.
 */
@SuppressWarnings("WeakerAccess")
public final class LayoutLaunchpadSmartCardEmptyHintBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed as Button, so a view of another type under btn_more makes bind throw
     * ClassCastException at the assignment.
     */
    @NonNull
    public final Button btnMore;

    private LayoutLaunchpadSmartCardEmptyHintBinding(@NonNull LinearLayout rootView, @NonNull Button btnMore) {
        this.rootView = rootView;
        this.btnMore = btnMore;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutLaunchpadSmartCardEmptyHintBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutLaunchpadSmartCardEmptyHintBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_launchpad_smart_card_empty_hint, parent, false);
        // A true attachToParent needs a non-null parent; otherwise addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @SuppressWarnings("UnusedAssignment")
    public static LayoutLaunchpadSmartCardEmptyHintBinding bind(@NonNull View rootView) {
        int id;
        // id holds the last ID looked up, so the exception names the first missing view.
        missingId: {
            id = R.id.btn_more;
            Button btnMore = ViewBindings.findChildViewById(rootView, id);
            if (btnMore == null) {
                break missingId;
            }

            // The cast requires a LinearLayout root; any other root type throws ClassCastException
            // after btn_more has already been found.
            return new LayoutLaunchpadSmartCardEmptyHintBinding((LinearLayout) rootView, btnMore);
        }
        // Reached only when btn_more is absent, since it is the sole lookup, so the message always
        // names btn_more.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
