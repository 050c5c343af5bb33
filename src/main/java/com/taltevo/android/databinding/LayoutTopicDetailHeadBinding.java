/*
 * Binds the cover image, title, expandable description, the two counts and the follow button of
 * the topic head layout. The inflate methods inflate the layout unattached and pass the root to
 * bind, which checks each ID in turn and builds the binding only when all six views are present.
 * Otherwise it throws, naming the first ID that was missing. All fields are final and set once by
 * the private constructor.
 */
package com.taltevo.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltevo.android.R;
import com.taltevo.android.vendor.modual.communityforum.view.ExpandableTextView;

/**
 * Holds the head of the topic page, layout/layout_topic_detail_head.xml: cover, title,
 * description, counts and the follow button.
 */
public final class LayoutTopicDetailHeadBinding implements ViewBinding {
  /**
   * Root of the layout, exposed through getRoot; bind requires it to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgPic;

  @NonNull
  public final TextView tvTopicTitle;

  /**
   * Typed as ExpandableTextView, so the view with this ID must be of that class, or the generic
   * lookup in bind throws ClassCastException.
   */
  @NonNull
  public final ExpandableTextView tvTopicContent;

  @NonNull
  public final TextView tvDiscussNum;

  @NonNull
  public final TextView tvFollowNum;

  @NonNull
  public final TextView tvFollow;

  /**
   * Private, so bind is the only way in, and it passes only views it has checked.
   */
  private LayoutTopicDetailHeadBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgPic,
      @NonNull TextView tvTopicTitle, @NonNull ExpandableTextView tvTopicContent,
      @NonNull TextView tvDiscussNum, @NonNull TextView tvFollowNum, @NonNull TextView tvFollow) {
    this.rootView = rootView;
    this.imgPic = imgPic;
    this.tvTopicTitle = tvTopicTitle;
    this.tvTopicContent = tvTopicContent;
    this.tvDiscussNum = tvDiscussNum;
    this.tvFollowNum = tvFollowNum;
    this.tvFollow = tvFollow;
  }

  /**
   * Returns the concrete LinearLayout type, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Null parent and no attaching: the caller places the root itself.
   */
  @NonNull
  public static LayoutTopicDetailHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTopicDetailHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only supplies layout params; attaching is done below.
    View root = inflater.inflate(R.layout.layout_topic_detail_head, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @SuppressWarnings("UnusedAssignment")
  public static LayoutTopicDetailHeadBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the first missing view.
    int id;
    // The lookups follow the order of the fields; the first null breaks out of this labelled block
    // to the throw below.
    missingId: {
      id = R.id.img_pic;
      ImageView imgPic = ViewBindings.findChildViewById(rootView, id);
      if (imgPic == null) {
        break missingId;
      }

      id = R.id.tv_topic_title;
      TextView tvTopicTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTopicTitle == null) {
        break missingId;
      }

      // The custom view type is checked here too: a plain TextView under this ID fails with
      // ClassCastException, not with the missing-view exception.
      id = R.id.tv_topic_content;
      ExpandableTextView tvTopicContent = ViewBindings.findChildViewById(rootView, id);
      if (tvTopicContent == null) {
        break missingId;
      }

      id = R.id.tv_discuss_num;
      TextView tvDiscussNum = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscussNum == null) {
        break missingId;
      }

      id = R.id.tv_follow_num;
      TextView tvFollowNum = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowNum == null) {
        break missingId;
      }

      id = R.id.tv_follow;
      TextView tvFollow = ViewBindings.findChildViewById(rootView, id);
      if (tvFollow == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new LayoutTopicDetailHeadBinding((LinearLayout) rootView, imgPic, tvTopicTitle,
          tvTopicContent, tvDiscussNum, tvFollowNum, tvFollow);
    }
    // Reached only through a break, so id names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing keeps bind's @NonNull result promise instead of returning a half-built binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
