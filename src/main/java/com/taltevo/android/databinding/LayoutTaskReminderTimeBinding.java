/*
 * Binds the six child views of the reminder time row: three LinearLayout containers, each paired
 * with the text view or edit field it holds. inflate inflates the layout without attaching it and
 * passes the root to bind. bind looks the views up in layout order and stops at the first one
 * missing, throwing with that ID's name. On success the private constructor stores the views in
 * final fields, so each binding refers to a single inflated row.
 */
package com.taltevo.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltevo.android.R;

/**
 * Holds the reminder time row of layout/layout_task_reminder_time.xml: side of the deadline,
 * amount and unit.
 */
public final class LayoutTaskReminderTimeBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the root to it; callers reach it through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutReminderType;

  @NonNull
  public final TextView tvReminderType;

  @NonNull
  public final LinearLayout layoutReminderTime;

  /**
   * Typed as EditText, so the amount can be edited in place; the tv prefix does not make it a
   * plain TextView.
   */
  @NonNull
  public final EditText tvReminderTime;

  @NonNull
  public final LinearLayout layoutReminderTimeUnit;

  @NonNull
  public final TextView tvReminderTimeUnit;

  /**
   * Private; only bind calls it, after every view has passed its null check.
   */
  private LayoutTaskReminderTimeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutReminderType, @NonNull TextView tvReminderType,
      @NonNull LinearLayout layoutReminderTime, @NonNull EditText tvReminderTime,
      @NonNull LinearLayout layoutReminderTimeUnit, @NonNull TextView tvReminderTimeUnit) {
    this.rootView = rootView;
    this.layoutReminderType = layoutReminderType;
    this.tvReminderType = tvReminderType;
    this.layoutReminderTime = layoutReminderTime;
    this.tvReminderTime = tvReminderTime;
    this.layoutReminderTimeUnit = layoutReminderTimeUnit;
    this.tvReminderTimeUnit = tvReminderTimeUnit;
  }

  /**
   * Returns the concrete LinearLayout type, so callers need no cast to use it.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root is neither attached nor given parent layout params.
   */
  @NonNull
  public static LayoutTaskReminderTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTaskReminderTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only supplies layout params; attaching is done below.
    View root = inflater.inflate(R.layout.layout_task_reminder_time, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @SuppressWarnings("UnusedAssignment")
  public static LayoutTaskReminderTimeBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the first missing view.
    int id;
    // Each missing view breaks out of this labelled block, so execution reaches the throw after
    // the block only on failure.
    missingId: {
      id = R.id.layout_reminder_type;
      LinearLayout layoutReminderType = ViewBindings.findChildViewById(rootView, id);
      if (layoutReminderType == null) {
        break missingId;
      }

      id = R.id.tv_reminder_type;
      TextView tvReminderType = ViewBindings.findChildViewById(rootView, id);
      if (tvReminderType == null) {
        break missingId;
      }

      id = R.id.layout_reminder_time;
      LinearLayout layoutReminderTime = ViewBindings.findChildViewById(rootView, id);
      if (layoutReminderTime == null) {
        break missingId;
      }

      // findChildViewById is generic, so if the view with this ID is not an EditText, the
      // assignment throws ClassCastException rather than returning null.
      id = R.id.tv_reminder_time;
      EditText tvReminderTime = ViewBindings.findChildViewById(rootView, id);
      if (tvReminderTime == null) {
        break missingId;
      }

      id = R.id.layout_reminder_time_unit;
      LinearLayout layoutReminderTimeUnit = ViewBindings.findChildViewById(rootView, id);
      if (layoutReminderTimeUnit == null) {
        break missingId;
      }

      id = R.id.tv_reminder_time_unit;
      TextView tvReminderTimeUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvReminderTimeUnit == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new LayoutTaskReminderTimeBinding((LinearLayout) rootView, layoutReminderType,
          tvReminderType, layoutReminderTime, tvReminderTime, layoutReminderTimeUnit,
          tvReminderTimeUnit);
    }
    // Example: if layout_reminder_time_unit is missing but the first four views exist, id still
    // holds that ID when the break lands here, so the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
