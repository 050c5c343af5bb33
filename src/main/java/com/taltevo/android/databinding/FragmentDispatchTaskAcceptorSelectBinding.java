/*
 * Binds the acceptor selection layout: a nested binding for the search bar plus a FrameLayout, a
 * SmartRefreshLayout and a RecyclerView under a LinearLayout root. inflate builds the tree from
 * R.layout.fragment_dispatch_task_acceptor_select and hands the root to bind. bind finds the
 * include_search_bar view first and builds a LayoutSearchBarBinding from it, then looks up the
 * remaining three views; any absent one ends bind with a NullPointerException naming its id.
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

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.taltevo.android.R;

/**
 * Holds the views of layout/fragment_dispatch_task_acceptor_select.xml: the search bar and the
 * paged acceptor list.
 */
public final class FragmentDispatchTaskAcceptorSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A binding object rather than a view; its root is the view found under include_search_bar in
   * bind.
   */
  @NonNull
  public final LayoutSearchBarBinding includeSearchBar;

  @NonNull
  public final FrameLayout layoutContentContainer;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentDispatchTaskAcceptorSelectBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutSearchBarBinding includeSearchBar,
      @NonNull FrameLayout layoutContentContainer, @NonNull SmartRefreshLayout smartRefreshLayout,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.includeSearchBar = includeSearchBar;
    this.layoutContentContainer = layoutContentContainer;
    this.smartRefreshLayout = smartRefreshLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDispatchTaskAcceptorSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, since addView is called on it.
   */
  @NonNull
  public static FragmentDispatchTaskAcceptorSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only supplies layout params; attaching is done below.
    View root = inflater.inflate(R.layout.fragment_dispatch_task_acceptor_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @SuppressWarnings("UnusedAssignment")
  public static FragmentDispatchTaskAcceptorSelectBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the first missing view.
    int id;
    missingId: {
      id = R.id.include_search_bar;
      // Looked up as plain View because the nested binding, not this class, decides what type it
      // must be.
      View includeSearchBar = ViewBindings.findChildViewById(rootView, id);
      if (includeSearchBar == null) {
        break missingId;
      }
      // Runs before the later lookups, so any exception from the nested bind passes straight out,
      // ahead of this layout's own checks and outside the missingId path.
      LayoutSearchBarBinding binding_includeSearchBar =
          LayoutSearchBarBinding.bind(includeSearchBar);

      id = R.id.layout_content_container;
      FrameLayout layoutContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutContentContainer == null) {
        break missingId;
      }

      id = R.id.smart_refresh_layout;
      SmartRefreshLayout smartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      // The list and refresh views are both searched from the root, so each binds wherever it sits
      // in the tree.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentDispatchTaskAcceptorSelectBinding((LinearLayout) rootView,
          binding_includeSearchBar, layoutContentContainer, smartRefreshLayout, recyclerView);
    }
    // Example: with the search bar and container present but smart_refresh_layout absent, the
    // message ends in id/smart_refresh_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
