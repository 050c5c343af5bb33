/*
 * Binds the department picker screen: a navigation bar, a search bar, a level path list and the
 * department list in a list container. inflate builds the tree from its layout and hands the root
 * to bind, which is also the entry point for a root built elsewhere. bind looks up seven ids in
 * order, and the first absent one ends the lookup with a NullPointerException that names it. Only
 * when all seven are found does it cast the root to LinearLayout and build the binding, so rvLevel
 * and rvDepartments are two separate RecyclerViews that are always present.
 */
package com.taltevo.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.navigation.ZlNavigationBar;

/**
 * Holds the views of layout/activity_oa_contacts_v7_department_select.xml: search bar, level path
 * and department list.
 */
public final class ActivityOaContactsV7DepartmentSelectBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is kept private, so callers reach the root only through that method.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ZlNavigationBar navigationBar;

  @NonNull
  public final LinearLayout llSearchBar;

  @NonNull
  public final RelativeLayout rlLevel;

  @NonNull
  public final RecyclerView rvLevel;

  @NonNull
  public final FrameLayout layoutListContainer;

  @NonNull
  public final RecyclerView rvDepartments;

  @NonNull
  public final LinearLayout llParentContainer;

  /**
   * Private, so bind is the only way to get an instance, and every argument it passes has already
   * been null-checked.
   */
  private ActivityOaContactsV7DepartmentSelectBinding(@NonNull LinearLayout rootView,
      @NonNull ZlNavigationBar navigationBar, @NonNull LinearLayout llSearchBar,
      @NonNull RelativeLayout rlLevel, @NonNull RecyclerView rvLevel,
      @NonNull FrameLayout layoutListContainer, @NonNull RecyclerView rvDepartments,
      @NonNull LinearLayout llParentContainer) {
    this.rootView = rootView;
    this.navigationBar = navigationBar;
    this.llSearchBar = llSearchBar;
    this.rlLevel = rlLevel;
    this.rvLevel = rvLevel;
    this.layoutListContainer = layoutListContainer;
    this.rvDepartments = rvDepartments;
    this.llParentContainer = llParentContainer;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOaContactsV7DepartmentSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the root has no container layout params
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOaContactsV7DepartmentSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only supplies layout params; attaching is done below.
    View root = inflater.inflate(R.layout.activity_oa_contacts_v7_department_select, parent, false);
    // A true flag needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @SuppressWarnings("UnusedAssignment")
  public static ActivityOaContactsV7DepartmentSelectBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the first missing view.
    int id;
    missingId: {
      // The order of these blocks decides which id is reported. With navigation_bar and
      // rv_departments both absent, the message names navigation_bar.
      id = R.id.navigation_bar;
      ZlNavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.ll_search_bar;
      LinearLayout llSearchBar = ViewBindings.findChildViewById(rootView, id);
      if (llSearchBar == null) {
        break missingId;
      }

      id = R.id.rl_level;
      RelativeLayout rlLevel = ViewBindings.findChildViewById(rootView, id);
      if (rlLevel == null) {
        break missingId;
      }

      id = R.id.rv_level;
      RecyclerView rvLevel = ViewBindings.findChildViewById(rootView, id);
      if (rvLevel == null) {
        break missingId;
      }

      id = R.id.layout_list_container;
      FrameLayout layoutListContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutListContainer == null) {
        break missingId;
      }

      id = R.id.rv_departments;
      RecyclerView rvDepartments = ViewBindings.findChildViewById(rootView, id);
      if (rvDepartments == null) {
        break missingId;
      }

      id = R.id.ll_parent_container;
      // Last lookup. Only after it succeeds is the root cast, so a missing view is reported before
      // a root of the wrong type.
      LinearLayout llParentContainer = ViewBindings.findChildViewById(rootView, id);
      if (llParentContainer == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityOaContactsV7DepartmentSelectBinding((LinearLayout) rootView,
          navigationBar, llSearchBar, rlLevel, rvLevel, layoutListContainer, rvDepartments,
          llParentContainer);
    }
    // Reached only through a break from the block. getResourceName renders id as package:id/entry
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
