/*
 * Binds the add-reminder header layout to typed fields. inflate builds the view tree from
 * R.layout.layout_header_add_task_reminder, optionally adds it to a parent, then hands the root to
 * bind. bind looks up fourteen views under the root in a fixed order, wraps the reminder-time view
 * in its own LayoutTaskReminderTimeBinding, and passes everything to the private constructor. A
 * failed lookup stops the chain and throws a NullPointerException naming that ID, so a returned
 * instance has every field set. The object keeps no other state; callers read the public final
 * fields after bind returns.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.ExpandableLayout;

/**
 * Holds the header of the add-reminder page, layout/layout_header_add_task_reminder.xml: reminder
 * time, in-app message and SMS options.
 */
public final class LayoutHeaderAddTaskReminderBinding implements ViewBinding {
  /**
   * Set only through the cast in bind; getRoot returns it so callers can place the whole header in
   * a parent or window.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding rather than a raw View, so the reminder-time children are reached through
   * this object's own fields.
   */
  @NonNull
  public final LayoutTaskReminderTimeBinding layoutReminderTime;

  @NonNull
  public final TextView tvErrorSelectMethod;

  @NonNull
  public final SwitchCompat switchCompatMessageInApp;

  @NonNull
  public final ExpandableLayout layoutExpandableMessageInApp;

  @NonNull
  public final LinearLayout layoutEditMessage;

  @NonNull
  public final EditText editMessageInApp;

  @NonNull
  public final TextView tvMessageLeftCount;

  @NonNull
  public final TextView tvErrorEnterContent;

  @NonNull
  public final SwitchCompat switchCompatMessageToMobile;

  @NonNull
  public final View viewDisableSms;

  @NonNull
  public final ExpandableLayout layoutExpandableMessageToMobile;

  @NonNull
  public final LinearLayout layoutSwitchMessageTemplate;

  @NonNull
  public final TextView tvMessageTemplateType;

  @NonNull
  public final TextView tvMessageTemplateContent;

