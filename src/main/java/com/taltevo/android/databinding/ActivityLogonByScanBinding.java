/*
 * Binds the views of the scan logon screen to typed fields, so callers can reach them without
 * doing their own lookups. Either inflate builds the tree and hands its root to bind, or a caller
 * passes an existing root straight to bind. bind casts the root to FrameLayout, which also serves
 * as layoutContainer. It then looks up layout_content and the two included panels in a fixed
 * order, wrapping each panel in its own binding. The first id that is not found stops the search
 * with a NullPointerException that names it.
 */
package com.taltevo.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltevo.android.R;

/**
 * Holds the views of layout/activity_logon_by_scan.xml: the confirm and expired panels inside the
 * progress container.
 */
public final class ActivityLogonByScanBinding implements ViewBinding {
  /**
   * Holds the same object as layoutContainer, because bind passes rootView for both.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout layoutContainer;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final LayoutLogonByScanConfirmBinding viewLogonByScanConfirm;

  @NonNull
  public final LayoutLogonByScanInvalidationBinding viewLogonByScanInvalidation;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so each field stays non-null
   * for the life of the binding.
   */
  private ActivityLogonByScanBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout layoutContainer, @NonNull LinearLayout layoutContent,
      @NonNull LayoutLogonByScanConfirmBinding viewLogonByScanConfirm,
      @NonNull LayoutLogonByScanInvalidationBinding viewLogonByScanInvalidation) {
    this.rootView = rootView;
    this.layoutContainer = layoutContainer;
    this.layoutContent = layoutContent;
    this.viewLogonByScanConfirm = viewLogonByScanConfirm;
    this.viewLogonByScanInvalidation = viewLogonByScanInvalidation;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLogonByScanBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container, and the caller must attach
    // getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLogonByScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only supplies layout params; attaching is done below.
    View root = inflater.inflate(R.layout.activity_logon_by_scan, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @SuppressWarnings("UnusedAssignment")
  public static ActivityLogonByScanBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the first missing view.
    int id;
    missingId: {
      // layoutContainer is the root itself rather than a child. This cast runs before any lookup,
      // so a root of another type fails here with ClassCastException.
      FrameLayout layoutContainer = (FrameLayout) rootView;

      id = R.id.layout_content;
      LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.view_logon_by_scan_confirm;
      View viewLogonByScanConfirm = ViewBindings.findChildViewById(rootView, id);
      if (viewLogonByScanConfirm == null) {
        break missingId;
      }
      // The panel's root view is handed to the panel's own binding, and that binding is what gets
      // stored instead of the raw view.
      LayoutLogonByScanConfirmBinding binding_viewLogonByScanConfirm =
          LayoutLogonByScanConfirmBinding.bind(viewLogonByScanConfirm);

      id = R.id.view_logon_by_scan_invalidation;
      View viewLogonByScanInvalidation = ViewBindings.findChildViewById(rootView, id);
      if (viewLogonByScanInvalidation == null) {
        break missingId;
      }
      LayoutLogonByScanInvalidationBinding binding_viewLogonByScanInvalidation =
          LayoutLogonByScanInvalidationBinding.bind(viewLogonByScanInvalidation);

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new ActivityLogonByScanBinding((FrameLayout) rootView, layoutContainer, layoutContent,
          binding_viewLogonByScanConfirm, binding_viewLogonByScanInvalidation);
    }
    // Reached only through a break. getResourceName turns the int id into its resource name for
    // the message, in the form package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
