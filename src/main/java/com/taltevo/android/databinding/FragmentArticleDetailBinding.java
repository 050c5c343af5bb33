/*
 * Binds the article detail layout, whose root is a FrameLayout, to typed fields. inflate builds
 * the tree from R.layout.fragment_article_detail and passes its root to bind. bind uses the root
 * itself as flContainer, then resolves seven child views by id in field order and hands all of
 * them to the private constructor. An absent child ends bind with a NullPointerException naming
 * its id.
 */
package com.taltevo.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.taltevo.android.R;
import com.taltevo.android.forum.widget.GroupTitleView;

/**
 * Holds the views of layout/fragment_article_detail.xml: the article and its comments, the
 * floating comment title and the input bar.
 */
public final class FragmentArticleDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Refers to the same object as rootView, so flContainer and getRoot return one and the same
   * view.
   */
  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final SmartRefreshLayout swipeRefreshLayout;

  @NonNull
  public final LinearLayout layoutComments;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final View topView;

  @NonNull
  public final GroupTitleView suspendCommentTitle;

  @NonNull
  public final LinearLayout layoutContainer;

  @NonNull
  public final LinearLayout layoutInput;

  /**
   * The parameter order mirrors the call in bind; rootView and flContainer receive the same
   * object.
   */
  private FragmentArticleDetailBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flContainer, @NonNull SmartRefreshLayout swipeRefreshLayout,
      @NonNull LinearLayout layoutComments, @NonNull LinearLayout contentLayout,
      @NonNull View topView, @NonNull GroupTitleView suspendCommentTitle,
      @NonNull LinearLayout layoutContainer, @NonNull LinearLayout layoutInput) {
    this.rootView = rootView;
    this.flContainer = flContainer;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.layoutComments = layoutComments;
    this.contentLayout = contentLayout;
    this.topView = topView;
    this.suspendCommentTitle = suspendCommentTitle;
    this.layoutContainer = layoutContainer;
    this.layoutInput = layoutInput;
  }

  /**
   * Returns the FrameLayout root, identical to flContainer.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentArticleDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, since addView is called on it.
   */
  @NonNull
  public static FragmentArticleDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only supplies layout params; attaching is done below.
    View root = inflater.inflate(R.layout.fragment_article_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws, a root attached just above stays inside parent.
    return bind(root);
  }

  /**
   * Works on any tree rooted at a FrameLayout with these seven child ids.
   */
  @NonNull
  @SuppressWarnings("UnusedAssignment")
  public static FragmentArticleDetailBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the first missing view.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a FrameLayout throws
      // ClassCastException here, ahead of any missing-id report; the cast in the return statement
      // then cannot fail.
      FrameLayout flContainer = (FrameLayout) rootView;

      // Lookups search the root's children and their descendants, so the views are found however
      // deeply they are nested.
      id = R.id.swipe_refresh_layout;
      SmartRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.layout_comments;
      LinearLayout layoutComments = ViewBindings.findChildViewById(rootView, id);
      if (layoutComments == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // topView is typed as plain View, so any view class under top_view binds; every other lookup
      // also checks the class at assignment.
      id = R.id.top_view;
      View topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      // The view under suspend_comment_title must be a GroupTitleView or a subclass, or the
      // assignment throws ClassCastException.
      id = R.id.suspend_comment_title;
      GroupTitleView suspendCommentTitle = ViewBindings.findChildViewById(rootView, id);
      if (suspendCommentTitle == null) {
        break missingId;
      }

      id = R.id.layout_container;
      LinearLayout layoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainer == null) {
        break missingId;
      }

      id = R.id.layout_input;
      LinearLayout layoutInput = ViewBindings.findChildViewById(rootView, id);
      if (layoutInput == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new FragmentArticleDetailBinding((FrameLayout) rootView, flContainer,
          swipeRefreshLayout, layoutComments, contentLayout, topView, suspendCommentTitle,
          layoutContainer, layoutInput);
    }
    // id holds the lookup that broke out; for example, with only layout_input absent, the message
    // ends in id/layout_input.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
