/*
 * Binds the password change layout into one object whose twenty-one public fields reference its
 * views. These cover the phone and code inputs of the verification step, the old, new and confirm
 * password inputs with their visibility toggles, the notice row and the two submit buttons.
 * inflate builds the view tree from the layout and delegates to bind. bind resolves every id under
 * the given root in a fixed order, and either returns a complete binding or throws on the first id
 * it cannot find.
 */
package com.taltevo.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.SubmitButton;
import com.taltevo.android.user.account.widget.SeePasswordToggleView;

/**
 * Holds the views of layout/activity_password_modify.xml: the phone verification step and the new
 * password step.
 */
public final class ActivityPasswordModifyBinding implements ViewBinding {
  /**
   * The root of the inflated tree, kept private and reached only through getRoot, which returns it
   * typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final FrameLayout flContent;

  /**
   * Both step containers, this one and layoutVerificationPassword, are required by bind, so the
   * layout must hold the code step and the password step at the same time, whichever is shown.
   */
  @NonNull
  public final LinearLayout layoutVerificationCode;

  @NonNull
  public final LinearLayout layoutRegionCode;

  @NonNull
  public final TextView tvRegionCode;

  @NonNull
  public final ImageView ivPhone;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final ImageView ivEditPhone;

  @NonNull
  public final EditText etVcode;

  @NonNull
  public final Button btnVcodeTriggle;

