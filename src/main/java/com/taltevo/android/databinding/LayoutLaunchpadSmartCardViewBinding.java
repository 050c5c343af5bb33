/*
 * Binds the smart-card layout: bind looks up nine views under a FrameLayout root in a fixed order
 * and hands them to the private constructor. Two of them, include_empty_hint and divider, are
 * wrapped by calling LayoutLaunchpadSmartCardEmptyHintBinding.bind and
 * LayoutLaunchpadSmartCardDividerBinding.bind, so their own type and child checks run during this
 * bind. The first absent ID stops the chain with a NullPointerException naming it, and a returned
 * object has all fields set.
 */
package com.taltevo.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.taltevo.android.R;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;

/**
 * This class contains references to the views in layout/layout_launchpad_smart_card_view.xml.
 */
@SuppressWarnings("WeakerAccess")
public final class LayoutLaunchpadSmartCardViewBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final QMUILinearLayout qmuiRoot;

    @NonNull
    public final Banner banner;

    /**
     * A nested binding, not a view; its root and btn_more are reached through its own getRoot and
     * btnMore.
     */
    @NonNull
    public final LayoutLaunchpadSmartCardEmptyHintBinding includeEmptyHint;

    @NonNull
    public final RectangleIndicator indicator;

    @NonNull
    public final TextView numberIndicator;

    /**
     * Holds only a FrameLayout root, reached through divider.getRoot().
     */
    @NonNull
    public final LayoutLaunchpadSmartCardDividerBinding divider;

    @NonNull
    public final GridView gridView;

    @NonNull
    public final ImageView ivArrow;

    @NonNull
    public final Space bottomSpace;

    private LayoutLaunchpadSmartCardViewBinding(@NonNull FrameLayout rootView, @NonNull QMUILinearLayout qmuiRoot, @NonNull Banner banner, @NonNull LayoutLaunchpadSmartCardEmptyHintBinding includeEmptyHint, @NonNull RectangleIndicator indicator, @NonNull TextView numberIndicator, @NonNull LayoutLaunchpadSmartCardDividerBinding divider, @NonNull GridView gridView, @NonNull ImageView ivArrow, @NonNull Space bottomSpace) {
        this.rootView = rootView;
        this.qmuiRoot = qmuiRoot;
        this.banner = banner;
        this.includeEmptyHint = includeEmptyHint;
        this.indicator = indicator;
        this.numberIndicator = numberIndicator;
        this.divider = divider;
        this.gridView = gridView;
        this.ivArrow = ivArrow;
        this.bottomSpace = bottomSpace;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutLaunchpadSmartCardViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutLaunchpadSmartCardViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_launchpad_smart_card_view, parent, false);
        // A true attachToParent with a null parent makes addView throw NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @SuppressWarnings("UnusedAssignment")
    public static LayoutLaunchpadSmartCardViewBinding bind(@NonNull View rootView) {
        int id;
        // id holds the last ID looked up, so the exception names the first missing view.
        missingId: {
            // Lookups follow field order: if banner and grid_view are both absent, only banner is
            // named, and the nested binds for include_empty_hint and divider never run.
            id = R.id.qmui_root;
            QMUILinearLayout qmuiRoot = ViewBindings.findChildViewById(rootView, id);
            if (qmuiRoot == null) {
                break missingId;
            }

            id = R.id.banner;
            Banner banner = ViewBindings.findChildViewById(rootView, id);
            if (banner == null) {
                break missingId;
            }

            id = R.id.include_empty_hint;
            View includeEmptyHintView = ViewBindings.findChildViewById(rootView, id);
            if (includeEmptyHintView == null) {
                break missingId;
            }
            // Runs the nested bind on the found view: if it has no btn_more under it, the
            // NullPointerException thrown there names btn_more, not include_empty_hint; if it is
            // not a LinearLayout, the nested cast throws ClassCastException. In both cases the
            // throw at the end of this method is never reached.
            LayoutLaunchpadSmartCardEmptyHintBinding includeEmptyHint = LayoutLaunchpadSmartCardEmptyHintBinding.bind(includeEmptyHintView);

            id = R.id.indicator;
            RectangleIndicator indicator = ViewBindings.findChildViewById(rootView, id);
            if (indicator == null) {
                break missingId;
            }

            id = R.id.number_indicator;
            TextView numberIndicator = ViewBindings.findChildViewById(rootView, id);
            if (numberIndicator == null) {
                break missingId;
            }

            id = R.id.divider;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }
            // The nested bind only casts, so the view under divider must be a FrameLayout, or a
            // ClassCastException is thrown here before grid_view and the later IDs are checked.
            LayoutLaunchpadSmartCardDividerBinding divider = LayoutLaunchpadSmartCardDividerBinding.bind(dividerView);

            id = R.id.grid_view;
            GridView gridView = ViewBindings.findChildViewById(rootView, id);
            if (gridView == null) {
                break missingId;
            }

            id = R.id.iv_arrow;
            ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivArrow == null) {
                break missingId;
            }

            id = R.id.bottom_space;
            Space bottomSpace = ViewBindings.findChildViewById(rootView, id);
            if (bottomSpace == null) {
                break missingId;
            }

            // The FrameLayout cast comes last, so a wrong root type is reported only after all
            // nine lookups and both nested binds succeed.
            return new LayoutLaunchpadSmartCardViewBinding((FrameLayout) rootView, qmuiRoot, banner, includeEmptyHint, indicator, numberIndicator, divider, gridView, ivArrow, bottomSpace);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
