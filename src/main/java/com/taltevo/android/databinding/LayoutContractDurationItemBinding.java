/*
 * Wraps the layout_contract_duration_item layout, a LinearLayout with a duration name text view
 * and three included sub-layouts for owed, receivable and received values. bind finds each
 * include's root view, immediately wraps it in a FormComponentViewerSinglelineHorizontalBinding
 * through that class's bind, and then constructs this object from the three nested bindings plus
 * the text view. Callers therefore reach the included views through two levels of fields.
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

public final class LayoutContractDurationItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FormComponentViewerSinglelineHorizontalBinding includeOwed;

  @NonNull
  public final FormComponentViewerSinglelineHorizontalBinding includeReceivable;

  @NonNull
  public final FormComponentViewerSinglelineHorizontalBinding includeReceived;

  @NonNull
  public final TextView tvDurationName;

  private LayoutContractDurationItemBinding(@NonNull LinearLayout rootView,
      @NonNull FormComponentViewerSinglelineHorizontalBinding includeOwed,
      @NonNull FormComponentViewerSinglelineHorizontalBinding includeReceivable,
      @NonNull FormComponentViewerSinglelineHorizontalBinding includeReceived,
      @NonNull TextView tvDurationName) {
    this.rootView = rootView;
    this.includeOwed = includeOwed;
    this.includeReceivable = includeReceivable;
    this.includeReceived = includeReceived;
    this.tvDurationName = tvDurationName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutContractDurationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutContractDurationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_contract_duration_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutContractDurationItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // Lookups run in order include_owed, include_receivable, include_received, tv_duration_name;
    // the first null breaks out with id naming the missing view, and every later id is left
    // unchecked.
    missingId: {
      id = R.id.include_owed;
      View includeOwed = ViewBindings.findChildViewById(rootView, id);
      if (includeOwed == null) {
        break missingId;
      }
      // The nested bind runs before the next id is looked up, so any exception it throws
      // propagates out of this method before include_receivable, include_received or
      // tv_duration_name are checked.
      FormComponentViewerSinglelineHorizontalBinding binding_includeOwed = FormComponentViewerSinglelineHorizontalBinding.bind(includeOwed);

      id = R.id.include_receivable;
      View includeReceivable = ViewBindings.findChildViewById(rootView, id);
      if (includeReceivable == null) {
        break missingId;
      }
      FormComponentViewerSinglelineHorizontalBinding binding_includeReceivable = FormComponentViewerSinglelineHorizontalBinding.bind(includeReceivable);

      id = R.id.include_received;
      View includeReceived = ViewBindings.findChildViewById(rootView, id);
      if (includeReceived == null) {
        break missingId;
      }
      FormComponentViewerSinglelineHorizontalBinding binding_includeReceived = FormComponentViewerSinglelineHorizontalBinding.bind(includeReceived);

      id = R.id.tv_duration_name;
      TextView tvDurationName = ViewBindings.findChildViewById(rootView, id);
      if (tvDurationName == null) {
        break missingId;
      }

      // The three nested bindings, not the raw included views, are stored; the cast throws
      // ClassCastException when rootView is not a LinearLayout.
      return new LayoutContractDurationItemBinding((LinearLayout) rootView, binding_includeOwed,
          binding_includeReceivable, binding_includeReceived, tvDurationName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
