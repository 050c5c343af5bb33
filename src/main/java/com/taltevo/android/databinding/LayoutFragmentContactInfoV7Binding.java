/*
 * Binds the contact-info layout, rooted at a LinearLayout, to thirty-one required descendant
 * views, including three custom contact widgets. Both inflate overloads inflate
 * R.layout.layout_fragment_contact_info_v7 and hand the root to bind. bind looks up every ID in
 * declaration order, stops at the first one missing and throws, or else passes all views
 * positionally to the private constructor. Because instances come only from that path, every
 * public field is non-null once a binding exists.
 */
package com.taltevo.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltevo.android.R;
import com.taltevo.android.oa.contacts.v7.widget.ContactInfoCustomFieldView;
import com.taltevo.android.oa.contacts.v7.widget.ContactInfoDepartmentView;
import com.taltevo.android.oa.contacts.v7.widget.ContactTagsView;

/**
 * Holds the views of layout/layout_fragment_contact_info_v7.xml: the contact card, the contact
 * details and the message button.
 */
public final class LayoutFragmentContactInfoV7Binding implements ViewBinding {
  /**
   * This is returned by getRoot. The cast in bind fixes its type, so the layout's top element must
   * remain a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * container is a FrameLayout descendant separate from the root; any FrameLayout subclass under
   * this ID also satisfies the lookup.
   */
  @NonNull
  public final FrameLayout container;

  /**
   * The view under layout_content must be a ScrollView or a subclass of it, since the assignment
   * in bind casts to that type.
   */
  @NonNull
  public final ScrollView layoutContent;

  @NonNull
  public final LinearLayout layoutBaseInfo;

  /**
   * civHeader and icGender are both ImageView, so the lookup accepts any ImageView subclass found
   * under these IDs.
   */
  @NonNull
  public final ImageView civHeader;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final ImageView icGender;

  @NonNull
  public final TextView tvIsAdmin;

  @NonNull
  public final TextView tvAlias;

  @NonNull
  public final TextView tvSignature;

  /**
   * Typed as plain View, this is the one field whose lookup can never fail on type; only its
   * absence triggers the exception.
   */
  @NonNull
  public final View dividerSignature;

  @NonNull
  public final LinearLayout layoutOtherInfo;

  /**
   * Like the other linear/tv pairs below, the container and its TextView are looked up separately.
   * Both IDs must exist, even when the row is not visible, because lookup ignores visibility.
   */
  @NonNull
  public final LinearLayout linearPhone;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final LinearLayout linearShortPhone;

  @NonNull
  public final TextView tvShortPhone;

  @NonNull
  public final LinearLayout linearTelephone;

  @NonNull
  public final TextView tvTelephone;

  @NonNull
  public final LinearLayout linearEmail;

  @NonNull
  public final TextView tvEmail;

  /**
   * The view inflated under view_department must be a ContactInfoDepartmentView or a subclass, or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ContactInfoDepartmentView viewDepartment;

  @NonNull
  public final LinearLayout linearJobLevel;

  @NonNull
  public final TextView tvJobLevel;

  @NonNull
  public final LinearLayout linearJobNumber;

  @NonNull
  public final TextView tvJobNumber;

  @NonNull
  public final LinearLayout linearTag;

  /**
   * contactTags must likewise be a ContactTagsView, while its holder linearTag only needs to be a
   * LinearLayout.
   */
  @NonNull
  public final ContactTagsView contactTags;

  @NonNull
  public final LinearLayout linearRemark;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final ContactInfoCustomFieldView viewCustomField;

  @NonNull
  public final LinearLayout buttonContainer;

  /**
   * btnSend must be a Button or a subclass; its ID is the last one bind checks.
   */
  @NonNull
  public final Button btnSend;