  /**
   * Private so instances come only from bind, which has already checked every argument for null
   * before calling it.
   */
  private LayoutHeaderAddTaskReminderBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutTaskReminderTimeBinding layoutReminderTime,
      @NonNull TextView tvErrorSelectMethod, @NonNull SwitchCompat switchCompatMessageInApp,
      @NonNull ExpandableLayout layoutExpandableMessageInApp,
      @NonNull LinearLayout layoutEditMessage, @NonNull EditText editMessageInApp,
      @NonNull TextView tvMessageLeftCount, @NonNull TextView tvErrorEnterContent,
      @NonNull SwitchCompat switchCompatMessageToMobile, @NonNull View viewDisableSms,
      @NonNull ExpandableLayout layoutExpandableMessageToMobile,
      @NonNull LinearLayout layoutSwitchMessageTemplate, @NonNull TextView tvMessageTemplateType,
      @NonNull TextView tvMessageTemplateContent) {
    this.rootView = rootView;
    this.layoutReminderTime = layoutReminderTime;
    this.tvErrorSelectMethod = tvErrorSelectMethod;
    this.switchCompatMessageInApp = switchCompatMessageInApp;
    this.layoutExpandableMessageInApp = layoutExpandableMessageInApp;
    this.layoutEditMessage = layoutEditMessage;
    this.editMessageInApp = editMessageInApp;
    this.tvMessageLeftCount = tvMessageLeftCount;
    this.tvErrorEnterContent = tvErrorEnterContent;
    this.switchCompatMessageToMobile = switchCompatMessageToMobile;
    this.viewDisableSms = viewDisableSms;
    this.layoutExpandableMessageToMobile = layoutExpandableMessageToMobile;
    this.layoutSwitchMessageTemplate = layoutSwitchMessageTemplate;
    this.tvMessageTemplateType = tvMessageTemplateType;
    this.tvMessageTemplateContent = tvMessageTemplateContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHeaderAddTaskReminderBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root's layout_ attributes get no LayoutParams from a
    // container until the root is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHeaderAddTaskReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only supplies layout params; attaching is done below.
    View root = inflater.inflate(R.layout.layout_header_add_task_reminder, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws NullPointerException; the
    // one-argument overload always passes false, so it never reaches this branch.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a lookup then throws, the root stays added to parent.
    return bind(root);
  }

  @NonNull
  @SuppressWarnings("UnusedAssignment")
  public static LayoutHeaderAddTaskReminderBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the first missing view.
    int id;
    // Each failed lookup breaks out of this block to the throw below, and only reaching its end
    // returns a binding. Lookups follow field order: if tv_error_select_method and
    // tv_message_left_count are both absent, the message names only tv_error_select_method.
    missingId: {
      id = R.id.layout_reminder_time;
      View layoutReminderTime = ViewBindings.findChildViewById(rootView, id);
      if (layoutReminderTime == null) {
        break missingId;
      }
      // The nested bind does its own lookups inside the found view; anything it throws propagates
      // from here, before tv_error_select_method and the later IDs are checked.
      LayoutTaskReminderTimeBinding binding_layoutReminderTime =
          LayoutTaskReminderTimeBinding.bind(layoutReminderTime);

      id = R.id.tv_error_select_method;
      TextView tvErrorSelectMethod = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorSelectMethod == null) {
        break missingId;
      }

      id = R.id.switch_compat_message_in_app;
      // The result is assigned to a SwitchCompat, so a view of an unrelated switch type under this
      // ID makes the assignment throw ClassCastException.
      SwitchCompat switchCompatMessageInApp = ViewBindings.findChildViewById(rootView, id);
      if (switchCompatMessageInApp == null) {
        break missingId;
      }

      id = R.id.layout_expandable_message_in_app;
      ExpandableLayout layoutExpandableMessageInApp = ViewBindings.findChildViewById(rootView, id);
      if (layoutExpandableMessageInApp == null) {
        break missingId;
      }

      id = R.id.layout_edit_message;
      LinearLayout layoutEditMessage = ViewBindings.findChildViewById(rootView, id);
      if (layoutEditMessage == null) {
        break missingId;
      }

      id = R.id.edit_message_in_app;
      EditText editMessageInApp = ViewBindings.findChildViewById(rootView, id);
      if (editMessageInApp == null) {
        break missingId;
      }

      id = R.id.tv_message_left_count;
      TextView tvMessageLeftCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageLeftCount == null) {
        break missingId;
      }

      id = R.id.tv_error_enter_content;
      TextView tvErrorEnterContent = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorEnterContent == null) {
        break missingId;
      }

      id = R.id.switch_compat_message_to_mobile;
      SwitchCompat switchCompatMessageToMobile = ViewBindings.findChildViewById(rootView, id);
      if (switchCompatMessageToMobile == null) {
        break missingId;
      }

      // Looked up as plain View, so any widget type under this ID passes; the other lookups assign
      // to a specific type and throw ClassCastException when the found view is not that type.
      id = R.id.view_disable_sms;
      View viewDisableSms = ViewBindings.findChildViewById(rootView, id);
      if (viewDisableSms == null) {
        break missingId;
      }

      id = R.id.layout_expandable_message_to_mobile;
      ExpandableLayout layoutExpandableMessageToMobile = ViewBindings.findChildViewById(rootView, id);
      if (layoutExpandableMessageToMobile == null) {
        break missingId;
      }

      id = R.id.layout_switch_message_template;
      LinearLayout layoutSwitchMessageTemplate = ViewBindings.findChildViewById(rootView, id);
      if (layoutSwitchMessageTemplate == null) {
        break missingId;
      }

      id = R.id.tv_message_template_type;
      TextView tvMessageTemplateType = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageTemplateType == null) {
        break missingId;
      }

      id = R.id.tv_message_template_content;
      TextView tvMessageTemplateContent = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageTemplateContent == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new LayoutHeaderAddTaskReminderBinding((LinearLayout) rootView,
          binding_layoutReminderTime, tvErrorSelectMethod, switchCompatMessageInApp,
          layoutExpandableMessageInApp, layoutEditMessage, editMessageInApp, tvMessageLeftCount,
          tvErrorEnterContent, switchCompatMessageToMobile, viewDisableSms,
          layoutExpandableMessageToMobile, layoutSwitchMessageTemplate, tvMessageTemplateType,
          tvMessageTemplateContent);
    }
    // getResourceName turns the int ID into its package:type/entry form, ending for example in
    // id/tv_error_select_method, so the message matches the XML name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means callers get either a complete binding or an
    // exception, never a partly filled object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
