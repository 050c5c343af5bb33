/*
 * Binds the single title text of the classify-title layout as a typed field. inflate builds the
 * layout, and bind finds tv_classify_title under the root, returning an instance or throwing with
 * the missing id's name.
 */
package com.taltevo.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.taltevo.android.R;

/**
 * This class contains references to the views in layout/form_component_classify_title.xml.
 */
@SuppressWarnings("WeakerAccess")
public final class FormComponentClassifyTitleBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvClassifyTitle;

    private FormComponentClassifyTitleBinding(@NonNull LinearLayout rootView, @NonNull TextView tvClassifyTitle) {
        this.rootView = rootView;
        this.tvClassifyTitle = tvClassifyTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FormComponentClassifyTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FormComponentClassifyTitleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false is passed here whatever the argument, so the parent supplies only layout params
        // and addView below does the attaching; with attachToParent true, parent must be non-null.
        View root = inflater.inflate(R.layout.form_component_classify_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @SuppressWarnings("UnusedAssignment")
    public static FormComponentClassifyTitleBinding bind(@NonNull View rootView) {
        int id;
        // id holds the last ID looked up, so the exception names the first missing view.
        missingId: {
            id = R.id.tv_classify_title;
            TextView tvClassifyTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvClassifyTitle == null) {
                break missingId;
            }

            // The cast requires the layout root to be a LinearLayout; a root of another class
            // throws ClassCastException here even though tvClassifyTitle was found.
            return new FormComponentClassifyTitleBinding((LinearLayout) rootView, tvClassifyTitle);
        }
        // Reachable only after the break, so id is R.id.tv_classify_title, the only lookup in this
        // method.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
