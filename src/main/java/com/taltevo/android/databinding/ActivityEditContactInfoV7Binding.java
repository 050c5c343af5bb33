/*
 * Binds the contact editing screen's layout to typed references: text inputs, the error text
 * declared after each of them, project widgets for department, job position, tags and custom
 * fields, a delete action and a submit area. Callers go through inflate or bind, and both end in
 * bind. bind looks up each id under the root in the same order as the fields are declared, and
 * aborts at the first absent one by throwing NullPointerException naming it. A successful pass
 * hands every reference to the private constructor, which stores them in final fields, so the
 * binding stays tied to one view tree. No lookup here is optional: a layout that drops any of
 * these ids cannot be bound.
 */
package com.taltevo.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.taltevo.android.oa.contacts.v7.widget.ContactEditCustomFieldView;
import com.taltevo.android.oa.contacts.v7.widget.ContactEditDepartmentView;
import com.taltevo.android.oa.contacts.v7.widget.ContactEditJobPositionView;
import com.taltevo.android.oa.contacts.v7.widget.ContactTagsView;
import com.taltevo.android.sdk.widget.SubmitButton;

/**
 * Holds the views of layout/activity_edit_contact_info_v7.xml: the contact fields with their error
 * texts and the submit button.
 */
public final class ActivityEditContactInfoV7Binding implements ViewBinding {
  /**
   * Held privately and returned by getRoot as a LinearLayout, matching the cast at the end of
   * bind.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up first, so a layout lacking it fails before any form field is examined.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final LinearLayout layoutContent;

  /**
   * Each input here is followed by a TextView for its error, e.g. etName then tvNameEditError. The
   * binding only hands out both references and changes the visibility or text of neither.
   */
  @NonNull
  public final EditText etName;

  @NonNull
  public final TextView tvNameEditError;

  @NonNull
  public final EditText etAliasName;

  @NonNull
  public final TextView tvAliasNameEditError;

  @NonNull
  public final TextView tvGender;

  /**
   * bind finds this row, tvAreaCode and ivAreaCodeIcon by separate id lookups under the root.
   * Moving either child elsewhere in the layout therefore keeps binding working, as long as its id
   * stays.
   */
  @NonNull
  public final LinearLayout linearRegionCode;

  @NonNull
  public final TextView tvAreaCode;

  @NonNull
  public final ImageView ivAreaCodeIcon;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final TextView tvPhoneEditError;

  @NonNull
  public final LinearLayout layoutRegisteredUserModifyPhoneTip;

  @NonNull
  public final EditText etShortPhone;

  @NonNull
  public final TextView tvShortPhoneEditError;

  @NonNull
  public final EditText etTelephone;

  @NonNull
  public final TextView tvTelephoneEditError;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final TextView tvEmailEditError;

  @NonNull
  public final ContactEditDepartmentView viewEditDepartment;

  @NonNull
  public final TextView tvDepartmentEditError;

  @NonNull
  public final ContactEditJobPositionView viewEditJobPosition;

  @NonNull
  public final LinearLayout layoutJobLevel;

  @NonNull
  public final TextView tvJobLevel;

  @NonNull
  public final EditText etJobNumber;

  @NonNull
  public final TextView tvJobNumberEditError;

  /**
   * Found by id like the rest; bind does no setup on it, so what it shows is left to the caller.
   */
  @NonNull
  public final ContactTagsView contactTags;

  @NonNull
  public final EditText etRemark;

  @NonNull
  public final TextView tvRemarkEditError;

  @NonNull
  public final ContactEditCustomFieldView viewEditCustomField;

  @NonNull
  public final TextView tvDeleteContact;

  /**
   * Typed as plain View, so bind accepts any view class under this id, and callers get only View
   * methods such as setVisibility without a cast.
   */
  @NonNull
  public final View layoutRunningHolder;

  @NonNull
  public final LinearLayout layoutBtnSubmit;

  /**
   * Looked up after layoutBtnSubmit, so if both are missing the error names layout_btn_submit.
   */
  @NonNull
  public final SubmitButton btnSubmit;

