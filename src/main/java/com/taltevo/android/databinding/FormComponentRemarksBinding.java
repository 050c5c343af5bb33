/*
 * Wraps the form_component_remarks layout, a LinearLayout with an AspectRatioImageViewV2 and a
 * text view, and exposes both as typed fields. The inflate overloads create the view tree and
 * delegate to bind, which looks up both children and fails with a named exception if either is
 * absent.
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
import com.taltevo.android.sdk.widget.aspectratioview.AspectRatioImageViewV2;

public final class FormComponentRemarksBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AspectRatioImageViewV2 ivRemark;

  @NonNull
  public final TextView tvRemark;

  private FormComponentRemarksBinding(@NonNull LinearLayout rootView,
      @NonNull AspectRatioImageViewV2 ivRemark, @NonNull TextView tvRemark) {
    this.rootView = rootView;
    this.ivRemark = ivRemark;
    this.tvRemark = tvRemark;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormComponentRemarksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormComponentRemarksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added by hand only when attachToParent is true, so parent may be null only when
    // attachToParent is false.
    View root = inflater.inflate(R.layout.form_component_remarks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormComponentRemarksBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // Lookups run in order: if iv_remark is missing, tv_remark is never searched and the message
    // names iv_remark.
    missingId: {
      id = R.id.iv_remark;
      AspectRatioImageViewV2 ivRemark = ViewBindings.findChildViewById(rootView, id);
      if (ivRemark == null) {
        break missingId;
      }

      id = R.id.tv_remark;
      TextView tvRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvRemark == null) {
        break missingId;
      }

      return new FormComponentRemarksBinding((LinearLayout) rootView, ivRemark, tvRemark);
    }
    // getResourceName expands the int id into its full package, type and entry name, so the
    // message identifies the missing view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
