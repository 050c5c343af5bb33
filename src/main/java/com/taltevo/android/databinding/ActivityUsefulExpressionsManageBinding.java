/*
 * Binds the views of the expression-management screen so callers reach them as typed fields
 * instead of repeated lookups. inflate builds the layout and always hands the resulting root to
 * bind. bind looks up each required child in a fixed order and either returns a fully populated
 * instance or throws. Instances are built only there, through the private constructor, so every
 * field is set once and is non-null.
 */
package com.taltevo.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltevo.android.R;

/**
 * Holds the views of layout/activity_useful_expressions_manage.xml: the count header, the
 * expression list and the add button.
 */
public final class ActivityUsefulExpressionsManageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Set from the tv_header lookup in bind; like every public field here, it refers to the same
   * view for the binding's whole lifetime.
   */
  @NonNull
  public final TextView tvHeader;

  @NonNull
  public final FrameLayout layoutMainContent;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final Button btnAdd;

  private ActivityUsefulExpressionsManageBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvHeader, @NonNull FrameLayout layoutMainContent,
      @NonNull RecyclerView recyclerview, @NonNull Button btnAdd) {
    this.rootView = rootView;
    this.tvHeader = tvHeader;
    this.layoutMainContent = layoutMainContent;
    this.recyclerview = recyclerview;
    this.btnAdd = btnAdd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUsefulExpressionsManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null, since addView is called on it; a null
   * parent with false still works, but the root then gets no layout params from a parent.
   */
  @NonNull
  public static ActivityUsefulExpressionsManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only supplies layout params; attaching is done below.
    View root = inflater.inflate(R.layout.activity_useful_expressions_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @SuppressWarnings("UnusedAssignment")
  public static ActivityUsefulExpressionsManageBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the first missing view.
    int id;
    // Each lookup breaks out of this block on null, so the code after the block runs only when a
    // view is absent, and a full match returns from inside. Example: if only btn_add is missing,
    // the first three lookups succeed, id is R.id.btn_add at the break, and the message names that
    // id.
    missingId: {
      id = R.id.tv_header;
      TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      id = R.id.layout_main_content;
      FrameLayout layoutMainContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutMainContent == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.btn_add;
      Button btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityUsefulExpressionsManageBinding((LinearLayout) rootView, tvHeader,
          layoutMainContent, recyclerview, btnAdd);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message is
    // readable rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
