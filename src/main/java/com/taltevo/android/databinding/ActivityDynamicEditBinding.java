/*
 * Binds the dynamic post editor's layout to typed view references. Callers either inflate the
 * layout through one of the inflate methods or pass an existing root to bind. Both paths end in
 * bind, which looks up each required id under the root in a fixed order. It stops at the first id
 * it cannot find and throws NullPointerException naming that id. On success the private
 * constructor stores every reference in a final field, so a binding always points at the same
 * views. The two included sections are exposed as their own binding types rather than as plain
 * views.
 */
package com.taltevo.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.taltevo.android.sdk.widget.NestedRecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltevo.android.R;

/**
 * Holds the views of layout/activity_dynamic_edit.xml: topic chooser, text, pictures, embedded
 * link, forwarded post and the bottom tools.
 */
public final class ActivityDynamicEditBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot, so callers receive the root typed as LinearLayout,
   * the type bind casts it to.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final ScrollView svContainer;

  @NonNull
  public final LinearLayout llContent;

  /**
   * This is a binding object, not a view: reach the included section's views through its own
   * fields, and its outer view through its getRoot.
   */
  @NonNull
  public final LayoutForumTopicChooseBinding includeTopicChoose;

  @NonNull
  public final EditText editContent;

  /**
   * Declared as the project's NestedRecyclerView, so code using this field gets that type's
   * methods without a cast.
   */
  @NonNull
  public final NestedRecyclerView recyclerView;

  @NonNull
  public final LinearLayout llEmbed;

  @NonNull
  public final LayoutForumForwardContentBinding includeForwardContent;

  @NonNull
  public final TextView tvDynamicPicture;

  @NonNull
  public final TextView tvDynamicLink;

  @NonNull
  public final ImageView ivKeyboard;

  /**
   * Private, so bind is the only way to get an instance, and every argument has already passed its
   * null check there.
   */
  private ActivityDynamicEditBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flContainer, @NonNull LinearLayout llContainer,
      @NonNull ScrollView svContainer, @NonNull LinearLayout llContent,
      @NonNull LayoutForumTopicChooseBinding includeTopicChoose, @NonNull EditText editContent,
      @NonNull NestedRecyclerView recyclerView, @NonNull LinearLayout llEmbed,
      @NonNull LayoutForumForwardContentBinding includeForwardContent,
      @NonNull TextView tvDynamicPicture, @NonNull TextView tvDynamicLink,
      @NonNull ImageView ivKeyboard) {
    this.rootView = rootView;
    this.flContainer = flContainer;
    this.llContainer = llContainer;
    this.svContainer = svContainer;
    this.llContent = llContent;
    this.includeTopicChoose = includeTopicChoose;
    this.editContent = editContent;
    this.recyclerView = recyclerView;
    this.llEmbed = llEmbed;
    this.includeForwardContent = includeForwardContent;
    this.tvDynamicPicture = tvDynamicPicture;
    this.tvDynamicLink = tvDynamicLink;
    this.ivKeyboard = ivKeyboard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDynamicEditBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout root's layout_ attributes have nothing to produce LayoutParams
    // from, and the view comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDynamicEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only supplies layout params; attaching is done below.
    View root = inflater.inflate(R.layout.activity_dynamic_edit, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so the returned binding wraps the same root that was added to
    // parent.
    return bind(root);
  }

  @NonNull
  @SuppressWarnings("UnusedAssignment")
  public static ActivityDynamicEditBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the first missing view.
    int id;
    // Each failed lookup leaves this block by break and falls through to the throw after it; only
    // a full pass reaches the return inside.
    missingId: {
      id = R.id.fl_container;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.ll_container;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.sv_container;
      ScrollView svContainer = ViewBindings.findChildViewById(rootView, id);
      if (svContainer == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.include_topic_choose;
      View includeTopicChoose = ViewBindings.findChildViewById(rootView, id);
      if (includeTopicChoose == null) {
        break missingId;
      }
      // The included root is bound at once, so any exception from the nested bind leaves this
      // method before the remaining ids are looked up.
      LayoutForumTopicChooseBinding binding_includeTopicChoose =
          LayoutForumTopicChooseBinding.bind(includeTopicChoose);

      id = R.id.edit_content;
      EditText editContent = ViewBindings.findChildViewById(rootView, id);
      if (editContent == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      NestedRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.ll_embed;
      LinearLayout llEmbed = ViewBindings.findChildViewById(rootView, id);
      if (llEmbed == null) {
        break missingId;
      }

      id = R.id.include_forward_content;
      View includeForwardContent = ViewBindings.findChildViewById(rootView, id);
      if (includeForwardContent == null) {
        break missingId;
      }
      LayoutForumForwardContentBinding binding_includeForwardContent =
          LayoutForumForwardContentBinding.bind(includeForwardContent);

      id = R.id.tv_dynamic_picture;
      TextView tvDynamicPicture = ViewBindings.findChildViewById(rootView, id);
      if (tvDynamicPicture == null) {
        break missingId;
      }

      id = R.id.tv_dynamic_link;
      TextView tvDynamicLink = ViewBindings.findChildViewById(rootView, id);
      if (tvDynamicLink == null) {
        break missingId;
      }

      id = R.id.iv_keyboard;
      ImageView ivKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (ivKeyboard == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityDynamicEditBinding((LinearLayout) rootView, flContainer, llContainer,
          svContainer, llContent, binding_includeTopicChoose, editContent, recyclerView, llEmbed,
          binding_includeForwardContent, tvDynamicPicture, tvDynamicLink, ivKeyboard);
    }
    // Worked case: edit_content is absent and the five earlier lookups succeeded. id still holds
    // R.id.edit_content, so the message ends with id/edit_content. A second missing view later in
    // the order is never reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
