/*
 * Binds the conversation layout to typed fields: the close-hint bar, the message ListView, the
 * unread-count text and the input area. inflate produces the root view, and bind resolves the four
 * ids below it in order. Callers get either a binding with every field set or an exception. The
 * binding only holds references; it does no work on the views.
 */
package com.taltevo.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltevo.android.R;

/**
 * Holds the views of layout/activity_conversation.xml: the message list, the unread hint, the
 * closed-conversation hint and the input area.
 */
public final class ActivityConversationBinding implements ViewBinding {
  /**
   * The same object the inflate overloads produced; getRoot hands it back unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutConversationCloseHint;

  @NonNull
  public final ListView conversationListview;

  @NonNull
  public final TextView tvUnreadCount;

  @NonNull
  public final LinearLayout layoutInputArea;

  /**
   * Private and fed only by bind, so every field refers to a view found under rootView.
   */
  private ActivityConversationBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutConversationCloseHint, @NonNull ListView conversationListview,
      @NonNull TextView tvUnreadCount, @NonNull LinearLayout layoutInputArea) {
    this.rootView = rootView;
    this.layoutConversationCloseHint = layoutConversationCloseHint;
    this.conversationListview = conversationListview;
    this.tvUnreadCount = tvUnreadCount;
    this.layoutInputArea = layoutInputArea;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConversationBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflate(inflater, null, false), so the returned root has no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only supplies layout params; attaching is done below.
    View root = inflater.inflate(R.layout.activity_conversation, parent, false);
    // The root is added only after inflating with attachToParent false, so a null parent is fine
    // unless this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @SuppressWarnings("UnusedAssignment")
  public static ActivityConversationBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the first missing view.
    int id;
    // The four lookups below run in layout field order, and the first one that fails decides the
    // reported id.
    missingId: {
      id = R.id.layout_conversation_close_hint;
      LinearLayout layoutConversationCloseHint = ViewBindings.findChildViewById(rootView, id);
      if (layoutConversationCloseHint == null) {
        break missingId;
      }

      id = R.id.conversation_listview;
      // A view with this id that is not a ListView fails with a ClassCastException on this
      // assignment, not with the missing-view error.
      ListView conversationListview = ViewBindings.findChildViewById(rootView, id);
      if (conversationListview == null) {
        break missingId;
      }

      id = R.id.tv_unread_count;
      // If layout_conversation_close_hint and conversation_listview are found but tv_unread_count
      // is not, the break leaves id equal to R.id.tv_unread_count.
      TextView tvUnreadCount = ViewBindings.findChildViewById(rootView, id);
      if (tvUnreadCount == null) {
        break missingId;
      }

      id = R.id.layout_input_area;
      LinearLayout layoutInputArea = ViewBindings.findChildViewById(rootView, id);
      if (layoutInputArea == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityConversationBinding((LinearLayout) rootView, layoutConversationCloseHint,
          conversationListview, tvUnreadCount, layoutInputArea);
    }
    // Reached only when a lookup returned null. id is the value set just before that lookup,
    // turned into its full resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
