/*
 * Binds the base scan layout. It inflates the layout, then looks up the remote view container and
 * the scan frame view by id. If either is absent it throws a NullPointerException naming the id
 * that was not found, so callers get either both views or an exception.
 */
package com.taltevo.android.sdk.scan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltevo.android.R;
import com.taltevo.android.sdk.scan.widget.ScanFrameView;

/**
 * This class contains references to the views in layout/sdk_scan_activity_zl_base_scan.xml.
 */
@SuppressWarnings("WeakerAccess")
public final class SdkScanActivityZlBaseScanBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout flRemoteViewContainer;

    @NonNull
    public final ScanFrameView scanFrameView;

    private SdkScanActivityZlBaseScanBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout flRemoteViewContainer, @NonNull ScanFrameView scanFrameView) {
        this.rootView = rootView;
        this.flRemoteViewContainer = flRemoteViewContainer;
        this.scanFrameView = scanFrameView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SdkScanActivityZlBaseScanBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SdkScanActivityZlBaseScanBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated without attaching, so the inflated root, not the parent,
        // is what gets bound; attaching happens by hand below.
        View root = inflater.inflate(R.layout.sdk_scan_activity_zl_base_scan, parent, false);
        if (attachToParent) {
            // With attachToParent true the parent must be non-null, or this call throws.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @SuppressWarnings("UnusedAssignment")
    public static SdkScanActivityZlBaseScanBinding bind(@NonNull View rootView) {
        // Holds the id of the view being looked up, so after a break it still names the missing
        // view for the error message.
        int id;
        // A break leaves this labeled block, skips the return and falls through to the throw
        // below.
        missingId: {
            id = R.id.fl_remote_view_container;
            FrameLayout flRemoteViewContainer = ViewBindings.findChildViewById(rootView, id);
            if (flRemoteViewContainer == null) {
                break missingId;
            }

            // Checked only once the container was found; if both views are absent, the error names
            // the container.
            id = R.id.scan_frame_view;
            ScanFrameView scanFrameView = ViewBindings.findChildViewById(rootView, id);
            if (scanFrameView == null) {
                break missingId;
            }

            // The layout root must be a FrameLayout, otherwise this cast throws
            // ClassCastException.
            return new SdkScanActivityZlBaseScanBinding((FrameLayout) rootView, flRemoteViewContainer,
                    scanFrameView);
        }
        // getResourceName gives the full "package:type/entry" name of the id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
