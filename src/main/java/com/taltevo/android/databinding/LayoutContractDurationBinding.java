/*
 * Wraps the layout_contract_duration layout, whose root is a LinearLayoutCompat. No child views
 * are looked up, so the binding only gives typed access to the root.
 */
package com.taltevo.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.taltevo.android.R;

public final class LayoutContractDurationBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  private LayoutContractDurationBinding(@NonNull LinearLayoutCompat rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutContractDurationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutContractDurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_contract_duration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutContractDurationBinding bind(@NonNull View rootView) {
    // The explicit check gives a named NullPointerException when a caller ignores the annotation
    // and passes null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the inflated root is not a LinearLayoutCompat.
    return new LayoutContractDurationBinding((LinearLayoutCompat) rootView);
  }
}
