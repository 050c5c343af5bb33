/*
 * Holds typed references to the root FrameLayout and to the containers, scroll view and text views
 * in the activity_form_edit layout. inflate produces the view tree and passes it to bind. bind
 * finds seven children by id and takes layoutRoot from the root itself. It either returns a
 * binding with every field non-null or throws a NullPointerException that names the first id it
 * could not find.
 */
package com.taltevo.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.ObservableScrollView;
import com.taltevo.android.sdk.widget.maxheightview.MaxHeightFrameLayout;

/**
 * This class contains references to the views in layout/activity_form_edit.xml.
 */

@SuppressWarnings("WeakerAccess")
public final class ActivityFormEditBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout layoutAutoFillTip;

    @NonNull
    public final MaxHeightFrameLayout layoutButton;

    @NonNull
    public final RelativeLayout layoutContent;

    /**
     * Refers to the same object as rootView; it is never looked up by id, so it is always present.
     */
    @NonNull
    public final FrameLayout layoutRoot;

    @NonNull
    public final LinearLayout layoutUpdateFormTip;

    @NonNull
    public final ObservableScrollView scrollView;

    @NonNull
    public final TextView tvAutoFill;

    @NonNull
    public final TextView tvUpdateForm;

    private ActivityFormEditBinding(@NonNull FrameLayout rootView,
            @NonNull LinearLayout layoutAutoFillTip, @NonNull MaxHeightFrameLayout layoutButton,
            @NonNull RelativeLayout layoutContent, @NonNull FrameLayout layoutRoot,
            @NonNull LinearLayout layoutUpdateFormTip, @NonNull ObservableScrollView scrollView,
            @NonNull TextView tvAutoFill, @NonNull TextView tvUpdateForm) {
        this.rootView = rootView;
        this.layoutAutoFillTip = layoutAutoFillTip;
        this.layoutButton = layoutButton;
        this.layoutContent = layoutContent;
        this.layoutRoot = layoutRoot;
        this.layoutUpdateFormTip = layoutUpdateFormTip;
        this.scrollView = scrollView;
        this.tvAutoFill = tvAutoFill;
        this.tvUpdateForm = tvUpdateForm;
    }

    @Override
    @NonNull 
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFormEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFormEditBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached even when attachToParent is true; a non-null parent
        // still lends it layout params, and attaching happens below through addView, which
        // requires parent to be non-null in that case.
        View root = inflater.inflate(R.layout.activity_form_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @SuppressWarnings("UnusedAssignment")
    public static ActivityFormEditBinding bind(@NonNull View rootView) {
        int id;
        // Each id assignment comes before its lookup, so a break leaves id set to the failing
        // view. Lookups go layout_auto_fill_tip, layout_button, layout_content,
        // layout_update_form_tip, scrollView, tv_auto_fill, tv_update_form, and the first absent
        // one is reported.
        missingId: {
            id = R.id.layout_auto_fill_tip;
            LinearLayout layoutAutoFillTip = ViewBindings.findChildViewById(rootView, id);
            if (layoutAutoFillTip == null) {
                break missingId;
            }

            id = R.id.layout_button;
            MaxHeightFrameLayout layoutButton = ViewBindings.findChildViewById(rootView, id);
            if (layoutButton == null) {
                break missingId;
            }

            id = R.id.layout_content;
            RelativeLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
            if (layoutContent == null) {
                break missingId;
            }

            // This cast runs partway through the lookups, so a root that is not a FrameLayout
            // throws ClassCastException here, before the last four ids are checked, and their
            // absence is not reported.
            FrameLayout layoutRoot = (FrameLayout) rootView;

            id = R.id.layout_update_form_tip;
            LinearLayout layoutUpdateFormTip = ViewBindings.findChildViewById(rootView, id);
            if (layoutUpdateFormTip == null) {
                break missingId;
            }

            id = R.id.scrollView;
            ObservableScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.tv_auto_fill;
            TextView tvAutoFill = ViewBindings.findChildViewById(rootView, id);
            if (tvAutoFill == null) {
                break missingId;
            }

            id = R.id.tv_update_form;
            TextView tvUpdateForm = ViewBindings.findChildViewById(rootView, id);
            if (tvUpdateForm == null) {
                break missingId;
            }

            // layoutRoot and the cast rootView are the same view, passed twice so that getRoot and
            // layoutRoot both return it.
            return new ActivityFormEditBinding((FrameLayout) rootView, layoutAutoFillTip,
                    layoutButton, layoutContent, layoutRoot, layoutUpdateFormTip, scrollView,
                    tvAutoFill, tvUpdateForm);
        }
        // Converts the failing int id into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
