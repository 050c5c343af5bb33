/*
 * Binds the single text view of the index preview layout: inflate passes the inflated root to
 * bind, which finds that view or throws with its resource name.
 */
package com.taltevo.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltevo.android.R;

/**
 * Holds layout/layout_switch_address_index_preview.xml: the large letter shown while the index
 * bar of the all-community list is touched.
 */
public final class LayoutSwitchAddressIndexPreviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView pieviewView;

  private LayoutSwitchAddressIndexPreviewBinding(@NonNull FrameLayout rootView,
      @NonNull TextView pieviewView) {
    this.rootView = rootView;
    this.pieviewView = pieviewView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSwitchAddressIndexPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSwitchAddressIndexPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only supplies layout params; attachToParent true needs a
    // non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.layout_switch_address_index_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSwitchAddressIndexPreviewBinding bind(@NonNull View rootView) {
    // With only one required view there is no labelled block, so the lookup and its failure are
    // handled inline and the message can only name pieview_view.
    int id = R.id.pieview_view;
    TextView pieviewView = ViewBindings.findChildViewById(rootView, id);
    if (pieviewView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root must be a FrameLayout, or this cast throws ClassCastException.
    return new LayoutSwitchAddressIndexPreviewBinding((FrameLayout) rootView, pieviewView);
  }
}
