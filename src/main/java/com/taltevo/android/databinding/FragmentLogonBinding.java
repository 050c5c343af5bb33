/*
 * Binds the fragment_logon layout to typed fields so the logon screen can reach its views without
 * repeated findViewById calls. inflate reads the XML and passes the root to bind. bind looks up
 * each of the thirty-three child ids in a fixed order and wraps the included logo layout in its
 * own LayoutLogonImageLogoBinding. Only then does it build the holder through the private
 * constructor. The holder never changes after bind returns, and it exposes the ConstraintLayout
 * root through getRoot. If any lookup returns null, bind stops at once and throws a
 * NullPointerException naming that id.
 */
package com.taltevo.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.SubmitButton;
import com.taltevo.android.user.account.widget.LinkCheckBox;
import com.taltevo.android.user.account.widget.SeePasswordToggleView;

/**
 * Holds the views of layout/fragment_logon.xml: logo, logon type, phone, password and code inputs,
 * the logon actions, the protocol and the register link.
 */
public final class FragmentLogonBinding implements ViewBinding {
  /**
   * Holds the view passed to bind, after the cast to ConstraintLayout. It stays private and is
   * reachable only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  /**
   * Unlike the other fields, this holds a nested binding rather than a view. The included layout
   * is found by id and then passed to LayoutLogonImageLogoBinding.bind, so its inner views are
   * reached through this object.
   */
  @NonNull
  public final LayoutLogonImageLogoBinding layoutImageLogo;

  /**
   * The radio group and its two buttons are looked up as three separate ids. The binding stores no
   * link between them, so reading which button is checked goes through the views themselves.
   */
  @NonNull
  public final RadioGroup rgLogonType;

  @NonNull
  public final RadioButton rbLogonByPhone;

  @NonNull
  public final RadioButton rbLogonByAd;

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
  public final LinearLayout layoutPasswordInput;

  @NonNull
  public final EditText etPassword;

  /**
   * The lookup result is cast to this declared type. If the XML element at
   * see_password_toggle_view has a class that is neither this one nor a subclass, bind throws
   * ClassCastException at the assignment.
   */
  @NonNull
  public final SeePasswordToggleView seePasswordToggleView;

  @NonNull
  public final LinearLayout layoutSmsCodeInput;

  @NonNull
  public final EditText etVcode;

  @NonNull
  public final Button btnReqSmsCode;

  @NonNull
  public final TextView tvFreeVerificationCodeHint;

  /**
   * The same type rule applies here: the element at btn_sign_in must be a SubmitButton or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SubmitButton btnSignIn;

  @NonNull
  public final LinearLayout layoutActionForPasswordLogon;

  @NonNull
  public final TextView tvSmscodeLogon;

  @NonNull
  public final TextView tvResetPassword;

  @NonNull
  public final LinearLayout layoutActionForSmscodeLogon;

  @NonNull
  public final TextView tvPasswordLogon;

  /**
   * tvResetPassword and tvResetPassword2 are distinct views with separate ids. bind looks up the
   * first right after tv_smscode_logon and the second right after tv_password_logon.
   */
  @NonNull
  public final TextView tvResetPassword2;

  @NonNull
  public final LinearLayout layoutActionForDoubleCheckLogon;

  @NonNull
  public final TextView tvHangout;

  @NonNull
  public final LinearLayout layoutProtocol;

  @NonNull
  public final CheckBox checkBoxProtocol;

  /**
   * The field type LinkCheckBox, not the name, decides what the element at tv_protocol must be,
   * because the lookup result is cast to it.
   */
  @NonNull
  public final LinkCheckBox tvProtocol;

  @NonNull
  public final ImageView ivWechatLogon;

  @NonNull
  public final TextView tvRegister;

  @NonNull
  public final TextView tvCopyright;

  /**
   * A ConstraintLayout Group draws nothing itself. It is found by id like any other child, and
   * changing its visibility also changes the visibility of the views it references.
   */
  @NonNull
  public final Group groupRegister;

