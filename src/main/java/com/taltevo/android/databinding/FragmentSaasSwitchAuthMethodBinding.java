/*
 * Wraps an inflated auth-method screen in an object whose fields point at its two auth entries and
 * the visitor button, so callers reach them without repeated lookups. Both inflate overloads
 * inflate the layout, optionally add it to a parent, and hand the root to bind. bind looks up each
 * child by id in a fixed order and either builds the binding or throws, naming the first id it
 * could not find. The binding keeps no state besides these final references, all set once in the
 * private constructor.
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

/**
 * Holds the views of layout/fragment_saas_switch_auth_method.xml: the enterprise and family
 * authentication entries and the visitor button.
 */
public final class FragmentSaasSwitchAuthMethodBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutAuthEnterprise;

  @NonNull
  public final LinearLayout layoutAuthFamily;

  @NonNull
  public final TextView btnVisitor;

  /**
   * Private, so every instance comes from bind after each lookup has returned non-null.
   */
  private FragmentSaasSwitchAuthMethodBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutAuthEnterprise, @NonNull LinearLayout layoutAuthFamily,
      @NonNull TextView btnVisitor) {
    this.rootView = rootView;
    this.layoutAuthEnterprise = layoutAuthEnterprise;
    this.layoutAuthFamily = layoutAuthFamily;
    this.btnVisitor = btnVisitor;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching; the caller must add getRoot to a container itself.
   */
  @NonNull
  public static FragmentSaasSwitchAuthMethodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSaasSwitchAuthMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only supplies layout params; attaching is done below.
    View root = inflater.inflate(R.layout.fragment_saas_switch_auth_method, parent, false);
    // attachToParent true requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @SuppressWarnings("UnusedAssignment")
  public static FragmentSaasSwitchAuthMethodBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the first missing view.
    int id;
    // Each failed lookup breaks out of this labelled block to the throw after it; only a complete
    // set of views reaches the return inside.
    missingId: {
      id = R.id.layout_auth_enterprise;
      LinearLayout layoutAuthEnterprise = ViewBindings.findChildViewById(rootView, id);
      if (layoutAuthEnterprise == null) {
        break missingId;
      }

      id = R.id.layout_auth_family;
      LinearLayout layoutAuthFamily = ViewBindings.findChildViewById(rootView, id);
      if (layoutAuthFamily == null) {
        break missingId;
      }

      id = R.id.btn_visitor;
      TextView btnVisitor = ViewBindings.findChildViewById(rootView, id);
      if (btnVisitor == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentSaasSwitchAuthMethodBinding((LinearLayout) rootView, layoutAuthEnterprise,
          layoutAuthFamily, btnVisitor);
    }
    // Example: if layout_auth_family is absent, the enterprise entry was already found, id still
    // holds R.id.layout_auth_family, and the message names it in package:id/layout_auth_family
    // form; btn_visitor is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
