/*
 * Binds the image upload layout. inflate builds it from R.layout.layout_image_upload_view and
 * passes the root to bind, which finds four child views in order and stores them with the root in
 * final fields. If any of the four is absent, bind throws a NullPointerException naming the first
 * missing one, so a returned object has all fields set.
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
import com.taltevo.android.sdk.widget.GridImageContainer;

/**
 * Holds the image upload section of a form, layout/layout_image_upload_view.xml: title, count, the
 * image grid and the add button.
 */
public final class LayoutImageUploadViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvCountLimit;

  /**
   * Declared as GridImageContainer, so the view under image_showcase must be that type or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final GridImageContainer imageShowcase;

  @NonNull
  public final ImageView mediaTypeChooser;

  private LayoutImageUploadViewBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle,
      @NonNull TextView tvCountLimit, @NonNull GridImageContainer imageShowcase,
      @NonNull ImageView mediaTypeChooser) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvCountLimit = tvCountLimit;
    this.imageShowcase = imageShowcase;
    this.mediaTypeChooser = mediaTypeChooser;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutImageUploadViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutImageUploadViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only supplies layout params; attaching is done below.
    View root = inflater.inflate(R.layout.layout_image_upload_view, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @SuppressWarnings("UnusedAssignment")
  public static LayoutImageUploadViewBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the first missing view.
    int id;
    // Example: with tv_count_limit and media_type_chooser both absent, the block breaks at
    // tv_count_limit and the message names only that ID; media_type_chooser is never looked up.
    missingId: {
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_count_limit;
      TextView tvCountLimit = ViewBindings.findChildViewById(rootView, id);
      if (tvCountLimit == null) {
        break missingId;
      }

      id = R.id.image_showcase;
      GridImageContainer imageShowcase = ViewBindings.findChildViewById(rootView, id);
      if (imageShowcase == null) {
        break missingId;
      }

      id = R.id.media_type_chooser;
      ImageView mediaTypeChooser = ViewBindings.findChildViewById(rootView, id);
      if (mediaTypeChooser == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new LayoutImageUploadViewBinding((LinearLayout) rootView, tvTitle, tvCountLimit,
          imageShowcase, mediaTypeChooser);
    }
    // getResourceName gives the full package:type/entry name of the ID that ended the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
