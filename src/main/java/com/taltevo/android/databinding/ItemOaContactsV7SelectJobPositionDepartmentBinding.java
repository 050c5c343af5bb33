/*
 * Binds the job position picker's department row. Bind fetches the header spacer, the name text,
 * the next-level container and the arrow icon from the inflated tree, in that order, and passes
 * them to the private constructor only when all four exist. The inflate overloads load the layout
 * and delegate to bind, so each path yields either a fully filled binding or a
 * NullPointerException naming the first missing view.
 */
package com.taltevo.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltevo.android.R;

/**
 * Holds a department row of the job position picker,
 * layout/item_oa_contacts_v7_select_job_position_department.xml.
 */
public final class ItemOaContactsV7SelectJobPositionDepartmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a plain View, so only generic View operations, such as changing visibility, are
   * available without a cast.
   */
  @NonNull
  public final View viewHeaderSpace;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final LinearLayout llNextLevel;

  @NonNull
  public final ImageView ivArrow;

  private ItemOaContactsV7SelectJobPositionDepartmentBinding(@NonNull LinearLayout rootView,
      @NonNull View viewHeaderSpace, @NonNull TextView tvName, @NonNull LinearLayout llNextLevel,
      @NonNull ImageView ivArrow) {
    this.rootView = rootView;
    this.viewHeaderSpace = viewHeaderSpace;
    this.tvName = tvName;
    this.llNextLevel = llNextLevel;
    this.ivArrow = ivArrow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOaContactsV7SelectJobPositionDepartmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attachToParent false, so no container layout params or attachment
    // are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOaContactsV7SelectJobPositionDepartmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only supplies layout params; attaching is done below.
    View root = inflater.inflate(R.layout.item_oa_contacts_v7_select_job_position_department, parent, false);
    // Only valid with a non-null parent; a null parent here makes addView throw
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @SuppressWarnings("UnusedAssignment")
  public static ItemOaContactsV7SelectJobPositionDepartmentBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the first missing view.
    int id;
    missingId: {
      // Lookups run in constructor-argument order; reordering them changes which id the exception
      // reports when several views are missing.
      id = R.id.view_header_space;
      View viewHeaderSpace = ViewBindings.findChildViewById(rootView, id);
      if (viewHeaderSpace == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.ll_next_level;
      LinearLayout llNextLevel = ViewBindings.findChildViewById(rootView, id);
      if (llNextLevel == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemOaContactsV7SelectJobPositionDepartmentBinding((LinearLayout) rootView,
          viewHeaderSpace, tvName, llNextLevel, ivArrow);
    }
    // Example: with view_header_space and tv_name present but ll_next_level absent, the break
    // leaves id at R.id.ll_next_level, and the message is "Missing required view with ID: " plus
    // its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
