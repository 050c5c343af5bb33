/*
 * Holds typed references to the views of the map viewer screen's layout, found once by ID. Either
 * inflate method inflates the layout and hands the root to bind. bind looks up each required child
 * in a fixed order. It then builds the binding from all six views, or throws naming the first ID
 * it could not find. getRoot returns the root given to bind, cast to a RelativeLayout.
 */
package com.taltevo.android.sdk.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.amap.api.maps.MapView;
import com.taltevo.android.R;

/**
 * This class contains references to the views in layout/sdk_map_activity_map_viewer.xml.
 */
@SuppressWarnings("WeakerAccess")
public final class SdkMapActivityMapViewerBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final View addressBg;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final View layoutTitle;

    @NonNull
    public final MapView mapView;

    @NonNull
    public final TextView tvAddressDetail;

    @NonNull
    public final TextView tvAddressName;

    private SdkMapActivityMapViewerBinding(@NonNull RelativeLayout rootView, @NonNull View addressBg,
            @NonNull ImageView ivBack, @NonNull View layoutTitle, @NonNull MapView mapView,
            @NonNull TextView tvAddressDetail, @NonNull TextView tvAddressName) {
        this.rootView = rootView;
        this.addressBg = addressBg;
        this.ivBack = ivBack;
        this.layoutTitle = layoutTitle;
        this.mapView = mapView;
        this.tvAddressDetail = tvAddressDetail;
        this.tvAddressName = tvAddressName;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SdkMapActivityMapViewerBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root takes no layout parameters from a container and is
        // attached nowhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SdkMapActivityMapViewerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is never asked to attach, so parent only supplies layout parameters; the
        // root is added by hand below when attachToParent is true, and the binding's root is the
        // inflated layout itself rather than the parent.
        View root = inflater.inflate(R.layout.sdk_map_activity_map_viewer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @SuppressWarnings("UnusedAssignment")
    public static SdkMapActivityMapViewerBinding bind(@NonNull View rootView) {
        // id always holds the ID being looked up, so after a break it still names the missing
        // view; for example, if tv_address_detail is absent, the first four lookups succeed, the
        // fifth breaks out, tv_address_name is never looked up, and the exception names
        // tv_address_detail.
        int id;
        missingId: {
            id = R.id.address_bg;
            View addressBg = ViewBindings.findChildViewById(rootView, id);
            if (addressBg == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.layout_title;
            View layoutTitle = ViewBindings.findChildViewById(rootView, id);
            if (layoutTitle == null) {
                break missingId;
            }

            id = R.id.map_view;
            MapView mapView = ViewBindings.findChildViewById(rootView, id);
            if (mapView == null) {
                break missingId;
            }

            id = R.id.tv_address_detail;
            TextView tvAddressDetail = ViewBindings.findChildViewById(rootView, id);
            if (tvAddressDetail == null) {
                break missingId;
            }

            id = R.id.tv_address_name;
            TextView tvAddressName = ViewBindings.findChildViewById(rootView, id);
            if (tvAddressName == null) {
                break missingId;
            }

            // Reached only when all six lookups found a view; the cast needs the layout's root to
            // be a RelativeLayout and throws ClassCastException otherwise.
            return new SdkMapActivityMapViewerBinding((RelativeLayout) rootView, addressBg, ivBack,
                    layoutTitle, mapView, tvAddressDetail, tvAddressName);
        }
        // getResourceName turns the numeric ID into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
