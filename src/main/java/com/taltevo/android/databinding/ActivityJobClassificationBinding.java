/*
 * Binds the job classification screen's layout to typed references: a classification selector row
 * and its text, a divider, a repair company selector row with its text and input field, and a
 * submit button. inflate builds the layout and calls bind. bind looks up each id under the root in
 * declaration order and throws NullPointerException naming the first absent one. A complete pass
 * builds the binding via the private constructor, whose final fields keep these references for the
 * binding's life.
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
import com.taltevo.android.sdk.widget.SubmitButton;

/**
 * Holds the views of layout/activity_job_classification.xml: the classification and repair company
 * choices and the submit button.
 */
public final class ActivityJobClassificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout lltClassificationSelect;

  @NonNull
  public final TextView tvClassificationSelect;

  /**
   * Typed as plain View, so bind accepts any view class under this id, and callers get only View
   * methods.
   */
  @NonNull
  public final View dividerVertical;

  @NonNull
  public final LinearLayout lltRepairCompanySelect;

  @NonNull
  public final TextView tvRepairCompanySelect;

  /**
   * Only the field itself is bound; reading or checking its text is left to the caller.
   */
  @NonNull
  public final EditText etRepairCompanyInput;

  @NonNull
  public final SubmitButton btnSubmit;

  /**
   * Several parameters share the LinearLayout or TextView type, so the argument order in bind must
   * match this list. A swap would compile and put views in the wrong fields.
   */
  private ActivityJobClassificationBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout lltClassificationSelect, @NonNull TextView tvClassificationSelect,
      @NonNull View dividerVertical, @NonNull LinearLayout lltRepairCompanySelect,
      @NonNull TextView tvRepairCompanySelect, @NonNull EditText etRepairCompanyInput,
      @NonNull SubmitButton btnSubmit) {
    this.rootView = rootView;
    this.lltClassificationSelect = lltClassificationSelect;
    this.tvClassificationSelect = tvClassificationSelect;
    this.dividerVertical = dividerVertical;
    this.lltRepairCompanySelect = lltRepairCompanySelect;
    this.tvRepairCompanySelect = tvRepairCompanySelect;
    this.etRepairCompanyInput = etRepairCompanyInput;
    this.btnSubmit = btnSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJobClassificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJobClassificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only supplies layout params; attaching is done below.
    View root = inflater.inflate(R.layout.activity_job_classification, parent, false);
    // parent is dereferenced directly, so attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding after addView means a missing view throws while the root is already attached to
    // parent.
    return bind(root);
  }

  @NonNull
  @SuppressWarnings("UnusedAssignment")
  public static ActivityJobClassificationBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the first missing view.
    int id;
    missingId: {
      id = R.id.llt_classification_select;
      LinearLayout lltClassificationSelect = ViewBindings.findChildViewById(rootView, id);
      if (lltClassificationSelect == null) {
        break missingId;
      }

      id = R.id.tv_classification_select;
      TextView tvClassificationSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvClassificationSelect == null) {
        break missingId;
      }

      id = R.id.divider_vertical;
      View dividerVertical = ViewBindings.findChildViewById(rootView, id);
      if (dividerVertical == null) {
        break missingId;
      }

      id = R.id.llt_repair_company_select;
      LinearLayout lltRepairCompanySelect = ViewBindings.findChildViewById(rootView, id);
      if (lltRepairCompanySelect == null) {
        break missingId;
      }

      id = R.id.tv_repair_company_select;
      TextView tvRepairCompanySelect = ViewBindings.findChildViewById(rootView, id);
      if (tvRepairCompanySelect == null) {
        break missingId;
      }

      id = R.id.et_repair_company_input;
      EditText etRepairCompanyInput = ViewBindings.findChildViewById(rootView, id);
      if (etRepairCompanyInput == null) {
        break missingId;
      }

      // Checked last, so a missing btn_submit is reported only when all six earlier views were
      // found.
      id = R.id.btn_submit;
      SubmitButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityJobClassificationBinding((LinearLayout) rootView, lltClassificationSelect,
          tvClassificationSelect, dividerVertical, lltRepairCompanySelect, tvRepairCompanySelect,
          etRepairCompanyInput, btnSubmit);
    }
    // Worked case: tv_repair_company_select is the first absent id. id still holds
    // R.id.tv_repair_company_select here, so the message ends with id/tv_repair_company_select.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
