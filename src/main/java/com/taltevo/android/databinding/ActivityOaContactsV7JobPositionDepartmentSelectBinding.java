/*
 * Binds the combined department and job position picker: a navigation bar, a search bar, a level
 * path list, and the contact list in a content frame. inflate builds the tree and passes the root
 * to bind, and a root built elsewhere can go straight to bind. bind first casts the root to
 * LinearLayout as rootLayout, then looks up six ids in order. The first missing one ends the
 * lookup with a NullPointerException naming it. As a result, rootView and rootLayout always hold
 * the same object.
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
 * Holds the views of layout/activity_oa_contacts_v7_job_position_department_select.xml: search
 * bar, level path and the department and job position list.
 */
public final class ActivityOaContactsV7JobPositionDepartmentSelectBinding implements ViewBinding {
  /**
   * The object behind getRoot. It is the same instance as rootLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Public alias of the root view, set from the same cast as rootView.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final ZlNavigationBar zlNavigationBar;

  @NonNull
  public final LinearLayout llSearchBar;

  @NonNull
  public final LinearLayout levelBar;

  @NonNull
  public final RecyclerView rvLevel;

  @NonNull
  public final FrameLayout layoutContent;

  @NonNull
  public final RecyclerView rvContact;

  /**
   * Only bind calls this, with rootView and rootLayout both taken from the one root it was given.
   */
  private ActivityOaContactsV7JobPositionDepartmentSelectBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout rootLayout, @NonNull ZlNavigationBar zlNavigationBar,
      @NonNull LinearLayout llSearchBar, @NonNull LinearLayout levelBar,
      @NonNull RecyclerView rvLevel, @NonNull FrameLayout layoutContent,
      @NonNull RecyclerView rvContact) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.zlNavigationBar = zlNavigationBar;
    this.llSearchBar = llSearchBar;
    this.levelBar = levelBar;
    this.rvLevel = rvLevel;
    this.layoutContent = layoutContent;
    this.rvContact = rvContact;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOaContactsV7JobPositionDepartmentSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOaContactsV7JobPositionDepartmentSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only supplies layout params; attaching is done below.
    View root = inflater.inflate(R.layout.activity_oa_contacts_v7_job_position_department_select, parent, false);
    // A true flag with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @SuppressWarnings("UnusedAssignment")
  public static ActivityOaContactsV7JobPositionDepartmentSelectBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the first missing view.
    int id;
    missingId: {
      // rootLayout is the root itself, not a looked-up child. This cast runs before any lookup, so
      // a non-LinearLayout root throws ClassCastException here before any missing id can be
      // reported.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.zl_navigation_bar;
      ZlNavigationBar zlNavigationBar = ViewBindings.findChildViewById(rootView, id);
      if (zlNavigationBar == null) {
        break missingId;
      }

      id = R.id.ll_search_bar;
      LinearLayout llSearchBar = ViewBindings.findChildViewById(rootView, id);
      if (llSearchBar == null) {
        break missingId;
      }

      // level_bar and rv_level are looked up separately, and both must be present for the binding
      // to be built.
      id = R.id.level_bar;
      LinearLayout levelBar = ViewBindings.findChildViewById(rootView, id);
      if (levelBar == null) {
        break missingId;
      }

      id = R.id.rv_level;
      RecyclerView rvLevel = ViewBindings.findChildViewById(rootView, id);
      if (rvLevel == null) {
        break missingId;
      }

      id = R.id.layout_content;
      FrameLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      // Last lookup. If only rv_contact is missing, the five earlier views were found but are
      // dropped when the exception is thrown.
      id = R.id.rv_contact;
      RecyclerView rvContact = ViewBindings.findChildViewById(rootView, id);
      if (rvContact == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityOaContactsV7JobPositionDepartmentSelectBinding((LinearLayout) rootView,
          rootLayout, zlNavigationBar, llSearchBar, levelBar, rvLevel, layoutContent, rvContact);
    }
    // Reached only through a break. getResourceName gives the package:id/entry name of the id left
    // by the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
