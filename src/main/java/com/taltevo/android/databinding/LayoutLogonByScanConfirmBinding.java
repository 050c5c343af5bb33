/*
 * Binds the scan-logon confirm layout. inflate builds R.layout.layout_logon_by_scan_confirm,
 * optionally adds it to a parent and passes the root to bind. bind finds tv_url, tv_error,
 * btn_logon and btn_cancel in that order and stores them with the LinearLayout root in final
 * fields; the first absent ID ends the search with a NullPointerException naming it.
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
import com.taltevo.android.sdk.widget.SubmitButton;

/**
 * Holds the confirm panel of the scan logon page, layout/layout_logon_by_scan_confirm.xml.
 */
public final class LayoutLogonByScanConfirmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvUrl;

  @NonNull
  public final TextView tvError;

  /**
   * Must be a SubmitButton under btn_logon, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SubmitButton btnLogon;

  /**
   * Declared as TextView, so any TextView subclass, a Button included, satisfies the assignment in
   * bind.
   */
  @NonNull
  public final TextView btnCancel;

  private LayoutLogonByScanConfirmBinding(@NonNull LinearLayout rootView, @NonNull TextView tvUrl,
      @NonNull TextView tvError, @NonNull SubmitButton btnLogon, @NonNull TextView btnCancel) {
    this.rootView = rootView;
    this.tvUrl = tvUrl;
    this.tvError = tvError;
    this.btnLogon = btnLogon;
    this.btnCancel = btnCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLogonByScanConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLogonByScanConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only supplies layout params; attaching is done below.
    View root = inflater.inflate(R.layout.layout_logon_by_scan_confirm, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @SuppressWarnings("UnusedAssignment")
  public static LayoutLogonByScanConfirmBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the first missing view.
    int id;
    missingId: {
      // Example: if tv_error and btn_logon are both absent, tv_url is found, the block breaks at
      // tv_error, and the message names only tv_error.
      id = R.id.tv_url;
      TextView tvUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvUrl == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.btn_logon;
      SubmitButton btnLogon = ViewBindings.findChildViewById(rootView, id);
      if (btnLogon == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new LayoutLogonByScanConfirmBinding((LinearLayout) rootView, tvUrl, tvError, btnLogon,
          btnCancel);
    }
    // getResourceName yields the ID's full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
