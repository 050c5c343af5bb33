/*
 * Binds the add-processor layout, a LinearLayout root, to a LinearLayout container and two
 * TextViews. inflate builds the tree from R.layout.fragment_flow_add_processor and passes the root
 * to bind, which looks up handler_container, handler_name and tv_auto_transfer_hint in that order
 * and constructs the binding only if all three exist. An absent view ends bind with a
 * NullPointerException naming its id.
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
 * Holds the views of layout/fragment_flow_add_processor.xml: the processor choice and the auto-
 * transfer hint.
 */
public final class FragmentFlowAddProcessorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout handlerContainer;

  @NonNull
  public final TextView handlerName;

  @NonNull
  public final TextView tvAutoTransferHint;

  /**
   * Private, so bind is the only caller and every argument has already been checked for null.
   */
  private FragmentFlowAddProcessorBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout handlerContainer, @NonNull TextView handlerName,
      @NonNull TextView tvAutoTransferHint) {
    this.rootView = rootView;
    this.handlerContainer = handlerContainer;
    this.handlerName = handlerName;
    this.tvAutoTransferHint = tvAutoTransferHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFlowAddProcessorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent requires a non-null parent, because addView is called on it.
   */
  @NonNull
  public static FragmentFlowAddProcessorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only supplies layout params; attaching is done below.
    View root = inflater.inflate(R.layout.fragment_flow_add_processor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @SuppressWarnings("UnusedAssignment")
  public static FragmentFlowAddProcessorBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the first missing view.
    int id;
    missingId: {
      id = R.id.handler_container;
      LinearLayout handlerContainer = ViewBindings.findChildViewById(rootView, id);
      if (handlerContainer == null) {
        break missingId;
      }

      // handlerName is searched from the root, not from handlerContainer, so it binds wherever it
      // sits in the tree.
      id = R.id.handler_name;
      TextView handlerName = ViewBindings.findChildViewById(rootView, id);
      if (handlerName == null) {
        break missingId;
      }

      id = R.id.tv_auto_transfer_hint;
      TextView tvAutoTransferHint = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoTransferHint == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentFlowAddProcessorBinding((LinearLayout) rootView, handlerContainer,
          handlerName, tvAutoTransferHint);
    }
    // Example: with only tv_auto_transfer_hint absent, both earlier lookups pass and the message
    // ends in id/tv_auto_transfer_hint.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
