/*
 * Binds the topic-choose layout, rooted at a LinearLayout, to its three required child views.
 * Either inflate overload inflates R.layout.layout_forum_topic_choose and passes the root to bind.
 * bind resolves the IDs in declaration order and throws as soon as one is absent, so every public
 * field of a constructed binding is non-null.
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
 * Holds the topic chooser row of the forum editors, layout/layout_forum_topic_choose.xml.
 */
public final class LayoutForumTopicChooseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llTopicRelevance;

  @NonNull
  public final TextView tvTopicHint;

  @NonNull
  public final TextView tvTopicName;

  /**
   * Instances come only from bind, which has already checked every argument. The two TextView
   * parameters are positional, so swapping them at the call would still compile.
   */
  private LayoutForumTopicChooseBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llTopicRelevance, @NonNull TextView tvTopicHint,
      @NonNull TextView tvTopicName) {
    this.rootView = rootView;
    this.llTopicRelevance = llTopicRelevance;
    this.tvTopicHint = tvTopicHint;
    this.tvTopicName = tvTopicName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutForumTopicChooseBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout_ attributes are not converted to layout params; use
    // the three-argument form when the container's params matter.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutForumTopicChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only supplies layout params; attaching is done below.
    View root = inflater.inflate(R.layout.layout_forum_topic_choose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @SuppressWarnings("UnusedAssignment")
  public static LayoutForumTopicChooseBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the first missing view.
    int id;
    missingId: {
      id = R.id.ll_topic_relevance;
      // The lookup searches the root's descendants rather than the root itself. If two children
      // share an ID, the first match found is used.
      LinearLayout llTopicRelevance = ViewBindings.findChildViewById(rootView, id);
      if (llTopicRelevance == null) {
        break missingId;
      }

      id = R.id.tv_topic_hint;
      TextView tvTopicHint = ViewBindings.findChildViewById(rootView, id);
      if (tvTopicHint == null) {
        break missingId;
      }

      id = R.id.tv_topic_name;
      TextView tvTopicName = ViewBindings.findChildViewById(rootView, id);
      if (tvTopicName == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new LayoutForumTopicChooseBinding((LinearLayout) rootView, llTopicRelevance,
          tvTopicHint, tvTopicName);
    }
    // getResourceName itself throws Resources.NotFoundException if the ID is unknown to the root's
    // resources, replacing the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
