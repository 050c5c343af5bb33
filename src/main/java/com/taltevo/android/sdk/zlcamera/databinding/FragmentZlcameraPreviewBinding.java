/*
 * Holds typed references to the views of fragment_zlcamera_preview. inflate builds the layout and
 * passes its root to bind, which looks up the four child views by id and throws as soon as one is
 * absent. The root must be a FrameLayout, because bind casts it. Callers then reach btnDone,
 * ivPreview, tvBack and tvEdit without lookups of their own.
 */
package com.taltevo.android.sdk.zlcamera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltevo.android.R;
import com.taltevo.android.sdk.zlcamera.ZlCameraStateButton;

/**
 * This class contains references to the views in layout/fragment_zlcamera_preview.xml.
 */
@SuppressWarnings("WeakerAccess")
public final class FragmentZlcameraPreviewBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ZlCameraStateButton btnDone;

    @NonNull
    public final ImageView ivPreview;

    @NonNull
    public final TextView tvBack;

    @NonNull
    public final ZlCameraStateButton tvEdit;

    /**
     * Private, so instances come only from bind, which has already found every view.
     */
    private FragmentZlcameraPreviewBinding(@NonNull FrameLayout rootView, @NonNull ZlCameraStateButton btnDone,
            @NonNull ImageView ivPreview, @NonNull TextView tvBack, @NonNull ZlCameraStateButton tvEdit) {
        this.rootView = rootView;
        this.btnDone = btnDone;
        this.ivPreview = ivPreview;
        this.tvBack = tvBack;
        this.tvEdit = tvEdit;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentZlcameraPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentZlcameraPreviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false, so the parent still supplies the LayoutParams without
        // adding the view. The view is added below only when asked, and asking requires a non-null
        // parent.
        View root = inflater.inflate(R.layout.fragment_zlcamera_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @SuppressWarnings("UnusedAssignment")
    public static FragmentZlcameraPreviewBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block sends every failed lookup to one shared error path. id always holds
        // the last id tried, so the message names the missing view.
        missingId: {
            id = R.id.btn_done;
            ZlCameraStateButton btnDone = ViewBindings.findChildViewById(rootView, id);
            if (btnDone == null) {
                break missingId;
            }

            id = R.id.iv_preview;
            ImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
            if (ivPreview == null) {
                break missingId;
            }

            id = R.id.tv_back;
            TextView tvBack = ViewBindings.findChildViewById(rootView, id);
            if (tvBack == null) {
                break missingId;
            }

            id = R.id.tv_edit;
            // The view with id tv_edit must be a ZlCameraStateButton, like btn_done, or this
            // assignment fails with a cast error.
            ZlCameraStateButton tvEdit = ViewBindings.findChildViewById(rootView, id);
            if (tvEdit == null) {
                break missingId;
            }

            return new FragmentZlcameraPreviewBinding((FrameLayout) rootView, btnDone, ivPreview, tvBack,
                    tvEdit);
        }
        // Turns the id into its full resource name, such as com.taltevo.android:id/tv_back, for
        // the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
