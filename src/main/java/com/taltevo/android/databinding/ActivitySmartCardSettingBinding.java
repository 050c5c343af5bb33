/*
 * Binds the smart card settings layout, rooted in a ConstraintLayout, into an object that exposes
 * the switch list container and the payment priority row: its label, container, icon, type name
 * and a Group. inflate builds the tree and calls bind. bind resolves the six ids in order and
 * throws naming the first one that is absent. getRoot returns the ConstraintLayout itself.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltevo.android.R;

/**
 * Holds the views of layout/activity_smart_card_setting.xml: the function switches and the payment
 * priority row.
 */
public final class ActivitySmartCardSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout switchList;

  @NonNull
  public final TextView tvPaymentPriority;

  @NonNull
  public final LinearLayout layoutPaymentPriority;

  @NonNull
  public final ImageView ivPaymentIcon;

  @NonNull
  public final TextView tvPaymentTypeName;

  /**
   * A ConstraintLayout Group is a helper whose visibility is applied to the views it references,
   * so changing this one changes those views together; it still needs its own id to be bound.
   */
  @NonNull
  public final Group groupPaymentPriority;

  private ActivitySmartCardSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout switchList, @NonNull TextView tvPaymentPriority,
      @NonNull LinearLayout layoutPaymentPriority, @NonNull ImageView ivPaymentIcon,
      @NonNull TextView tvPaymentTypeName, @NonNull Group groupPaymentPriority) {
    this.rootView = rootView;
    this.switchList = switchList;
    this.tvPaymentPriority = tvPaymentPriority;
    this.layoutPaymentPriority = layoutPaymentPriority;
    this.ivPaymentIcon = ivPaymentIcon;
    this.tvPaymentTypeName = tvPaymentTypeName;
    this.groupPaymentPriority = groupPaymentPriority;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySmartCardSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no layout params from a container until the caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySmartCardSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only supplies layout params; attaching is done below.
    View root = inflater.inflate(R.layout.activity_smart_card_setting, parent, false);
    // A null parent with attachToParent true makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @SuppressWarnings("UnusedAssignment")
  public static ActivitySmartCardSettingBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the first missing view.
    int id;
    missingId: {
      // The switch list is bound as a plain LinearLayout; any switch rows inside it are not fields
      // here and must be reached through this container.
      id = R.id.switch_list;
      LinearLayout switchList = ViewBindings.findChildViewById(rootView, id);
      if (switchList == null) {
        break missingId;
      }

      id = R.id.tv_payment_priority;
      TextView tvPaymentPriority = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentPriority == null) {
        break missingId;
      }

      id = R.id.layout_payment_priority;
      LinearLayout layoutPaymentPriority = ViewBindings.findChildViewById(rootView, id);
      if (layoutPaymentPriority == null) {
        break missingId;
      }

      id = R.id.iv_payment_icon;
      ImageView ivPaymentIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPaymentIcon == null) {
        break missingId;
      }

      id = R.id.tv_payment_type_name;
      TextView tvPaymentTypeName = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentTypeName == null) {
        break missingId;
      }

      id = R.id.group_payment_priority;
      // The generic lookup is cast to Group at this assignment, so a view of another type under
      // group_payment_priority throws ClassCastException rather than breaking out.
      Group groupPaymentPriority = ViewBindings.findChildViewById(rootView, id);
      if (groupPaymentPriority == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivitySmartCardSettingBinding((ConstraintLayout) rootView, switchList,
          tvPaymentPriority, layoutPaymentPriority, ivPaymentIcon, tvPaymentTypeName,
          groupPaymentPriority);
    }
    // getResourceName expands the int id into package:type/entry form, so the message reads
    // "Missing required view with ID: " followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
