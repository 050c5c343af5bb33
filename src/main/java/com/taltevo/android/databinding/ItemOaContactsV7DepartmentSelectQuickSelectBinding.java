/*
 * Wraps the quick-select row layout so callers reach its views through typed fields instead of
 * repeated lookups. Both inflate overloads end in bind. Bind looks up each required child in a
 * fixed order, builds the nested title binding from that child's own subtree, and stops with a
 * NullPointerException naming the first view it cannot find. The fields are final and set once in
 * the private constructor, so a binding always points at the view tree it was bound to.
 */
package com.taltevo.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltevo.android.R;

/**
 * Holds the "my department" row of the department picker,
 * layout/item_oa_contacts_v7_department_select_quick_select.xml.
 */
public final class ItemOaContactsV7DepartmentSelectQuickSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llMyDepartment;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final LinearLayout llNextLevel;

  /**
   * Not a View but a nested binding; its root is the child with id ll_department_title, and its
   * own tvName lives inside that subtree.
   */
  @NonNull
  public final ItemOaContactsV7DepartmentTitleBinding llDepartmentTitle;

  private ItemOaContactsV7DepartmentSelectQuickSelectBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llMyDepartment, @NonNull TextView tvName,
      @NonNull LinearLayout llNextLevel,
      @NonNull ItemOaContactsV7DepartmentTitleBinding llDepartmentTitle) {
    this.rootView = rootView;
    this.llMyDepartment = llMyDepartment;
    this.tvName = tvName;
    this.llNextLevel = llNextLevel;
    this.llDepartmentTitle = llDepartmentTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOaContactsV7DepartmentSelectQuickSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no layout params from a container and is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOaContactsV7DepartmentSelectQuickSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only supplies layout params; attaching is done below.
    View root = inflater.inflate(R.layout.item_oa_contacts_v7_department_select_quick_select, parent, false);
    // A true attachToParent needs a non-null parent, since parent.addView would otherwise throw
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @SuppressWarnings("UnusedAssignment")
  public static ItemOaContactsV7DepartmentSelectQuickSelectBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the first missing view.
    int id;
    missingId: {
      id = R.id.ll_my_department;
      LinearLayout llMyDepartment = ViewBindings.findChildViewById(rootView, id);
      if (llMyDepartment == null) {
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

      id = R.id.ll_department_title;
      View llDepartmentTitle = ViewBindings.findChildViewById(rootView, id);
      if (llDepartmentTitle == null) {
        break missingId;
      }
      // The nested bind runs its own checks: if the title's tv_name child is missing, or its root
      // is not a LinearLayout, it throws from there rather than through the missing-view path
      // below.
      ItemOaContactsV7DepartmentTitleBinding binding_llDepartmentTitle =
          ItemOaContactsV7DepartmentTitleBinding.bind(llDepartmentTitle);

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemOaContactsV7DepartmentSelectQuickSelectBinding((LinearLayout) rootView,
          llMyDepartment, tvName, llNextLevel, binding_llDepartmentTitle);
    }
    // For example, if ll_my_department is found but tv_name is not, id still holds R.id.tv_name,
    // so the message ends with its resource name in package:id/tv_name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
