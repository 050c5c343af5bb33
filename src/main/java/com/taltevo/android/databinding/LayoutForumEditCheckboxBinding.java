package com.taltevo.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltevo.android.R;

/**
 * Holds a named switch row of the forum editors, layout/layout_forum_edit_checkbox.xml.
 */
public final class LayoutForumEditCheckboxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView editerCheckboxName;

  @NonNull
  public final CheckBox editerCheckboxView;

  private LayoutForumEditCheckboxBinding(@NonNull LinearLayout rootView,
      @NonNull TextView editerCheckboxName, @NonNull CheckBox editerCheckboxView) {
    this.rootView = rootView;
    this.editerCheckboxName = editerCheckboxName;
    this.editerCheckboxView = editerCheckboxView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutForumEditCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutForumEditCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only supplies layout params; attaching is done below.
    View root = inflater.inflate(R.layout.layout_forum_edit_checkbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @SuppressWarnings("UnusedAssignment")
  public static LayoutForumEditCheckboxBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the first missing view.
    int id;
    missingId: {
      id = R.id.editer_checkbox_name;
      TextView editerCheckboxName = ViewBindings.findChildViewById(rootView, id);
      if (editerCheckboxName == null) {
        break missingId;
      }

      id = R.id.editer_checkbox_view;
      CheckBox editerCheckboxView = ViewBindings.findChildViewById(rootView, id);
      if (editerCheckboxView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new LayoutForumEditCheckboxBinding((LinearLayout) rootView, editerCheckboxName,
          editerCheckboxView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