  private FragmentLogonBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose,
      @NonNull LayoutLogonImageLogoBinding layoutImageLogo, @NonNull RadioGroup rgLogonType,
      @NonNull RadioButton rbLogonByPhone, @NonNull RadioButton rbLogonByAd,
      @NonNull LinearLayout layoutRegionCode, @NonNull TextView tvRegionCode,
      @NonNull ImageView ivPhone, @NonNull EditText etPhone, @NonNull ImageView ivEditPhone,
      @NonNull LinearLayout layoutPasswordInput, @NonNull EditText etPassword,
      @NonNull SeePasswordToggleView seePasswordToggleView,
      @NonNull LinearLayout layoutSmsCodeInput, @NonNull EditText etVcode,
      @NonNull Button btnReqSmsCode, @NonNull TextView tvFreeVerificationCodeHint,
      @NonNull SubmitButton btnSignIn, @NonNull LinearLayout layoutActionForPasswordLogon,
      @NonNull TextView tvSmscodeLogon, @NonNull TextView tvResetPassword,
      @NonNull LinearLayout layoutActionForSmscodeLogon, @NonNull TextView tvPasswordLogon,
      @NonNull TextView tvResetPassword2, @NonNull LinearLayout layoutActionForDoubleCheckLogon,
      @NonNull TextView tvHangout, @NonNull LinearLayout layoutProtocol,
      @NonNull CheckBox checkBoxProtocol, @NonNull LinkCheckBox tvProtocol,
      @NonNull ImageView ivWechatLogon, @NonNull TextView tvRegister,
      @NonNull TextView tvCopyright, @NonNull Group groupRegister) {
    // Only stores references; no view is configured or changed here.
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.layoutImageLogo = layoutImageLogo;
    this.rgLogonType = rgLogonType;
    this.rbLogonByPhone = rbLogonByPhone;
    this.rbLogonByAd = rbLogonByAd;
    this.layoutRegionCode = layoutRegionCode;
    this.tvRegionCode = tvRegionCode;
    this.ivPhone = ivPhone;
    this.etPhone = etPhone;
    this.ivEditPhone = ivEditPhone;
    this.layoutPasswordInput = layoutPasswordInput;
    this.etPassword = etPassword;
    this.seePasswordToggleView = seePasswordToggleView;
    this.layoutSmsCodeInput = layoutSmsCodeInput;
    this.etVcode = etVcode;
    this.btnReqSmsCode = btnReqSmsCode;
    this.tvFreeVerificationCodeHint = tvFreeVerificationCodeHint;
    this.btnSignIn = btnSignIn;
    this.layoutActionForPasswordLogon = layoutActionForPasswordLogon;
    this.tvSmscodeLogon = tvSmscodeLogon;
    this.tvResetPassword = tvResetPassword;
    this.layoutActionForSmscodeLogon = layoutActionForSmscodeLogon;
    this.tvPasswordLogon = tvPasswordLogon;
    this.tvResetPassword2 = tvResetPassword2;
    this.layoutActionForDoubleCheckLogon = layoutActionForDoubleCheckLogon;
    this.tvHangout = tvHangout;
    this.layoutProtocol = layoutProtocol;
    this.checkBoxProtocol = checkBoxProtocol;
    this.tvProtocol = tvProtocol;
    this.ivWechatLogon = ivWechatLogon;
    this.tvRegister = tvRegister;
    this.tvCopyright = tvCopyright;
    this.groupRegister = groupRegister;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to ConstraintLayout, so callers can use
   * layout-specific methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes get no layout params from a
   * container. Use the three-argument form when they must take effect.
   */
  @NonNull
  public static FragmentLogonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLogonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only supplies layout params; attaching is done below.
    View root = inflater.inflate(R.layout.fragment_logon, parent, false);
    // A true flag needs a non-null parent, because addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the attach step, so if a view is missing, the root is already inside
    // parent when the exception is thrown.
    return bind(root);
  }

  @NonNull
  @SuppressWarnings("UnusedAssignment")
  public static FragmentLogonBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the first missing view.
    int id;
    // The labelled block lets every failed lookup jump with a single break to the shared error
    // path below, while the success path returns from inside the block.
    missingId: {
      // Lookups run in this fixed order, so when several views are missing, only the first one is
      // reported. For example, if et_phone and tv_register are both absent, the break happens at
      // et_phone, and the message names et_phone.
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.layout_image_logo;
      // Found as a plain View and handed to the nested binding's bind rather than being stored
      // directly.
      View layoutImageLogo = ViewBindings.findChildViewById(rootView, id);
      if (layoutImageLogo == null) {
        break missingId;
      }
      // This runs before the remaining lookups, so anything it throws leaves bind before
      // rg_logon_type and the later ids are checked.
      LayoutLogonImageLogoBinding binding_layoutImageLogo =
          LayoutLogonImageLogoBinding.bind(layoutImageLogo);

      id = R.id.rg_logon_type;
      RadioGroup rgLogonType = ViewBindings.findChildViewById(rootView, id);
      if (rgLogonType == null) {
        break missingId;
      }

      id = R.id.rb_logon_by_phone;
      RadioButton rbLogonByPhone = ViewBindings.findChildViewById(rootView, id);
      if (rbLogonByPhone == null) {
        break missingId;
      }

      id = R.id.rb_logon_by_ad;
      RadioButton rbLogonByAd = ViewBindings.findChildViewById(rootView, id);
      if (rbLogonByAd == null) {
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

      id = R.id.layout_password_input;
      LinearLayout layoutPasswordInput = ViewBindings.findChildViewById(rootView, id);
      if (layoutPasswordInput == null) {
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

      id = R.id.layout_sms_code_input;
      LinearLayout layoutSmsCodeInput = ViewBindings.findChildViewById(rootView, id);
      if (layoutSmsCodeInput == null) {
        break missingId;
      }

      id = R.id.et_vcode;
      EditText etVcode = ViewBindings.findChildViewById(rootView, id);
      if (etVcode == null) {
        break missingId;
      }

      id = R.id.btn_req_sms_code;
      Button btnReqSmsCode = ViewBindings.findChildViewById(rootView, id);
      if (btnReqSmsCode == null) {
        break missingId;
      }

      id = R.id.tv_free_verification_code_hint;
      TextView tvFreeVerificationCodeHint = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeVerificationCodeHint == null) {
        break missingId;
      }

      id = R.id.btn_sign_in;
      SubmitButton btnSignIn = ViewBindings.findChildViewById(rootView, id);
      if (btnSignIn == null) {
        break missingId;
      }

      id = R.id.layout_action_for_password_logon;
      LinearLayout layoutActionForPasswordLogon = ViewBindings.findChildViewById(rootView, id);
      if (layoutActionForPasswordLogon == null) {
        break missingId;
      }

      id = R.id.tv_smscode_logon;
      TextView tvSmscodeLogon = ViewBindings.findChildViewById(rootView, id);
      if (tvSmscodeLogon == null) {
        break missingId;
      }

      id = R.id.tv_reset_password;
      TextView tvResetPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvResetPassword == null) {
        break missingId;
      }

      id = R.id.layout_action_for_smscode_logon;
      LinearLayout layoutActionForSmscodeLogon = ViewBindings.findChildViewById(rootView, id);
      if (layoutActionForSmscodeLogon == null) {
        break missingId;
      }

      id = R.id.tv_password_logon;
      TextView tvPasswordLogon = ViewBindings.findChildViewById(rootView, id);
      if (tvPasswordLogon == null) {
        break missingId;
      }

      id = R.id.tv_reset_password2;
      TextView tvResetPassword2 = ViewBindings.findChildViewById(rootView, id);
      if (tvResetPassword2 == null) {
        break missingId;
      }

      id = R.id.layout_action_for_double_check_logon;
      LinearLayout layoutActionForDoubleCheckLogon = ViewBindings.findChildViewById(rootView, id);
      if (layoutActionForDoubleCheckLogon == null) {
        break missingId;
      }

      id = R.id.tv_hangout;
      TextView tvHangout = ViewBindings.findChildViewById(rootView, id);
      if (tvHangout == null) {
        break missingId;
      }

      id = R.id.layout_protocol;
      LinearLayout layoutProtocol = ViewBindings.findChildViewById(rootView, id);
      if (layoutProtocol == null) {
        break missingId;
      }

      id = R.id.check_box_protocol;
      CheckBox checkBoxProtocol = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxProtocol == null) {
        break missingId;
      }

      id = R.id.tv_protocol;
      LinkCheckBox tvProtocol = ViewBindings.findChildViewById(rootView, id);
      if (tvProtocol == null) {
        break missingId;
      }

      id = R.id.iv_wechat_logon;
      ImageView ivWechatLogon = ViewBindings.findChildViewById(rootView, id);
      if (ivWechatLogon == null) {
        break missingId;
      }

      id = R.id.tv_register;
      TextView tvRegister = ViewBindings.findChildViewById(rootView, id);
      if (tvRegister == null) {
        break missingId;
      }

      id = R.id.tv_copyright;
      TextView tvCopyright = ViewBindings.findChildViewById(rootView, id);
      if (tvCopyright == null) {
        break missingId;
      }

      // A Group is a child of the ConstraintLayout with its own id, so findChildViewById matches
      // it just like a view.
      id = R.id.group_register;
      Group groupRegister = ViewBindings.findChildViewById(rootView, id);
      if (groupRegister == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentLogonBinding((ConstraintLayout) rootView, ivClose,
          binding_layoutImageLogo, rgLogonType, rbLogonByPhone, rbLogonByAd, layoutRegionCode,
          tvRegionCode, ivPhone, etPhone, ivEditPhone, layoutPasswordInput, etPassword,
          seePasswordToggleView, layoutSmsCodeInput, etVcode, btnReqSmsCode,
          tvFreeVerificationCodeHint, btnSignIn, layoutActionForPasswordLogon, tvSmscodeLogon,
          tvResetPassword, layoutActionForSmscodeLogon, tvPasswordLogon, tvResetPassword2,
          layoutActionForDoubleCheckLogon, tvHangout, layoutProtocol, checkBoxProtocol, tvProtocol,
          ivWechatLogon, tvRegister, tvCopyright, groupRegister);
    }
    // getResourceName returns the full name in package:type/entry form. For a failed
    // group_register lookup, the message ends in id/group_register.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException; the message carries the resource name of the
    // first missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
