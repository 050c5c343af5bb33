/*
 * Binds the cost row layout into typed fields: a container row and its title and value texts.
 * inflate builds the layout and passes the root to bind. bind finds the three children by id in
 * order and builds the instance only when all of them are found, throwing with the first missing
 * id otherwise.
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
 * Holds the cost collection row of the contract viewer,
 * layout/component_viewer_contract_arrow.xml.
 */
public final class ComponentViewerContractArrowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The row container is a child found by id under the root rather than the root itself, since
   * findChildViewById skips the view it is called on.
   */
  @NonNull
  public final LinearLayout llCostTakeMode;

  @NonNull
  public final TextView tvCostTakeModeTitle;

  @NonNull
  public final TextView tvCostTakeModeValue;

  private ComponentViewerContractArrowBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llCostTakeMode, @NonNull TextView tvCostTakeModeTitle,
      @NonNull TextView tvCostTakeModeValue) {
    this.rootView = rootView;
    this.llCostTakeMode = llCostTakeMode;
    this.tvCostTakeModeTitle = tvCostTakeModeTitle;
    this.tvCostTakeModeValue = tvCostTakeModeValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentViewerContractArrowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true with a null parent throws NullPointerException at addView; with false,
   * parent only shapes the root's layout params and may be null.
   */
  @NonNull
  public static ComponentViewerContractArrowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only supplies layout params; attaching is done below.
    View root = inflater.inflate(R.layout.component_viewer_contract_arrow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @SuppressWarnings("UnusedAssignment")
  public static ComponentViewerContractArrowBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the first missing view.
    int id;
    // Example: with ll_cost_take_mode present but tv_cost_take_mode_title missing, the break
    // happens at the second lookup, and tv_cost_take_mode_value is never searched.
    missingId: {
      id = R.id.ll_cost_take_mode;
      LinearLayout llCostTakeMode = ViewBindings.findChildViewById(rootView, id);
      if (llCostTakeMode == null) {
        break missingId;
      }

      id = R.id.tv_cost_take_mode_title;
      TextView tvCostTakeModeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCostTakeModeTitle == null) {
        break missingId;
      }

      id = R.id.tv_cost_take_mode_value;
      TextView tvCostTakeModeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvCostTakeModeValue == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ComponentViewerContractArrowBinding((LinearLayout) rootView, llCostTakeMode,
          tvCostTakeModeTitle, tvCostTakeModeValue);
    }
    // id is assigned on every path that reaches this line, which is why Java accepts its use after
    // the labeled block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
