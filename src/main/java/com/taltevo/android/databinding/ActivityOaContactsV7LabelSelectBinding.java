/*
 * Binds the label picker screen: a navigation bar, then two nested containers that hold the label
 * RecyclerView. inflate builds the tree from its layout and hands the root to bind, which also
 * serves roots built elsewhere. bind looks up four ids in order and throws a NullPointerException
 * naming the first one not found. Otherwise it casts the root to LinearLayout and builds a binding
 * in which every field is set.
 */
package com.taltevo.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.navigation.ZlNavigationBar;

/**
 * Holds the views of layout/activity_oa_contacts_v7_label_select.xml: the label list in its
 * progress container.
 */
public final class ActivityOaContactsV7LabelSelectBinding implements ViewBinding {
  /**
   * Returned by getRoot, and typed as LinearLayout through bind's cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ZlNavigationBar zlNavigationBar;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Private, so bind is the only caller, and it passes only views that have already been
   * null-checked.
   */
  private ActivityOaContactsV7LabelSelectBinding(@NonNull LinearLayout rootView,
      @NonNull ZlNavigationBar zlNavigationBar, @NonNull FrameLayout flContainer,
      @NonNull LinearLayout llContainer, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.zlNavigationBar = zlNavigationBar;
    this.flContainer = flContainer;
    this.llContainer = llContainer;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOaContactsV7LabelSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOaContactsV7LabelSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only supplies layout params; attaching is done below.
    View root = inflater.inflate(R.layout.activity_oa_contacts_v7_label_select, parent, false);
    // attachToParent set to true needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @SuppressWarnings("UnusedAssignment")
  public static ActivityOaContactsV7LabelSelectBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the first missing view.
    int id;
    missingId: {
      // Lookups run top-down, so the first absent id among these four is the one named in the
      // exception.
      id = R.id.zl_navigation_bar;
      ZlNavigationBar zlNavigationBar = ViewBindings.findChildViewById(rootView, id);
      if (zlNavigationBar == null) {
        break missingId;
      }

      id = R.id.fl_container;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.ll_container;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityOaContactsV7LabelSelectBinding((LinearLayout) rootView, zlNavigationBar,
          flContainer, llContainer, recyclerView);
    }
    // Reached only through a break. getResourceName renders the failing id in package:id/entry
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
