/*
 * Binds the title, top tag, date, like count and cover image of one news flash row. inflate
 * inflates the layout without attaching it and passes the root to bind. bind finds the five views
 * in order and either returns a binding holding them in final fields or throws, naming the first
 * missing ID.
 */
package com.taltevo.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.taltevo.android.R;

/**
 * This class contains references to the views in layout/news_flash_item.xml.
 */
@SuppressWarnings("WeakerAccess")
public final class NewsFlashItemBinding implements ViewBinding {

    /**
     * Root of the row, returned by getRoot; bind requires it to be a LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvTop;

    @NonNull
    public final TextView tvDatetime;

    @NonNull
    public final TextView tvLike;

    @NonNull
    public final ImageView imgCover;

    /**
     * Private; only bind calls it, with views that have all passed their null checks.
     */
    private NewsFlashItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull TextView tvTop, @NonNull TextView tvDatetime, @NonNull TextView tvLike, @NonNull ImageView imgCover) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.tvTop = tvTop;
        this.tvDatetime = tvDatetime;
        this.tvLike = tvLike;
        this.imgCover = imgCover;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NewsFlashItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent and no attaching: the root gets no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NewsFlashItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the parent only supplies layout params; attachToParent true needs
        // a non-null parent, since addView is called on it.
        View root = inflater.inflate(R.layout.news_flash_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @SuppressWarnings("UnusedAssignment")
    public static NewsFlashItemBinding bind(@NonNull View rootView) {
        // Declared outside the labelled block so it is still in scope for the throw after the
        // block.
        int id;
        // id holds the last ID looked up, so the exception names the first missing view.
        missingId: {
            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // A missing tv_title stops the lookups before this point, so only one missing ID is
            // ever reported.
            id = R.id.tv_top;
            TextView tvTop = ViewBindings.findChildViewById(rootView, id);
            if (tvTop == null) {
                break missingId;
            }

            id = R.id.tv_datetime;
            TextView tvDatetime = ViewBindings.findChildViewById(rootView, id);
            if (tvDatetime == null) {
                break missingId;
            }

            id = R.id.tv_like;
            TextView tvLike = ViewBindings.findChildViewById(rootView, id);
            if (tvLike == null) {
                break missingId;
            }

            id = R.id.img_cover;
            ImageView imgCover = ViewBindings.findChildViewById(rootView, id);
            if (imgCover == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new NewsFlashItemBinding((LinearLayout) rootView, tvTitle, tvTop, tvDatetime, tvLike, imgCover);
        }
        // Example: if only img_cover is missing, the four lookups before it succeed, id is
        // R.id.img_cover at the break, and its package:id/entry name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
