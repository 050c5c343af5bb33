/*
 * Wraps list_item_task_detail_recycler_item_image, whose root view is itself an
 * AspectRatioImageViewV2. The binding has no child fields, and getRoot returns the image view
 * typed as that class.
 */
package com.taltevo.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.aspectratioview.AspectRatioImageViewV2;

public final class ListItemTaskDetailRecyclerItemImageBinding implements ViewBinding {
  @NonNull
  private final AspectRatioImageViewV2 rootView;

  private ListItemTaskDetailRecyclerItemImageBinding(@NonNull AspectRatioImageViewV2 rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AspectRatioImageViewV2 getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemTaskDetailRecyclerItemImageBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemTaskDetailRecyclerItemImageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added by hand only when attachToParent is true, which requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.list_item_task_detail_recycler_item_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemTaskDetailRecyclerItemImageBinding bind(@NonNull View rootView) {
    // The explicit check gives a named NullPointerException when null is passed despite the
    // annotation.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not an AspectRatioImageViewV2.
    return new ListItemTaskDetailRecyclerItemImageBinding((AspectRatioImageViewV2) rootView);
  }
}
