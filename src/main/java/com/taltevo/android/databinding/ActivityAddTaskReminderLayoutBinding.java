/*
 * Binds the task reminder layout to typed fields for the navigation bar, the nested scroll layout,
 * the bottom bar and its list. Both inflate overloads inflate without attaching and then run bind.
 * So they and a direct bind call all end in the same checks: four lookups by id, then a cast of
 * the root. A missing id ends in a NullPointerException that names it. A found view of another
 * class ends in a ClassCastException.
 */
package com.taltevo.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qmuiteam.qmui.nestedScroll.QMUIContinuousNestedScrollLayout;
import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.navigation.ZlNavigationBar;

/**
 * Holds the views of layout/activity_add_task_reminder_layout.xml: the navigation bar, the nested
 * scroll area and the bottom variable bar.
 */
public final class ActivityAddTaskReminderLayoutBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, as ViewBinding requires.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ZlNavigationBar zlNavigationBar;

  @NonNull
  public final QMUIContinuousNestedScrollLayout coordinator;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final RecyclerView bottomRecyclerView;

  private ActivityAddTaskReminderLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ZlNavigationBar zlNavigationBar,
      @NonNull QMUIContinuousNestedScrollLayout coordinator, @NonNull LinearLayout layoutBottom,
      @NonNull RecyclerView bottomRecyclerView) {
    this.rootView = rootView;
    this.zlNavigationBar = zlNavigationBar;
    this.coordinator = coordinator;
    this.layoutBottom = layoutBottom;
    this.bottomRecyclerView = bottomRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddTaskReminderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the result is a detached view tree for the
    // caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddTaskReminderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only supplies layout params; attaching is done below.
    View root = inflater.inflate(R.layout.activity_add_task_reminder_layout, parent, false);
    // parent may be null only when attachToParent is false; otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @SuppressWarnings("UnusedAssignment")
  public static ActivityAddTaskReminderLayoutBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the first missing view.
    int id;
    // Leaving this block is only possible through a break, since its last statement returns, and
    // id still holds the lookup that failed.
    missingId: {
      id = R.id.zl_navigation_bar;
      ZlNavigationBar zlNavigationBar = ViewBindings.findChildViewById(rootView, id);
      if (zlNavigationBar == null) {
        break missingId;
      }

      id = R.id.coordinator;
      // The view with id coordinator must be a QMUIContinuousNestedScrollLayout. The found view is
      // cast to the declared type, so another class throws ClassCastException here rather than a
      // missing-view error.
      QMUIContinuousNestedScrollLayout coordinator = ViewBindings.findChildViewById(rootView, id);
      if (coordinator == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      LinearLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.bottom_recycler_view;
      // This is the last lookup. If all earlier views exist and bottom_recycler_view does not, id
      // is R.id.bottom_recycler_view when the block is left.
      RecyclerView bottomRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (bottomRecyclerView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityAddTaskReminderLayoutBinding((LinearLayout) rootView, zlNavigationBar,
          coordinator, layoutBottom, bottomRecyclerView);
    }
    // Reached only through a break. The resource name, not the raw int, goes into the message so
    // the missing view can be read off it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
