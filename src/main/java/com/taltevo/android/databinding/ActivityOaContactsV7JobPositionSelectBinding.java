/*
 * Binds the job position picker screen: a navigation bar, then a content frame holding a container
 * with the department name text and the job position list. inflate builds the tree from its layout
 * and hands the root to bind, which also accepts a root built elsewhere. bind looks up five ids in
 * a fixed order and throws a NullPointerException naming the first one absent. Only after all five
 * are found does it cast the root to LinearLayout and build the binding.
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
import com.taltevo.android.sdk.widget.navigation.ZlNavigationBar;

/**
 * Holds the views of layout/activity_oa_contacts_v7_job_position_select.xml: the department name
 * and the job position list.
 */
public final class ActivityOaContactsV7JobPositionSelectBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, typed as LinearLayout by bind's cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ZlNavigationBar zlNavigationBar;

  @NonNull
  public final FrameLayout layoutContent;

  @NonNull
  public final LinearLayout layoutJobPositionContainer;

  @NonNull
  public final TextView tvDepartmentName;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Private, so every instance comes from bind with all five views already null-checked.
   */
  private ActivityOaContactsV7JobPositionSelectBinding(@NonNull LinearLayout rootView,
      @NonNull ZlNavigationBar zlNavigationBar, @NonNull FrameLayout layoutContent,
      @NonNull LinearLayout layoutJobPositionContainer, @NonNull TextView tvDepartmentName,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.zlNavigationBar = zlNavigationBar;
    this.layoutContent = layoutContent;
    this.layoutJobPositionContainer = layoutJobPositionContainer;
    this.tvDepartmentName = tvDepartmentName;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOaContactsV7JobPositionSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the root has no container until the caller adds getRoot()
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOaContactsV7JobPositionSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only supplies layout params; attaching is done below.
    View root = inflater.inflate(R.layout.activity_oa_contacts_v7_job_position_select, parent, false);
    // Needs a non-null parent when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @SuppressWarnings("UnusedAssignment")
  public static ActivityOaContactsV7JobPositionSelectBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the first missing view.
    int id;
    missingId: {
      // Each block sets id before looking it up, so if tv_department_name is the first one
      // missing, the message names tv_department_name.
      id = R.id.zl_navigation_bar;
      ZlNavigationBar zlNavigationBar = ViewBindings.findChildViewById(rootView, id);
      if (zlNavigationBar == null) {
        break missingId;
      }

      id = R.id.layout_content;
      FrameLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layout_job_position_container;
      LinearLayout layoutJobPositionContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutJobPositionContainer == null) {
        break missingId;
      }

      // tvDepartmentName is a direct field of this binding, not part of a nested binding, so
      // callers set its text through this object.
      id = R.id.tv_department_name;
      TextView tvDepartmentName = ViewBindings.findChildViewById(rootView, id);
      if (tvDepartmentName == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityOaContactsV7JobPositionSelectBinding((LinearLayout) rootView,
          zlNavigationBar, layoutContent, layoutJobPositionContainer, tvDepartmentName,
          recyclerView);
    }
    // Reached only through a break. getResourceName formats the id as package:id/entry for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
