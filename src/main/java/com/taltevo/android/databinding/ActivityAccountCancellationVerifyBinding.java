/*
 * Binds the cancellation verification layout to typed fields. Either inflate overload inflates the
 * layout and hands the root to bind, which looks up the four views by id in a fixed order and
 * builds the binding through the private constructor. A missing view, or a root that is not a
 * LinearLayout, makes bind throw rather than return a partial binding.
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
 * Holds the views of layout/activity_account_cancellation_verify.xml: the phone, the code input
 * with its request link and the commit button.
 */
public final class ActivityAccountCancellationVerifyBinding implements ViewBinding {
  /**
   * Returned by getRoot; typed as LinearLayout because bind casts the root to it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final EditText etVcode;

  @NonNull
  public final TextView tvGetVcode;

  @NonNull
  public final SubmitButton smbCommit;

  /**
   * Private, so bind is the only way to create an instance, and it passes only views it has found.
   */
  private ActivityAccountCancellationVerifyBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvPhone, @NonNull EditText etVcode, @NonNull TextView tvGetVcode,
      @NonNull SubmitButton smbCommit) {
    this.rootView = rootView;
    this.tvPhone = tvPhone;
    this.etVcode = etVcode;
    this.tvGetVcode = tvGetVcode;
    this.smbCommit = smbCommit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountCancellationVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountCancellationVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only supplies layout params; attaching is done below.
    View root = inflater.inflate(R.layout.activity_account_cancellation_verify, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @SuppressWarnings("UnusedAssignment")
  public static ActivityAccountCancellationVerifyBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the first missing view.
    int id;
    // Any failed lookup breaks out of this block to the error code after it; only the success path
    // returns from inside.
    missingId: {
      id = R.id.tv_phone;
      // findChildViewById searches the views under the root, not the root itself. The result is
      // cast to the declared type, so a view with this id but another class throws
      // ClassCastException.
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.et_vcode;
      // Suppose tv_phone is found but et_vcode is absent: the break leaves id at R.id.et_vcode,
      // and the message names that view.
      EditText etVcode = ViewBindings.findChildViewById(rootView, id);
      if (etVcode == null) {
        break missingId;
      }

      id = R.id.tv_get_vcode;
      TextView tvGetVcode = ViewBindings.findChildViewById(rootView, id);
      if (tvGetVcode == null) {
        break missingId;
      }

      id = R.id.smb_commit;
      SubmitButton smbCommit = ViewBindings.findChildViewById(rootView, id);
      if (smbCommit == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityAccountCancellationVerifyBinding((LinearLayout) rootView, tvPhone,
          etVcode, tvGetVcode, smbCommit);
    }
    // getResourceName gives the full name, in the form package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
