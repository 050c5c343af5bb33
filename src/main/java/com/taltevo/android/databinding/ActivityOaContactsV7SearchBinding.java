/*
 * Wraps an inflated contact search layout in an object whose public final fields point at its
 * views, so callers reach the search bar, list container, result list and empty hint without their
 * own lookups. Both inflate overloads build the view tree and pass it to bind. bind resolves each
 * required id under the root in a fixed order and fails at the first one it cannot find.
 */
package com.taltevo.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltevo.android.R;

/**
 * Holds the views of layout/activity_oa_contacts_v7_search.xml, shared by the contact search
 * pages: search bar, result list and empty hint.
 */
public final class ActivityOaContactsV7SearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView: bind takes it by casting the root rather than by an id lookup, so it
   * is a typed public handle to the root and can never be missing.
   */
  @NonNull
  public final LinearLayout rootLayout;

  /**
   * Holds a nested binding built from the view found under include_search_bar, not the View
   * itself.
   */
  @NonNull
  public final LayoutSearchBarBinding includeSearchBar;

  @NonNull
  public final FrameLayout layoutContainerRoot;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvEmptyHint;

  private ActivityOaContactsV7SearchBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout rootLayout, @NonNull LayoutSearchBarBinding includeSearchBar,
      @NonNull FrameLayout layoutContainerRoot, @NonNull RecyclerView recyclerView,
      @NonNull TextView tvEmptyHint) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.includeSearchBar = includeSearchBar;
    this.layoutContainerRoot = layoutContainerRoot;
    this.recyclerView = recyclerView;
    this.tvEmptyHint = tvEmptyHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOaContactsV7SearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no layout params from a container and the
    // caller must add getRoot() somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOaContactsV7SearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only supplies layout params; attaching is done below.
    View root = inflater.inflate(R.layout.activity_oa_contacts_v7_search, parent, false);
    // Precondition: parent must be non-null when attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @SuppressWarnings("UnusedAssignment")
  public static ActivityOaContactsV7SearchBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the first missing view.
    int id;
    missingId: {
      // This cast runs before any id lookup, so a root that is not a LinearLayout throws
      // ClassCastException before a missing view could be reported.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.include_search_bar;
      View includeSearchBar = ViewBindings.findChildViewById(rootView, id);
      if (includeSearchBar == null) {
        break missingId;
      }
      LayoutSearchBarBinding binding_includeSearchBar =
          LayoutSearchBarBinding.bind(includeSearchBar);

      id = R.id.layout_container_root;
      FrameLayout layoutContainerRoot = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainerRoot == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_empty_hint;
      TextView tvEmptyHint = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyHint == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityOaContactsV7SearchBinding((LinearLayout) rootView, rootLayout,
          binding_includeSearchBar, layoutContainerRoot, recyclerView, tvEmptyHint);
    }
    // getResourceName turns the int id into its package:type/entry name, so the message names the
    // view that failed, for example the recycler_view entry if that lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
