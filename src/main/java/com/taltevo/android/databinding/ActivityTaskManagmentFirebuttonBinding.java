/*
 * Binds the workflow action layout into an object with fifteen public view fields. These are the
 * handler, reject-node and skip rows with their texts, an auto-transfer hint, the remark editor
 * and the texts around it, and the image and file containers. The two inflate overloads build the
 * view tree and defer to bind, which checks all fifteen ids in a fixed order under the root. A
 * binding exists only when every lookup succeeded; otherwise bind throws, naming the first missing
 * id.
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

/**
 * Holds the views of layout/activity_task_managment_firebutton.xml: handler choices, the remark
 * input and the attachment areas of a workflow button page.
 */
public final class ActivityTaskManagmentFirebuttonBinding implements ViewBinding {
  /**
   * Not exposed as a field; getRoot is the only access and returns the same LinearLayout that bind
   * received.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout handlerContainer;

  @NonNull
  public final TextView handlerTitle;

  @NonNull
  public final TextView handlerName;

  @NonNull
  public final LinearLayout handlerRejectContainer;

  @NonNull
  public final TextView handlerRejectNode;

  @NonNull
  public final LinearLayout handlerSkipContainer;

  @NonNull
  public final TextView handlerSkipName;

  @NonNull
  public final TextView tvAutoTransferHint;

  @NonNull
  public final LinearLayout editContainer;

  @NonNull
  public final TextView tvEditTip;

  @NonNull
  public final EditText etEditText;

  @NonNull
  public final TextView tvSelectUsefulExpressions;

  @NonNull
  public final TextView tvInputLimit;

  /**
   * layoutImage and layoutFile are bound as bare LinearLayouts, so any children they hold are not
   * fields of this binding and must be reached through these containers.
   */
  @NonNull
  public final LinearLayout layoutImage;

  @NonNull
  public final LinearLayout layoutFile;

  /**
   * Private: bind is the only caller and passes views already checked non-null; many parameters
   * share the TextView or LinearLayout type, so a swapped argument would still compile and bind
   * the wrong view.
   */
  private ActivityTaskManagmentFirebuttonBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout handlerContainer, @NonNull TextView handlerTitle,
      @NonNull TextView handlerName, @NonNull LinearLayout handlerRejectContainer,
      @NonNull TextView handlerRejectNode, @NonNull LinearLayout handlerSkipContainer,
      @NonNull TextView handlerSkipName, @NonNull TextView tvAutoTransferHint,
      @NonNull LinearLayout editContainer, @NonNull TextView tvEditTip,
      @NonNull EditText etEditText, @NonNull TextView tvSelectUsefulExpressions,
      @NonNull TextView tvInputLimit, @NonNull LinearLayout layoutImage,
      @NonNull LinearLayout layoutFile) {
    this.rootView = rootView;
    this.handlerContainer = handlerContainer;
    this.handlerTitle = handlerTitle;
    this.handlerName = handlerName;
    this.handlerRejectContainer = handlerRejectContainer;
    this.handlerRejectNode = handlerRejectNode;
    this.handlerSkipContainer = handlerSkipContainer;
    this.handlerSkipName = handlerSkipName;
    this.tvAutoTransferHint = tvAutoTransferHint;
    this.editContainer = editContainer;
    this.tvEditTip = tvEditTip;
    this.etEditText = etEditText;
    this.tvSelectUsefulExpressions = tvSelectUsefulExpressions;
    this.tvInputLimit = tvInputLimit;
    this.layoutImage = layoutImage;
    this.layoutFile = layoutFile;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTaskManagmentFirebuttonBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so no layout params come from a container and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskManagmentFirebuttonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only supplies layout params; attaching is done below.
    View root = inflater.inflate(R.layout.activity_task_managment_firebutton, parent, false);
    // Precondition: attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @SuppressWarnings("UnusedAssignment")
  public static ActivityTaskManagmentFirebuttonBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the first missing view.
    int id;
    missingId: {
      // Each step assigns id first, then looks it up; the generic result is cast to the declared
      // type at the assignment, so a view of the wrong class under a correct id throws
      // ClassCastException rather than the missing-view error.
      id = R.id.handler_container;
      LinearLayout handlerContainer = ViewBindings.findChildViewById(rootView, id);
      if (handlerContainer == null) {
        break missingId;
      }

      id = R.id.handler_title;
      TextView handlerTitle = ViewBindings.findChildViewById(rootView, id);
      if (handlerTitle == null) {
        break missingId;
      }

      id = R.id.handler_name;
      TextView handlerName = ViewBindings.findChildViewById(rootView, id);
      if (handlerName == null) {
        break missingId;
      }

      id = R.id.handler_reject_container;
      LinearLayout handlerRejectContainer = ViewBindings.findChildViewById(rootView, id);
      if (handlerRejectContainer == null) {
        break missingId;
      }

      id = R.id.handler_reject_node;
      TextView handlerRejectNode = ViewBindings.findChildViewById(rootView, id);
      if (handlerRejectNode == null) {
        break missingId;
      }

      id = R.id.handler_skip_container;
      LinearLayout handlerSkipContainer = ViewBindings.findChildViewById(rootView, id);
      if (handlerSkipContainer == null) {
        break missingId;
      }

      id = R.id.handler_skip_name;
      TextView handlerSkipName = ViewBindings.findChildViewById(rootView, id);
      if (handlerSkipName == null) {
        break missingId;
      }

      id = R.id.tv_auto_transfer_hint;
      TextView tvAutoTransferHint = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoTransferHint == null) {
        break missingId;
      }

      id = R.id.edit_container;
      LinearLayout editContainer = ViewBindings.findChildViewById(rootView, id);
      if (editContainer == null) {
        break missingId;
      }

      id = R.id.tv_edit_tip;
      TextView tvEditTip = ViewBindings.findChildViewById(rootView, id);
      if (tvEditTip == null) {
        break missingId;
      }

      // The only EditText in this layout; every other lookup here expects a TextView or a
      // LinearLayout.
      id = R.id.et_edit_text;
      EditText etEditText = ViewBindings.findChildViewById(rootView, id);
      if (etEditText == null) {
        break missingId;
      }

      id = R.id.tv_select_useful_expressions;
      TextView tvSelectUsefulExpressions = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectUsefulExpressions == null) {
        break missingId;
      }

      id = R.id.tv_input_limit;
      TextView tvInputLimit = ViewBindings.findChildViewById(rootView, id);
      if (tvInputLimit == null) {
        break missingId;
      }

      id = R.id.layout_image;
      LinearLayout layoutImage = ViewBindings.findChildViewById(rootView, id);
      if (layoutImage == null) {
        break missingId;
      }

      // Last lookup; getting past it means all fifteen views exist under the root.
      id = R.id.layout_file;
      LinearLayout layoutFile = ViewBindings.findChildViewById(rootView, id);
      if (layoutFile == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityTaskManagmentFirebuttonBinding((LinearLayout) rootView, handlerContainer,
          handlerTitle, handlerName, handlerRejectContainer, handlerRejectNode,
          handlerSkipContainer, handlerSkipName, tvAutoTransferHint, editContainer, tvEditTip,
          etEditText, tvSelectUsefulExpressions, tvInputLimit, layoutImage, layoutFile);
    }
    // Reached only through a break, with id holding the failed lookup; getResourceName turns it
    // into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means bind never returns a binding with a null field, which is why each field
    // can be marked NonNull.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
