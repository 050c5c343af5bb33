/*
 * Holds typed references to the root RelativeLayout and its three child views in the
 * action_panel_group_item_view layout. Callers either inflate the layout, which then calls bind,
 * or call bind on a view that is already inflated. bind finds each child by id and builds the
 * binding only when all three are found; otherwise it throws, naming the missing id by its
 * resource name.
 */
package com.taltevo.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.imageview.RoundedImageView;

/**
 * This class contains references to the views in layout/action_panel_group_item_view.xml.
 */

@SuppressWarnings("WeakerAccess")
public final class ActionPanelGroupItemViewBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final View bgLayer;

    @NonNull
    public final RoundedImageView ivIcon;

    @NonNull
    public final TextView tvOperation;

    private ActionPanelGroupItemViewBinding(@NonNull RelativeLayout rootView, @NonNull View bgLayer,
            @NonNull RoundedImageView ivIcon, @NonNull TextView tvOperation) {
        this.rootView = rootView;
        this.bgLayer = bgLayer;
        this.ivIcon = ivIcon;
        this.tvOperation = tvOperation;
    }

    @Override
    @NonNull 
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActionPanelGroupItemViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActionPanelGroupItemViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is always inflated unattached and added by hand afterwards, so when
        // attachToParent is true the parent must not be null or addView throws a
        // NullPointerException; a non-null parent still supplies layout params for the root.
        View root = inflater.inflate(R.layout.action_panel_group_item_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @SuppressWarnings("UnusedAssignment")
    public static ActionPanelGroupItemViewBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so when a break leaves this block it still holds the id of
        // the first view not found, checked in the order bg_layer, iv_icon, tv_operation.
        missingId: {
            id = R.id.bg_layer;
            View bgLayer = ViewBindings.findChildViewById(rootView, id);
            if (bgLayer == null) {
                break missingId;
            }

            id = R.id.iv_icon;
            RoundedImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.tv_operation;
            TextView tvOperation = ViewBindings.findChildViewById(rootView, id);
            if (tvOperation == null) {
                break missingId;
            }

            // rootView must be a RelativeLayout or this cast throws a ClassCastException.
            return new ActionPanelGroupItemViewBinding((RelativeLayout) rootView, bgLayer, ivIcon,
                    tvOperation);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
