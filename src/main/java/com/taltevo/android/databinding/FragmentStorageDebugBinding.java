/*
 * Binds the storage debug screen's root LinearLayout and its two buttons, button2 and button3,
 * into one object of final references. The inflate overloads inflate the layout unattached, add it
 * to the parent only on request, and pass the root to bind. bind looks up button2 and then
 * button3, and throws a NullPointerException naming the first one missing.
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
 * This class contains references to the views in layout/fragment_storage_debug.xml.
 */
@SuppressWarnings("WeakerAccess")
public final class FragmentStorageDebugBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    /** Runs the storage migration for the current realm. */
    @NonNull
    public final Button button2;

    /** Crashes the app on purpose. */
    @NonNull
    public final Button button3;

    /**
     * Private, so instances come only from bind, after both lookups have returned non-null.
     */
    private FragmentStorageDebugBinding(@NonNull LinearLayout rootView, @NonNull Button button2,
            @NonNull Button button3) {
        this.rootView = rootView;
        this.button2 = button2;
        this.button3 = button3;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentStorageDebugBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentStorageDebugBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToParent false lets the parent supply layout params without
        // adding the view yet; the addView below does the attaching.
        View root = inflater.inflate(R.layout.fragment_storage_debug, parent, false);
        // A null parent with attachToParent true throws NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentStorageDebugBinding bind(@NonNull View rootView) {
        // Holds the id being looked up, so after a break it names the view that was not found.
        int id;
        missingId: {
            id = R.id.button2;
            Button button2 = ViewBindings.findChildViewById(rootView, id);
            if (button2 == null) {
                break missingId;
            }

            id = R.id.button3;
            Button button3 = ViewBindings.findChildViewById(rootView, id);
            if (button3 == null) {
                break missingId;
            }

            // A root that is not a LinearLayout makes this cast throw ClassCastException, even
            // when both buttons were found.
            return new FragmentStorageDebugBinding((LinearLayout) rootView, button2, button3);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
