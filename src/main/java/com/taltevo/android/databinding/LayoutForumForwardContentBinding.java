/*
 * Wraps an inflated forward-content layout, whose top element must be a LinearLayout, and exposes
 * its five required child views as final fields. Both inflate overloads build the tree from
 * R.layout.layout_forum_forward_content and finish in bind. bind looks up each child by ID in a
 * fixed order and either returns a fully populated binding or throws, naming the first ID it could
 * not find. A binding therefore never exists with a null field.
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
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;

/**
 * Holds the forwarded post card of the dynamic editor, layout/layout_forum_forward_content.xml.
 */
public final class LayoutForumForwardContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * layoutForward is a LinearLayout distinct from the root; both are held, but only the root is
   * returned by getRoot.
   */
  @NonNull
  public final LinearLayout layoutForward;

  @NonNull
  public final NetworkImageView nivForwardPic;

  @NonNull
  public final TextView tvForwardTitle;

  @NonNull
  public final TextView tvForwardType;

  @NonNull
  public final TextView tvForwardContent;

  private LayoutForumForwardContentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutForward, @NonNull NetworkImageView nivForwardPic,
      @NonNull TextView tvForwardTitle, @NonNull TextView tvForwardType,
      @NonNull TextView tvForwardContent) {
    this.rootView = rootView;
    this.layoutForward = layoutForward;
    this.nivForwardPic = nivForwardPic;
    this.tvForwardTitle = tvForwardTitle;
    this.tvForwardType = tvForwardType;
    this.tvForwardContent = tvForwardContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutForumForwardContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root's XML layout_ attributes are not turned into layout
    // params, and no attaching can happen.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutForumForwardContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only supplies layout params; attaching is done below.
    View root = inflater.inflate(R.layout.layout_forum_forward_content, parent, false);
    // With attachToParent true, parent must not be null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @SuppressWarnings("UnusedAssignment")
  public static LayoutForumForwardContentBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the first missing view.
    int id;
    missingId: {
      id = R.id.layout_forward;
      // The result type is inferred from the variable, so a view under this ID that is not a
      // LinearLayout makes this assignment throw ClassCastException rather than reach the break.
      LinearLayout layoutForward = ViewBindings.findChildViewById(rootView, id);
      if (layoutForward == null) {
        break missingId;
      }

      id = R.id.niv_forward_pic;
      NetworkImageView nivForwardPic = ViewBindings.findChildViewById(rootView, id);
      if (nivForwardPic == null) {
        break missingId;
      }

      id = R.id.tv_forward_title;
      TextView tvForwardTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvForwardTitle == null) {
        break missingId;
      }

      id = R.id.tv_forward_type;
      TextView tvForwardType = ViewBindings.findChildViewById(rootView, id);
      if (tvForwardType == null) {
        break missingId;
      }

      id = R.id.tv_forward_content;
      TextView tvForwardContent = ViewBindings.findChildViewById(rootView, id);
      if (tvForwardContent == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new LayoutForumForwardContentBinding((LinearLayout) rootView, layoutForward,
          nivForwardPic, tvForwardTitle, tvForwardType, tvForwardContent);
    }
    // For example, a layout lacking tv_forward_type leaves id at R.id.tv_forward_type, so the
    // message ends with that resource's full package:id/tv_forward_type name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
