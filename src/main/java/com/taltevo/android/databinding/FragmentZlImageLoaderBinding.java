/*
 * Binds a scrolling screen of thirteen ImageViews, image1 to image13, inside a ScrollView root.
 * Both inflate overloads inflate the layout, optionally attach it, and call bind. bind searches
 * the tree for each image id in numeric order and returns a binding only when all thirteen exist.
 * The first id not found stops the search and is named in a NullPointerException; no other state
 * is kept.
 */
package com.taltevo.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltevo.android.R;

/**
 * This class contains references to the views in layout/fragment_zl_image_loader.xml.
 */
@SuppressWarnings("WeakerAccess")
public final class FragmentZlImageLoaderBinding implements ViewBinding {

    /**
     * Root of the layout, cast from the view handed to bind; a root that is not a ScrollView makes
     * that cast throw ClassCastException.
     */
    @NonNull
    private final ScrollView rootView;

    /**
     * Each image field is final and set once by the constructor, from a lookup that bind has
     * already checked for null.
     */
    @NonNull
    public final ImageView image1;

    @NonNull
    public final ImageView image2;

    @NonNull
    public final ImageView image3;

    @NonNull
    public final ImageView image4;

    @NonNull
    public final ImageView image5;

    @NonNull
    public final ImageView image6;

    @NonNull
    public final ImageView image7;

    @NonNull
    public final ImageView image8;

    @NonNull
    public final ImageView image9;

    @NonNull
    public final ImageView image10;

    @NonNull
    public final ImageView image11;

    @NonNull
    public final ImageView image12;

    @NonNull
    public final ImageView image13;

    /**
     * Parameters follow the field order image1 through image13; swapping two would bind the wrong
     * views with no error, since all share the ImageView type.
     */
    private FragmentZlImageLoaderBinding(@NonNull ScrollView rootView, @NonNull ImageView image1, @NonNull ImageView image2, @NonNull ImageView image3, @NonNull ImageView image4, @NonNull ImageView image5, @NonNull ImageView image6, @NonNull ImageView image7, @NonNull ImageView image8, @NonNull ImageView image9, @NonNull ImageView image10, @NonNull ImageView image11, @NonNull ImageView image12, @NonNull ImageView image13) {
        this.rootView = rootView;
        this.image1 = image1;
        this.image2 = image2;
        this.image3 = image3;
        this.image4 = image4;
        this.image5 = image5;
        this.image6 = image6;
        this.image7 = image7;
        this.image8 = image8;
        this.image9 = image9;
        this.image10 = image10;
        this.image11 = image11;
        this.image12 = image12;
        this.image13 = image13;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Equivalent to inflate with a null parent and attachToParent false; the caller must attach
     * getRoot itself.
     */
    @NonNull
    public static FragmentZlImageLoaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentZlImageLoaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached even when attaching, so the parent only supplies layout params;
        // addView below adds it.
        View root = inflater.inflate(R.layout.fragment_zl_image_loader, parent, false);
        // A null parent with attachToParent true throws NullPointerException here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentZlImageLoaderBinding bind(@NonNull View rootView) {
        // Tracks which id is being searched; its value at a break is the one reported.
        int id;
        // Every failed lookup jumps to the code after this block; the block cannot end normally
        // because it finishes with a return.
        missingId: {
            // Lookups go by id under the root, so a view's position in the layout file does not
            // affect which view is bound, only whether each id is present.
            id = R.id.image1;
            ImageView image1 = ViewBindings.findChildViewById(rootView, id);
            if (image1 == null) {
                break missingId;
            }

            id = R.id.image2;
            ImageView image2 = ViewBindings.findChildViewById(rootView, id);
            if (image2 == null) {
                break missingId;
            }

            id = R.id.image3;
            ImageView image3 = ViewBindings.findChildViewById(rootView, id);
            if (image3 == null) {
                break missingId;
            }

            id = R.id.image4;
            ImageView image4 = ViewBindings.findChildViewById(rootView, id);
            if (image4 == null) {
                break missingId;
            }

            id = R.id.image5;
            ImageView image5 = ViewBindings.findChildViewById(rootView, id);
            if (image5 == null) {
                break missingId;
            }

            id = R.id.image6;
            ImageView image6 = ViewBindings.findChildViewById(rootView, id);
            if (image6 == null) {
                break missingId;
            }

            id = R.id.image7;
            ImageView image7 = ViewBindings.findChildViewById(rootView, id);
            if (image7 == null) {
                break missingId;
            }

            id = R.id.image8;
            ImageView image8 = ViewBindings.findChildViewById(rootView, id);
            if (image8 == null) {
                break missingId;
            }

            id = R.id.image9;
            ImageView image9 = ViewBindings.findChildViewById(rootView, id);
            if (image9 == null) {
                break missingId;
            }

            id = R.id.image10;
            ImageView image10 = ViewBindings.findChildViewById(rootView, id);
            if (image10 == null) {
                break missingId;
            }

            id = R.id.image11;
            ImageView image11 = ViewBindings.findChildViewById(rootView, id);
            if (image11 == null) {
                break missingId;
            }

            id = R.id.image12;
            ImageView image12 = ViewBindings.findChildViewById(rootView, id);
            if (image12 == null) {
                break missingId;
            }

            // Thirteenth and last lookup; if only image13 is absent, twelve views were found and
            // discarded before the throw.
            id = R.id.image13;
            ImageView image13 = ViewBindings.findChildViewById(rootView, id);
            if (image13 == null) {
                break missingId;
            }

            // The ScrollView cast happens only here, after all thirteen lookups, so a missing
            // image is reported before a wrong root type.
            return new FragmentZlImageLoaderBinding((ScrollView) rootView, image1, image2, image3, image4, image5, image6, image7, image8, image9, image10, image11, image12, image13);
        }
        // Example: if image7 is absent, id holds R.id.image7 at the break and the message ends
        // with its name in package:id/image7 form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
