/*
 * Binds the vote-toggle layout, rooted at a LinearLayout, and wraps each of its two checkbox rows
 * in a nested LayoutForumEditCheckboxBinding instead of exposing raw views. Inflation funnels into
 * bind, which finds each row by ID and immediately binds it with the nested binder. As a result,
 * the first row is fully bound before the second is even looked up.
 */
package com.taltevo.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltevo.android.R;

/**
 * Holds the multiple-choice and anonymous switches of the vote editor,
 * layout/layout_forum_vote_toggle.xml.
 */
public final class LayoutForumVoteToggleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This nested binding is built by passing the view found under ll_multi_choice to
   * LayoutForumEditCheckboxBinding.bind as its root; llAnonymityPoll is built the same way from
   * ll_anonymity_poll.
   */
  @NonNull
  public final LayoutForumEditCheckboxBinding llMultiChoice;

  @NonNull
  public final LayoutForumEditCheckboxBinding llAnonymityPoll;

  private LayoutForumVoteToggleBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutForumEditCheckboxBinding llMultiChoice,
      @NonNull LayoutForumEditCheckboxBinding llAnonymityPoll) {
    this.rootView = rootView;
    this.llMultiChoice = llMultiChoice;
    this.llAnonymityPoll = llAnonymityPoll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutForumVoteToggleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutForumVoteToggleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only supplies layout params; attaching is done below.
    View root = inflater.inflate(R.layout.layout_forum_vote_toggle, parent, false);
    if (attachToParent) {
      // If attachToParent is true while parent is null, this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @SuppressWarnings("UnusedAssignment")
  public static LayoutForumVoteToggleBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the first missing view.
    int id;
    missingId: {
      id = R.id.ll_multi_choice;
      // The row is found as a plain View, so any view type passes this step; whether it has the
      // expected inner views is left to the nested bind.
      View llMultiChoice = ViewBindings.findChildViewById(rootView, id);
      if (llMultiChoice == null) {
        break missingId;
      }
      // Any exception thrown inside the nested bind is not caught here. It escapes with its own
      // message instead of this method's, and ll_anonymity_poll is never checked.
      LayoutForumEditCheckboxBinding binding_llMultiChoice =
          LayoutForumEditCheckboxBinding.bind(llMultiChoice);

      id = R.id.ll_anonymity_poll;
      View llAnonymityPoll = ViewBindings.findChildViewById(rootView, id);
      if (llAnonymityPoll == null) {
        break missingId;
      }
      LayoutForumEditCheckboxBinding binding_llAnonymityPoll =
          LayoutForumEditCheckboxBinding.bind(llAnonymityPoll);

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new LayoutForumVoteToggleBinding((LinearLayout) rootView, binding_llMultiChoice,
          binding_llAnonymityPoll);
    }
    // This is reached only when one of the two row IDs is absent, never for failures inside the
    // nested binds.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
