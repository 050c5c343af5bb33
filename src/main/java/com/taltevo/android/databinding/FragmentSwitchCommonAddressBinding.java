/*
 * Binds the common-address screen: a FrameLayout root, a FrameLayout content area, the address
 * RecyclerView and an included section header wrapped in LayoutSwitchAddressSectionBinding. bind
 * casts the root and finds ll_content, recycler_view and suspend_view in that order. It builds the
 * object only when all three exist; otherwise it throws, naming the first missing id.
 */
package com.taltevo.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltevo.android.R;

/**
 * Holds the views of layout/fragment_switch_common_address.xml: the container the progress view
 * covers, the content with the address list and the pinned group header.
 */
public final class FragmentSwitchCommonAddressBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flContainer;

  /**
   * Typed FrameLayout, so the view with id ll_content must be one, or the typed assignment in bind
   * fails with ClassCastException.
   */
  @NonNull
  public final FrameLayout llContent;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Holds the included section header's own binding, not the raw view found by suspend_view.
   */
  @NonNull
  public final LayoutSwitchAddressSectionBinding suspendView;

  private FragmentSwitchCommonAddressBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flContainer, @NonNull FrameLayout llContent,
      @NonNull RecyclerView recyclerView, @NonNull LayoutSwitchAddressSectionBinding suspendView) {
    this.rootView = rootView;
    this.flContainer = flContainer;
    this.llContent = llContent;
    this.recyclerView = recyclerView;
    this.suspendView = suspendView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSwitchCommonAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSwitchCommonAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached against parent so it takes the parent's layout params; attaching happens
    // only in the addView step.
    View root = inflater.inflate(R.layout.fragment_switch_common_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @SuppressWarnings("UnusedAssignment")
  public static FragmentSwitchCommonAddressBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the first missing view.
    int id;
    missingId: {
      // flContainer and the root field end up as the same view; this cast throws
      // ClassCastException before any lookup if the root is not a FrameLayout.
      FrameLayout flContainer = (FrameLayout) rootView;
      id = R.id.ll_content;
      FrameLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.suspend_view;
      View suspendView = ViewBindings.findChildViewById(rootView, id);
      if (suspendView == null) {
        break missingId;
      }
      // The included header is bound only after all three lookups have passed.
      return new FragmentSwitchCommonAddressBinding((FrameLayout) rootView, flContainer, llContent,
          recyclerView, LayoutSwitchAddressSectionBinding.bind(suspendView));
    }
    // Example: if suspend_view is absent, id was last set to R.id.suspend_view, so the message is
    // the fixed prefix followed by that name in package:id/suspend_view form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
