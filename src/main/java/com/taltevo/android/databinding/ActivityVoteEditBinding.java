/*
 * Binds the vote editing screen's views, including several included sub-layouts, into one object
 * of typed fields. inflate creates the layout and passes its root to bind. bind looks up each id
 * in field order, wraps each included sub-layout's root in that sub-layout's own binding class,
 * and returns only when every view is found, otherwise throwing with the first missing id. The
 * private constructor is reached only from bind, so each field is assigned once. Two pairs of
 * fields share a binding type: llDatePicker and llVoteStatus use LayoutForumEditItemBinding, and
 * llMultipleVote and llShareWx use LayoutForumEditCheckboxBinding, each instance bound over its
 * own view.
 */
package com.taltevo.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltevo.android.R;

/**
 * Holds the views of layout/activity_vote_edit.xml: title bar, topic, title and content, options,
 * voting settings and the link row.
 */
public final class ActivityVoteEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Stored as the included layout's binding rather than the raw view; the include's views are
   * reached through this object, and its root through its getRoot.
   */
  @NonNull
  public final LayoutForumEditTitleBarBinding includeTitleBar;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final ScrollView svContainer;

  @NonNull
  public final LayoutForumTopicChooseBinding includeTopicChoose;

  @NonNull
  public final EditText editTitle;

  @NonNull
  public final EditText editContent;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LayoutForumVoteToggleBinding llVoteToggle;

  @NonNull
  public final LayoutForumEditCheckboxBinding llMultipleVote;

  @NonNull
  public final LinearLayout llRepeatPollingInterval;

  @NonNull
  public final LayoutForumVoteTimeBinding llVoteTime;

  @NonNull
  public final LayoutForumEditItemBinding llDatePicker;

  /**
   * A separate instance from llDatePicker even though it has the same type, because bind creates
   * it from a different view found under its own id.
   */
  @NonNull
  public final LayoutForumEditItemBinding llVoteStatus;

  @NonNull
  public final LayoutForumEditCheckboxBinding llShareWx;

  @NonNull
  public final LinearLayout llLink;

  @NonNull
  public final TextView tvLinkTitle;

  /**
   * The parameter order matches the field declarations and the order of lookups in bind, so adding
   * or removing a view means changing all three together.
   */
  private ActivityVoteEditBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutForumEditTitleBarBinding includeTitleBar, @NonNull FrameLayout flContainer,
      @NonNull ScrollView svContainer, @NonNull LayoutForumTopicChooseBinding includeTopicChoose,
      @NonNull EditText editTitle, @NonNull EditText editContent, @NonNull LinearLayout llContent,
      @NonNull LayoutForumVoteToggleBinding llVoteToggle,
      @NonNull LayoutForumEditCheckboxBinding llMultipleVote,
      @NonNull LinearLayout llRepeatPollingInterval,
      @NonNull LayoutForumVoteTimeBinding llVoteTime,
      @NonNull LayoutForumEditItemBinding llDatePicker,
      @NonNull LayoutForumEditItemBinding llVoteStatus,
      @NonNull LayoutForumEditCheckboxBinding llShareWx, @NonNull LinearLayout llLink,
      @NonNull TextView tvLinkTitle) {
    this.rootView = rootView;
    this.includeTitleBar = includeTitleBar;
    this.flContainer = flContainer;
    this.svContainer = svContainer;
    this.includeTopicChoose = includeTopicChoose;
    this.editTitle = editTitle;
    this.editContent = editContent;
    this.llContent = llContent;
    this.llVoteToggle = llVoteToggle;
    this.llMultipleVote = llMultipleVote;
    this.llRepeatPollingInterval = llRepeatPollingInterval;
    this.llVoteTime = llVoteTime;
    this.llDatePicker = llDatePicker;
    this.llVoteStatus = llVoteStatus;
    this.llShareWx = llShareWx;
    this.llLink = llLink;
    this.tvLinkTitle = tvLinkTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVoteEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, because addView is called on it; with false,
   * parent only shapes the root's layout params and may be null.
   */
  @NonNull
  public static ActivityVoteEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only supplies layout params; attaching is done below.
    View root = inflater.inflate(R.layout.activity_vote_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @SuppressWarnings("UnusedAssignment")
  public static ActivityVoteEditBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the first missing view.
    int id;
    // Lookups run in the order the ids appear below, so when several views are absent only the
    // earliest is reported. For example, with edit_title and ll_link both missing, the break
    // happens at edit_title, ll_link is never searched, and the message names edit_title.
    missingId: {
      id = R.id.include_title_bar;
      // Typed as a plain View because this id is the root of an include; bind only needs it to be
      // present before wrapping it in its binding.
      View includeTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (includeTitleBar == null) {
        break missingId;
      }
      // The nested bind runs before the next lookup, so anything it throws leaves this method at
      // once and never reaches the missingId handling below.
      LayoutForumEditTitleBarBinding binding_includeTitleBar =
          LayoutForumEditTitleBarBinding.bind(includeTitleBar);

      id = R.id.fl_container;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.sv_container;
      ScrollView svContainer = ViewBindings.findChildViewById(rootView, id);
      if (svContainer == null) {
        break missingId;
      }

      id = R.id.include_topic_choose;
      View includeTopicChoose = ViewBindings.findChildViewById(rootView, id);
      if (includeTopicChoose == null) {
        break missingId;
      }
      LayoutForumTopicChooseBinding binding_includeTopicChoose =
          LayoutForumTopicChooseBinding.bind(includeTopicChoose);

      id = R.id.edit_title;
      EditText editTitle = ViewBindings.findChildViewById(rootView, id);
      if (editTitle == null) {
        break missingId;
      }

      id = R.id.edit_content;
      EditText editContent = ViewBindings.findChildViewById(rootView, id);
      if (editContent == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      // Like ll_multiple_vote, ll_vote_time, ll_date_picker, ll_vote_status and ll_share_wx, this
      // id is an include root wrapped in a binding; only ll_content, ll_repeat_polling_interval
      // and ll_link are kept as LinearLayout fields.
      id = R.id.ll_vote_toggle;
      View llVoteToggle = ViewBindings.findChildViewById(rootView, id);
      if (llVoteToggle == null) {
        break missingId;
      }
      LayoutForumVoteToggleBinding binding_llVoteToggle =
          LayoutForumVoteToggleBinding.bind(llVoteToggle);

      id = R.id.ll_multiple_vote;
      View llMultipleVote = ViewBindings.findChildViewById(rootView, id);
      if (llMultipleVote == null) {
        break missingId;
      }
      LayoutForumEditCheckboxBinding binding_llMultipleVote =
          LayoutForumEditCheckboxBinding.bind(llMultipleVote);

      id = R.id.ll_repeat_polling_interval;
      // The generic result of findChildViewById is cast by this assignment, so a view of another
      // class under this id throws ClassCastException here instead of being reported as missing.
      LinearLayout llRepeatPollingInterval = ViewBindings.findChildViewById(rootView, id);
      if (llRepeatPollingInterval == null) {
        break missingId;
      }

      id = R.id.ll_vote_time;
      View llVoteTime = ViewBindings.findChildViewById(rootView, id);
      if (llVoteTime == null) {
        break missingId;
      }
      LayoutForumVoteTimeBinding binding_llVoteTime = LayoutForumVoteTimeBinding.bind(llVoteTime);

      id = R.id.ll_date_picker;
      View llDatePicker = ViewBindings.findChildViewById(rootView, id);
      if (llDatePicker == null) {
        break missingId;
      }
      LayoutForumEditItemBinding binding_llDatePicker =
          LayoutForumEditItemBinding.bind(llDatePicker);

      id = R.id.ll_vote_status;
      View llVoteStatus = ViewBindings.findChildViewById(rootView, id);
      if (llVoteStatus == null) {
        break missingId;
      }
      LayoutForumEditItemBinding binding_llVoteStatus =
          LayoutForumEditItemBinding.bind(llVoteStatus);

      id = R.id.ll_share_wx;
      View llShareWx = ViewBindings.findChildViewById(rootView, id);
      if (llShareWx == null) {
        break missingId;
      }
      LayoutForumEditCheckboxBinding binding_llShareWx =
          LayoutForumEditCheckboxBinding.bind(llShareWx);

      id = R.id.ll_link;
      LinearLayout llLink = ViewBindings.findChildViewById(rootView, id);
      if (llLink == null) {
        break missingId;
      }

      id = R.id.tv_link_title;
      TextView tvLinkTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLinkTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityVoteEditBinding((LinearLayout) rootView, binding_includeTitleBar,
          flContainer, svContainer, binding_includeTopicChoose, editTitle, editContent, llContent,
          binding_llVoteToggle, binding_llMultipleVote, llRepeatPollingInterval,
          binding_llVoteTime, binding_llDatePicker, binding_llVoteStatus, binding_llShareWx,
          llLink, tvLinkTitle);
    }
    // This line is reached only through a break, so id holds the lookup that failed, and the
    // message uses its resource name rather than the number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