  /**
   * Typed as SubmitButton: the view with id btn_next_step must be an instance of that class, or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SubmitButton btnNextStep;

  @NonNull
  public final LinearLayout layoutVerificationPassword;

  @NonNull
  public final EditText etOldPassword;

  @NonNull
  public final SeePasswordToggleView seeOldPasswordToggleView;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final SeePasswordToggleView seePasswordToggleView;

  @NonNull
  public final EditText etPasswordConfirm;

  @NonNull
  public final SeePasswordToggleView seePasswordToggleViewConfirm;

  @NonNull
  public final LinearLayout layoutPasswordNoticeMsg;

  @NonNull
  public final TextView tvPasswordNoticeMsg;

  @NonNull
  public final SubmitButton btnDone;

  /**
   * Private, so a binding only comes from bind, which checks every argument is non-null first;
   * several parameters share EditText or SeePasswordToggleView types, so a swapped argument would
   * still compile and bind the wrong view.
   */
  private ActivityPasswordModifyBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flContainer, @NonNull FrameLayout flContent,
      @NonNull LinearLayout layoutVerificationCode, @NonNull LinearLayout layoutRegionCode,
      @NonNull TextView tvRegionCode, @NonNull ImageView ivPhone, @NonNull EditText etPhone,
      @NonNull ImageView ivEditPhone, @NonNull EditText etVcode, @NonNull Button btnVcodeTriggle,
      @NonNull SubmitButton btnNextStep, @NonNull LinearLayout layoutVerificationPassword,
      @NonNull EditText etOldPassword, @NonNull SeePasswordToggleView seeOldPasswordToggleView,
      @NonNull EditText etPassword, @NonNull SeePasswordToggleView seePasswordToggleView,
      @NonNull EditText etPasswordConfirm,
      @NonNull SeePasswordToggleView seePasswordToggleViewConfirm,
      @NonNull LinearLayout layoutPasswordNoticeMsg, @NonNull TextView tvPasswordNoticeMsg,
      @NonNull SubmitButton btnDone) {
    this.rootView = rootView;
    this.flContainer = flContainer;
    this.flContent = flContent;
    this.layoutVerificationCode = layoutVerificationCode;
    this.layoutRegionCode = layoutRegionCode;
    this.tvRegionCode = tvRegionCode;
    this.ivPhone = ivPhone;
    this.etPhone = etPhone;
    this.ivEditPhone = ivEditPhone;
    this.etVcode = etVcode;
    this.btnVcodeTriggle = btnVcodeTriggle;
    this.btnNextStep = btnNextStep;
    this.layoutVerificationPassword = layoutVerificationPassword;
    this.etOldPassword = etOldPassword;
    this.seeOldPasswordToggleView = seeOldPasswordToggleView;
    this.etPassword = etPassword;
    this.seePasswordToggleView = seePasswordToggleView;
    this.etPasswordConfirm = etPasswordConfirm;
    this.seePasswordToggleViewConfirm = seePasswordToggleViewConfirm;
    this.layoutPasswordNoticeMsg = layoutPasswordNoticeMsg;
    this.tvPasswordNoticeMsg = tvPasswordNoticeMsg;
    this.btnDone = btnDone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPasswordModifyBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the root carries no parent layout params and the
    // caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPasswordModifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only supplies layout params; attaching is done below.
    View root = inflater.inflate(R.layout.activity_password_modify, parent, false);
    // attachToParent true with a null parent makes addView throw NullPointerException, so a parent
    // is required in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @SuppressWarnings("UnusedAssignment")
  public static ActivityPasswordModifyBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the first missing view.
    int id;
    missingId: {
      // Lookups run top to bottom; when several views are absent, only the first one in this order
      // is named in the exception.
      id = R.id.fl_container;
      // findChildViewById is generic, so the cast to FrameLayout happens at this assignment: a
      // view of another type under this id throws ClassCastException here instead of giving null.
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.fl_content;
      FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.layout_verification_code;
      LinearLayout layoutVerificationCode = ViewBindings.findChildViewById(rootView, id);
      if (layoutVerificationCode == null) {
        break missingId;
      }

      id = R.id.layout_region_code;
      LinearLayout layoutRegionCode = ViewBindings.findChildViewById(rootView, id);
      if (layoutRegionCode == null) {
        break missingId;
      }

      id = R.id.tv_region_code;
      TextView tvRegionCode = ViewBindings.findChildViewById(rootView, id);
      if (tvRegionCode == null) {
        break missingId;
      }

      id = R.id.iv_phone;
      ImageView ivPhone = ViewBindings.findChildViewById(rootView, id);
      if (ivPhone == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.iv_edit_phone;
      ImageView ivEditPhone = ViewBindings.findChildViewById(rootView, id);
      if (ivEditPhone == null) {
        break missingId;
      }

      id = R.id.et_vcode;
      EditText etVcode = ViewBindings.findChildViewById(rootView, id);
      if (etVcode == null) {
        break missingId;
      }

      id = R.id.btn_vcode_triggle;
      Button btnVcodeTriggle = ViewBindings.findChildViewById(rootView, id);
      if (btnVcodeTriggle == null) {
        break missingId;
      }

      id = R.id.btn_next_step;
      SubmitButton btnNextStep = ViewBindings.findChildViewById(rootView, id);
      if (btnNextStep == null) {
        break missingId;
      }

      id = R.id.layout_verification_password;
      LinearLayout layoutVerificationPassword = ViewBindings.findChildViewById(rootView, id);
      if (layoutVerificationPassword == null) {
        break missingId;
      }

      id = R.id.et_old_password;
      EditText etOldPassword = ViewBindings.findChildViewById(rootView, id);
      if (etOldPassword == null) {
        break missingId;
      }

      // Each password field has its own toggle with a distinct id, so the old, new and confirm
      // inputs are bound to three separate SeePasswordToggleView instances.
      id = R.id.see_old_password_toggle_view;
      SeePasswordToggleView seeOldPasswordToggleView = ViewBindings.findChildViewById(rootView, id);
      if (seeOldPasswordToggleView == null) {
        break missingId;
      }

      id = R.id.et_password;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.see_password_toggle_view;
      SeePasswordToggleView seePasswordToggleView = ViewBindings.findChildViewById(rootView, id);
      if (seePasswordToggleView == null) {
        break missingId;
      }

      id = R.id.et_password_confirm;
      EditText etPasswordConfirm = ViewBindings.findChildViewById(rootView, id);
      if (etPasswordConfirm == null) {
        break missingId;
      }

      id = R.id.see_password_toggle_view_confirm;
      SeePasswordToggleView seePasswordToggleViewConfirm = ViewBindings.findChildViewById(rootView, id);
      if (seePasswordToggleViewConfirm == null) {
        break missingId;
      }

      id = R.id.layout_password_notice_msg;
      LinearLayout layoutPasswordNoticeMsg = ViewBindings.findChildViewById(rootView, id);
      if (layoutPasswordNoticeMsg == null) {
        break missingId;
      }

      id = R.id.tv_password_notice_msg;
      TextView tvPasswordNoticeMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvPasswordNoticeMsg == null) {
        break missingId;
      }

      // Last required view; reaching the constructor below means all twenty-one lookups returned
      // non-null.
      id = R.id.btn_done;
      SubmitButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityPasswordModifyBinding((LinearLayout) rootView, flContainer, flContent,
          layoutVerificationCode, layoutRegionCode, tvRegionCode, ivPhone, etPhone, ivEditPhone,
          etVcode, btnVcodeTriggle, btnNextStep, layoutVerificationPassword, etOldPassword,
          seeOldPasswordToggleView, etPassword, seePasswordToggleView, etPasswordConfirm,
          seePasswordToggleViewConfirm, layoutPasswordNoticeMsg, tvPasswordNoticeMsg, btnDone);
    }
    // Reached only by a break; getResourceName gives the full package:type/entry name of the
    // missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound object, which
    // is what lets every field be NonNull.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