  /**
   * Private: instances come only from bind, after every argument has been checked for null. Many
   * parameters share a type, so the argument order in bind must match this list exactly. A swap
   * would still compile and bind views to the wrong fields.
   */
  private ActivityEditContactInfoV7Binding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout container, @NonNull LinearLayout layoutContent,
      @NonNull EditText etName, @NonNull TextView tvNameEditError, @NonNull EditText etAliasName,
      @NonNull TextView tvAliasNameEditError, @NonNull TextView tvGender,
      @NonNull LinearLayout linearRegionCode, @NonNull TextView tvAreaCode,
      @NonNull ImageView ivAreaCodeIcon, @NonNull EditText etPhone,
      @NonNull TextView tvPhoneEditError, @NonNull LinearLayout layoutRegisteredUserModifyPhoneTip,
      @NonNull EditText etShortPhone, @NonNull TextView tvShortPhoneEditError,
      @NonNull EditText etTelephone, @NonNull TextView tvTelephoneEditError,
      @NonNull EditText etEmail, @NonNull TextView tvEmailEditError,
      @NonNull ContactEditDepartmentView viewEditDepartment,
      @NonNull TextView tvDepartmentEditError,
      @NonNull ContactEditJobPositionView viewEditJobPosition,
      @NonNull LinearLayout layoutJobLevel, @NonNull TextView tvJobLevel,
      @NonNull EditText etJobNumber, @NonNull TextView tvJobNumberEditError,
      @NonNull ContactTagsView contactTags, @NonNull EditText etRemark,
      @NonNull TextView tvRemarkEditError, @NonNull ContactEditCustomFieldView viewEditCustomField,
      @NonNull TextView tvDeleteContact, @NonNull View layoutRunningHolder,
      @NonNull LinearLayout layoutBtnSubmit, @NonNull SubmitButton btnSubmit) {
    // Plain assignments with no validation; bind has already guaranteed that each value is
    // non-null.
    this.rootView = rootView;
    this.container = container;
    this.layoutContent = layoutContent;
    this.etName = etName;
    this.tvNameEditError = tvNameEditError;
    this.etAliasName = etAliasName;
    this.tvAliasNameEditError = tvAliasNameEditError;
    this.tvGender = tvGender;
    this.linearRegionCode = linearRegionCode;
    this.tvAreaCode = tvAreaCode;
    this.ivAreaCodeIcon = ivAreaCodeIcon;
    this.etPhone = etPhone;
    this.tvPhoneEditError = tvPhoneEditError;
    this.layoutRegisteredUserModifyPhoneTip = layoutRegisteredUserModifyPhoneTip;
    this.etShortPhone = etShortPhone;
    this.tvShortPhoneEditError = tvShortPhoneEditError;
    this.etTelephone = etTelephone;
    this.tvTelephoneEditError = tvTelephoneEditError;
    this.etEmail = etEmail;
    this.tvEmailEditError = tvEmailEditError;
    this.viewEditDepartment = viewEditDepartment;
    this.tvDepartmentEditError = tvDepartmentEditError;
    this.viewEditJobPosition = viewEditJobPosition;
    this.layoutJobLevel = layoutJobLevel;
    this.tvJobLevel = tvJobLevel;
    this.etJobNumber = etJobNumber;
    this.tvJobNumberEditError = tvJobNumberEditError;
    this.contactTags = contactTags;
    this.etRemark = etRemark;
    this.tvRemarkEditError = tvRemarkEditError;
    this.viewEditCustomField = viewEditCustomField;
    this.tvDeleteContact = tvDeleteContact;
    this.layoutRunningHolder = layoutRunningHolder;
    this.layoutBtnSubmit = layoutBtnSubmit;
    this.btnSubmit = btnSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditContactInfoV7Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root comes back detached and its layout_ attributes are not
    // turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditContactInfoV7Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only supplies layout params; attaching is done below.
    View root = inflater.inflate(R.layout.activity_edit_contact_info_v7, parent, false);
    // parent is dereferenced here without a check, so attachToParent true requires a non-null
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after addView, so a missing-view exception is thrown only once the root is
    // already inside parent.
    return bind(root);
  }

  @NonNull
  @SuppressWarnings("UnusedAssignment")
  public static ActivityEditContactInfoV7Binding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the first missing view.
    int id;
    // Breaking out skips the constructor call and lands on the throw below. The return inside runs
    // only when every lookup found a view.
    missingId: {
      id = R.id.container;
      // findChildViewById looks among the views under rootView; null means none of them carries
      // this id.
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.layout_content;
      LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.et_name;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.tv_name_edit_error;
      TextView tvNameEditError = ViewBindings.findChildViewById(rootView, id);
      if (tvNameEditError == null) {
        break missingId;
      }

      id = R.id.et_alias_name;
      EditText etAliasName = ViewBindings.findChildViewById(rootView, id);
      if (etAliasName == null) {
        break missingId;
      }

      id = R.id.tv_alias_name_edit_error;
      TextView tvAliasNameEditError = ViewBindings.findChildViewById(rootView, id);
      if (tvAliasNameEditError == null) {
        break missingId;
      }

      id = R.id.tv_gender;
      TextView tvGender = ViewBindings.findChildViewById(rootView, id);
      if (tvGender == null) {
        break missingId;
      }

      id = R.id.linear_region_code;
      LinearLayout linearRegionCode = ViewBindings.findChildViewById(rootView, id);
      if (linearRegionCode == null) {
        break missingId;
      }

      id = R.id.tv_area_code;
      TextView tvAreaCode = ViewBindings.findChildViewById(rootView, id);
      if (tvAreaCode == null) {
        break missingId;
      }

      id = R.id.iv_area_code_icon;
      ImageView ivAreaCodeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAreaCodeIcon == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.tv_phone_edit_error;
      TextView tvPhoneEditError = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneEditError == null) {
        break missingId;
      }

      id = R.id.layout_registered_user_modify_phone_tip;
      LinearLayout layoutRegisteredUserModifyPhoneTip = ViewBindings.findChildViewById(rootView, id);
      if (layoutRegisteredUserModifyPhoneTip == null) {
        break missingId;
      }

      id = R.id.et_short_phone;
      EditText etShortPhone = ViewBindings.findChildViewById(rootView, id);
      if (etShortPhone == null) {
        break missingId;
      }

      id = R.id.tv_short_phone_edit_error;
      TextView tvShortPhoneEditError = ViewBindings.findChildViewById(rootView, id);
      if (tvShortPhoneEditError == null) {
        break missingId;
      }

      id = R.id.et_telephone;
      EditText etTelephone = ViewBindings.findChildViewById(rootView, id);
      if (etTelephone == null) {
        break missingId;
      }

      id = R.id.tv_telephone_edit_error;
      TextView tvTelephoneEditError = ViewBindings.findChildViewById(rootView, id);
      if (tvTelephoneEditError == null) {
        break missingId;
      }

      id = R.id.et_email;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.tv_email_edit_error;
      TextView tvEmailEditError = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailEditError == null) {
        break missingId;
      }

      id = R.id.view_edit_department;
      // If the element with this id is of another class, this assignment throws ClassCastException
      // instead of reaching the null check. That exception escapes bind, not the missing-view one.
      ContactEditDepartmentView viewEditDepartment = ViewBindings.findChildViewById(rootView, id);
      if (viewEditDepartment == null) {
        break missingId;
      }

      id = R.id.tv_department_edit_error;
      TextView tvDepartmentEditError = ViewBindings.findChildViewById(rootView, id);
      if (tvDepartmentEditError == null) {
        break missingId;
      }

      id = R.id.view_edit_job_position;
      ContactEditJobPositionView viewEditJobPosition = ViewBindings.findChildViewById(rootView, id);
      if (viewEditJobPosition == null) {
        break missingId;
      }

      id = R.id.layout_job_level;
      LinearLayout layoutJobLevel = ViewBindings.findChildViewById(rootView, id);
      if (layoutJobLevel == null) {
        break missingId;
      }

      id = R.id.tv_job_level;
      TextView tvJobLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvJobLevel == null) {
        break missingId;
      }

      id = R.id.et_job_number;
      EditText etJobNumber = ViewBindings.findChildViewById(rootView, id);
      if (etJobNumber == null) {
        break missingId;
      }

      id = R.id.tv_job_number_edit_error;
      TextView tvJobNumberEditError = ViewBindings.findChildViewById(rootView, id);
      if (tvJobNumberEditError == null) {
        break missingId;
      }

      id = R.id.contact_tags;
      ContactTagsView contactTags = ViewBindings.findChildViewById(rootView, id);
      if (contactTags == null) {
        break missingId;
      }

      id = R.id.et_remark;
      EditText etRemark = ViewBindings.findChildViewById(rootView, id);
      if (etRemark == null) {
        break missingId;
      }

      id = R.id.tv_remark_edit_error;
      TextView tvRemarkEditError = ViewBindings.findChildViewById(rootView, id);
      if (tvRemarkEditError == null) {
        break missingId;
      }

      id = R.id.view_edit_custom_field;
      ContactEditCustomFieldView viewEditCustomField = ViewBindings.findChildViewById(rootView, id);
      if (viewEditCustomField == null) {
        break missingId;
      }

      id = R.id.tv_delete_contact;
      TextView tvDeleteContact = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteContact == null) {
        break missingId;
      }

      id = R.id.layout_running_holder;
      View layoutRunningHolder = ViewBindings.findChildViewById(rootView, id);
      if (layoutRunningHolder == null) {
        break missingId;
      }

      id = R.id.layout_btn_submit;
      LinearLayout layoutBtnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (layoutBtnSubmit == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      SubmitButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityEditContactInfoV7Binding((LinearLayout) rootView, container,
          layoutContent, etName, tvNameEditError, etAliasName, tvAliasNameEditError, tvGender,
          linearRegionCode, tvAreaCode, ivAreaCodeIcon, etPhone, tvPhoneEditError,
          layoutRegisteredUserModifyPhoneTip, etShortPhone, tvShortPhoneEditError, etTelephone,
          tvTelephoneEditError, etEmail, tvEmailEditError, viewEditDepartment,
          tvDepartmentEditError, viewEditJobPosition, layoutJobLevel, tvJobLevel, etJobNumber,
          tvJobNumberEditError, contactTags, etRemark, tvRemarkEditError, viewEditCustomField,
          tvDeleteContact, layoutRunningHolder, layoutBtnSubmit, btnSubmit);
    }
    // Worked case: et_email is missing and the earlier lookups succeeded. id still holds
    // R.id.et_email, and getResourceName turns it into a name of the form package:id/et_email. The
    // message is the fixed prefix followed by that name. Later ids such as btn_submit are never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
