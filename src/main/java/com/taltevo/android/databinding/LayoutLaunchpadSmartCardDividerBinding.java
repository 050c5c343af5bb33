/*
 * Wraps a layout whose root is a FrameLayout and whose child views are not referenced: inflate
 * builds R.layout.layout_launchpad_smart_card_divider, optionally adds it to parent, then bind
 * only casts the root.
 */
package com.taltevo.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.taltevo.android.R;

/**
 * This class contains references to the views in layout/layout_launchpad_smart_card_divider.xml.
 */
@SuppressWarnings("WeakerAccess")
public final class LayoutLaunchpadSmartCardDividerBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    private LayoutLaunchpadSmartCardDividerBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutLaunchpadSmartCardDividerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutLaunchpadSmartCardDividerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_launchpad_smart_card_divider, parent, false);
        // A true attachToParent with a null parent makes addView throw NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @SuppressWarnings("UnusedAssignment")
    public static LayoutLaunchpadSmartCardDividerBinding bind(@NonNull View rootView) {
        // No lookups happen here, so the only failure is a ClassCastException when rootView is not
        // a FrameLayout; LayoutLaunchpadSmartCardViewBinding relies on this check for its divider
        // view.
        return new LayoutLaunchpadSmartCardDividerBinding((FrameLayout) rootView);
    }
}
