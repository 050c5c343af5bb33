/*
 * Binds the header text and the more button of a section layout. inflate inflates the layout
 * without attaching it and hands the root to bind, which looks up both IDs in order and either
 * returns a binding or throws. The fields are final and set only through the private constructor.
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
 * Holds the group header of layout/layout_switch_address_section.xml: the header text and its
 * "more" button.
 */
public final class LayoutSwitchAddressSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvSection;

  @NonNull
  public final TextView btnMore;

  /**
   * Private, so a binding exists only after bind has found both views.
   */
  private LayoutSwitchAddressSectionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvSection, @NonNull TextView btnMore) {
    this.rootView = rootView;
    this.tvSection = tvSection;
    this.btnMore = btnMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSwitchAddressSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSwitchAddressSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only supplies layout params; attachToParent true needs a
    // non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.layout_switch_address_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @SuppressWarnings("UnusedAssignment")
  public static LayoutSwitchAddressSectionBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the first missing view.
    int id;
    // A missing tv_section breaks out at once, so btn_more is not looked up and the message names
    // tv_section even when both are absent.
    missingId: {
      id = R.id.tv_section;
      TextView tvSection = ViewBindings.findChildViewById(rootView, id);
      if (tvSection == null) {
        break missingId;
      }
      id = R.id.btn_more;
      TextView btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }
      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new LayoutSwitchAddressSectionBinding((LinearLayout) rootView, tvSection, btnMore);
    }
    // getResourceName turns the int ID into its package:id/entry name, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