  /**
   * There are thirty-two parameters, filled positionally by bind. Many share the type TextView or
   * LinearLayout, so a swapped argument compiles and binds the wrong view to a field.
   */
  private LayoutFragmentContactInfoV7Binding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout container, @NonNull ScrollView layoutContent,
      @NonNull LinearLayout layoutBaseInfo, @NonNull ImageView civHeader, @NonNull TextView tvName,
      @NonNull ImageView icGender, @NonNull TextView tvIsAdmin, @NonNull TextView tvAlias,
      @NonNull TextView tvSignature, @NonNull View dividerSignature,
      @NonNull LinearLayout layoutOtherInfo, @NonNull LinearLayout linearPhone,
      @NonNull TextView tvPhone, @NonNull LinearLayout linearShortPhone,
      @NonNull TextView tvShortPhone, @NonNull LinearLayout linearTelephone,
      @NonNull TextView tvTelephone, @NonNull LinearLayout linearEmail, @NonNull TextView tvEmail,
      @NonNull ContactInfoDepartmentView viewDepartment, @NonNull LinearLayout linearJobLevel,
      @NonNull TextView tvJobLevel, @NonNull LinearLayout linearJobNumber,
      @NonNull TextView tvJobNumber, @NonNull LinearLayout linearTag,
      @NonNull ContactTagsView contactTags, @NonNull LinearLayout linearRemark,
      @NonNull TextView tvRemark, @NonNull ContactInfoCustomFieldView viewCustomField,
      @NonNull LinearLayout buttonContainer, @NonNull Button btnSend) {
    this.rootView = rootView;
    this.container = container;
    this.layoutContent = layoutContent;
    this.layoutBaseInfo = layoutBaseInfo;
    this.civHeader = civHeader;
    this.tvName = tvName;
    this.icGender = icGender;
    this.tvIsAdmin = tvIsAdmin;
    this.tvAlias = tvAlias;
    this.tvSignature = tvSignature;
    this.dividerSignature = dividerSignature;
    this.layoutOtherInfo = layoutOtherInfo;
    this.linearPhone = linearPhone;
    this.tvPhone = tvPhone;
    this.linearShortPhone = linearShortPhone;
    this.tvShortPhone = tvShortPhone;
    this.linearTelephone = linearTelephone;
    this.tvTelephone = tvTelephone;
    this.linearEmail = linearEmail;
    this.tvEmail = tvEmail;
    this.viewDepartment = viewDepartment;
    this.linearJobLevel = linearJobLevel;
    this.tvJobLevel = tvJobLevel;
    this.linearJobNumber = linearJobNumber;
    this.tvJobNumber = tvJobNumber;
    this.linearTag = linearTag;
    this.contactTags = contactTags;
    this.linearRemark = linearRemark;
    this.tvRemark = tvRemark;
    this.viewCustomField = viewCustomField;
    this.buttonContainer = buttonContainer;
    this.btnSend = btnSend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFragmentContactInfoV7Binding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's XML layout_ attributes are not converted to layout params.
    // Callers that later add the root to a container get default params unless they use the
    // three-argument form.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFragmentContactInfoV7Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only supplies layout params; attaching is done below.
    View root = inflater.inflate(R.layout.layout_fragment_contact_info_v7, parent, false);
    // attachToParent true requires a non-null parent; otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @SuppressWarnings("UnusedAssignment")
  public static LayoutFragmentContactInfoV7Binding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the first missing view.
    int id;
    // Thirty-one lookups run in declaration order and stop at the first miss. A layout missing
    // both tv_email and btn_send therefore reports only tv_email.
    missingId: {
      id = R.id.container;
      // findChildViewById is generic, so the cast to FrameLayout happens at this assignment. A
      // view of another type under this ID throws ClassCastException instead of reaching the
      // break.
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.layout_content;
      ScrollView layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layout_base_info;
      LinearLayout layoutBaseInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutBaseInfo == null) {
        break missingId;
      }

      id = R.id.civ_header;
      ImageView civHeader = ViewBindings.findChildViewById(rootView, id);
      if (civHeader == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.ic_gender;
      ImageView icGender = ViewBindings.findChildViewById(rootView, id);
      if (icGender == null) {
        break missingId;
      }

      id = R.id.tv_is_admin;
      TextView tvIsAdmin = ViewBindings.findChildViewById(rootView, id);
      if (tvIsAdmin == null) {
        break missingId;
      }

      id = R.id.tv_alias;
      TextView tvAlias = ViewBindings.findChildViewById(rootView, id);
      if (tvAlias == null) {
        break missingId;
      }

      id = R.id.tv_signature;
      TextView tvSignature = ViewBindings.findChildViewById(rootView, id);
      if (tvSignature == null) {
        break missingId;
      }

      id = R.id.divider_signature;
      // Because the result is assigned to View, this step tests only presence.
      View dividerSignature = ViewBindings.findChildViewById(rootView, id);
      if (dividerSignature == null) {
        break missingId;
      }

      id = R.id.layout_other_info;
      LinearLayout layoutOtherInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutOtherInfo == null) {
        break missingId;
      }

      id = R.id.linear_phone;
      LinearLayout linearPhone = ViewBindings.findChildViewById(rootView, id);
      if (linearPhone == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.linear_short_phone;
      LinearLayout linearShortPhone = ViewBindings.findChildViewById(rootView, id);
      if (linearShortPhone == null) {
        break missingId;
      }

      id = R.id.tv_short_phone;
      TextView tvShortPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvShortPhone == null) {
        break missingId;
      }

      id = R.id.linear_telephone;
      LinearLayout linearTelephone = ViewBindings.findChildViewById(rootView, id);
      if (linearTelephone == null) {
        break missingId;
      }

      id = R.id.tv_telephone;
      TextView tvTelephone = ViewBindings.findChildViewById(rootView, id);
      if (tvTelephone == null) {
        break missingId;
      }

      id = R.id.linear_email;
      LinearLayout linearEmail = ViewBindings.findChildViewById(rootView, id);
      if (linearEmail == null) {
        break missingId;
      }

      id = R.id.tv_email;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.view_department;
      ContactInfoDepartmentView viewDepartment = ViewBindings.findChildViewById(rootView, id);
      if (viewDepartment == null) {
        break missingId;
      }

      id = R.id.linear_job_level;
      LinearLayout linearJobLevel = ViewBindings.findChildViewById(rootView, id);
      if (linearJobLevel == null) {
        break missingId;
      }

      id = R.id.tv_job_level;
      TextView tvJobLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvJobLevel == null) {
        break missingId;
      }

      id = R.id.linear_job_number;
      LinearLayout linearJobNumber = ViewBindings.findChildViewById(rootView, id);
      if (linearJobNumber == null) {
        break missingId;
      }

      id = R.id.tv_job_number;
      TextView tvJobNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvJobNumber == null) {
        break missingId;
      }

      id = R.id.linear_tag;
      LinearLayout linearTag = ViewBindings.findChildViewById(rootView, id);
      if (linearTag == null) {
        break missingId;
      }

      id = R.id.contact_tags;
      ContactTagsView contactTags = ViewBindings.findChildViewById(rootView, id);
      if (contactTags == null) {
        break missingId;
      }

      id = R.id.linear_remark;
      LinearLayout linearRemark = ViewBindings.findChildViewById(rootView, id);
      if (linearRemark == null) {
        break missingId;
      }

      id = R.id.tv_remark;
      TextView tvRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvRemark == null) {
        break missingId;
      }

      id = R.id.view_custom_field;
      // The same cast rule as for view_department applies: a plain view under view_custom_field
      // fails at the assignment, not at the null check.
      ContactInfoCustomFieldView viewCustomField = ViewBindings.findChildViewById(rootView, id);
      if (viewCustomField == null) {
        break missingId;
      }

      id = R.id.button_container;
      LinearLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.btn_send;
      // This lookup runs only after all thirty earlier IDs have resolved.
      Button btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new LayoutFragmentContactInfoV7Binding((LinearLayout) rootView, container,
          layoutContent, layoutBaseInfo, civHeader, tvName, icGender, tvIsAdmin, tvAlias,
          tvSignature, dividerSignature, layoutOtherInfo, linearPhone, tvPhone, linearShortPhone,
          tvShortPhone, linearTelephone, tvTelephone, linearEmail, tvEmail, viewDepartment,
          linearJobLevel, tvJobLevel, linearJobNumber, tvJobNumber, linearTag, contactTags,
          linearRemark, tvRemark, viewCustomField, buttonContainer, btnSend);
    }
    // For a missing tv_remark, id still holds R.id.tv_remark here, giving a message that ends with
    // the package:id/tv_remark resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
