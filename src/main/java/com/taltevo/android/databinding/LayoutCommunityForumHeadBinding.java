package com.taltevo.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltevo.android.R;

/**
 * Holds the list header of the forum launchpad section, layout/layout_community_forum_head.xml.
 */
public final class LayoutCommunityForumHeadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutForumListFilterBinding rlListFilter;

  private LayoutCommunityForumHeadBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutForumListFilterBinding rlListFilter) {
    this.rootView = rootView;
    this.rlListFilter = rlListFilter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCommunityForumHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCommunityForumHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only supplies layout params; attaching is done below.
    View root = inflater.inflate(R.layout.layout_community_forum_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @SuppressWarnings("UnusedAssignment")
  public static LayoutCommunityForumHeadBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the first missing view.
    int id;
    missingId: {
      id = R.id.rl_list_filter;
      View rlListFilter = ViewBindings.findChildViewById(rootView, id);
      if (rlListFilter == null) {
        break missingId;
      }
      LayoutForumListFilterBinding binding_rlListFilter =
          LayoutForumListFilterBinding.bind(rlListFilter);

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new LayoutCommunityForumHeadBinding((LinearLayout) rootView, binding_rlListFilter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
