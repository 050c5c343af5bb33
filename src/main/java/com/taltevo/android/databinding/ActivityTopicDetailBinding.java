/*
 * Binds the topic detail layout into one object covering a SmartRefreshLayout, an AppBarLayout
 * with a CollapsingToolbarLayout, the topic head and list filter as nested bindings, the post
 * RecyclerView and a bottom bar with two publish texts. inflate builds the tree and calls bind.
 * bind looks up twelve ids in order, turns the two included layouts into their own bindings as it
 * meets them, and throws on the first id it cannot find.
 */
package com.taltevo.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.taltevo.android.R;

/**
 * Holds the views of layout/activity_topic_detail.xml: the collapsing topic head, the list filter,
 * the post list and the publish buttons.
 */
public final class ActivityTopicDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final RelativeLayout rlContainer;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  /**
   * Holds a LayoutTopicDetailHeadBinding made from the view with id ll_head_container, so the
   * head's views are reached through that binding's fields rather than as a View here.
   */
  @NonNull
  public final LayoutTopicDetailHeadBinding llHeadContainer;

  @NonNull
  public final LinearLayout llListFilter;

  /**
   * includeListFilter and llListFilter use separate ids: llListFilter is kept as a LinearLayout
   * and this one becomes a LayoutForumListFilterBinding, so both must exist in the layout.
   */
  @NonNull
  public final LayoutForumListFilterBinding includeListFilter;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout llBottomView;

  @NonNull
  public final TextView tvPublishDynamic;

  @NonNull
  public final TextView tvPublishVote;

  /**
   * Private; only bind calls it, after every lookup succeeded, and the argument order must match
   * the call there since several parameters share a type.
   */
  private ActivityTopicDetailBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flContainer, @NonNull RelativeLayout rlContainer,
      @NonNull SmartRefreshLayout smartRefreshLayout, @NonNull AppBarLayout appBarLayout,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout,
      @NonNull LayoutTopicDetailHeadBinding llHeadContainer, @NonNull LinearLayout llListFilter,
      @NonNull LayoutForumListFilterBinding includeListFilter, @NonNull RecyclerView recyclerView,
      @NonNull LinearLayout llBottomView, @NonNull TextView tvPublishDynamic,
      @NonNull TextView tvPublishVote) {
    this.rootView = rootView;
    this.flContainer = flContainer;
    this.rlContainer = rlContainer;
    this.smartRefreshLayout = smartRefreshLayout;
    this.appBarLayout = appBarLayout;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.llHeadContainer = llHeadContainer;
    this.llListFilter = llListFilter;
    this.includeListFilter = includeListFilter;
    this.recyclerView = recyclerView;
    this.llBottomView = llBottomView;
    this.tvPublishDynamic = tvPublishDynamic;
    this.tvPublishVote = tvPublishVote;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTopicDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attaching: the caller must place getRoot() into a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTopicDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only supplies layout params; attaching is done below.
    View root = inflater.inflate(R.layout.activity_topic_detail, parent, false);
    // With attachToParent true the parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @SuppressWarnings("UnusedAssignment")
  public static ActivityTopicDetailBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the first missing view.
    int id;
    missingId: {
      // The fl_container and recycler_view id names also appear in other bindings here; each
      // lookup searches only beneath this rootView, so a shared id name never picks up a view from
      // another layout's tree.
      id = R.id.fl_container;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.rl_container;
      RelativeLayout rlContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlContainer == null) {
        break missingId;
      }

      id = R.id.smart_refresh_layout;
      SmartRefreshLayout smartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar_layout;
      CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.ll_head_container;
      View llHeadContainer = ViewBindings.findChildViewById(rootView, id);
      if (llHeadContainer == null) {
        break missingId;
      }
      // LayoutTopicDetailHeadBinding.bind runs right here, before the later lookups, so anything
      // it throws surfaces ahead of a missing view further down the list.
      LayoutTopicDetailHeadBinding binding_llHeadContainer =
          LayoutTopicDetailHeadBinding.bind(llHeadContainer);

      id = R.id.ll_list_filter;
      LinearLayout llListFilter = ViewBindings.findChildViewById(rootView, id);
      if (llListFilter == null) {
        break missingId;
      }

      id = R.id.include_list_filter;
      View includeListFilter = ViewBindings.findChildViewById(rootView, id);
      if (includeListFilter == null) {
        break missingId;
      }
      LayoutForumListFilterBinding binding_includeListFilter =
          LayoutForumListFilterBinding.bind(includeListFilter);

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.ll_bottom_view;
      LinearLayout llBottomView = ViewBindings.findChildViewById(rootView, id);
      if (llBottomView == null) {
        break missingId;
      }

      id = R.id.tv_publish_dynamic;
      TextView tvPublishDynamic = ViewBindings.findChildViewById(rootView, id);
      if (tvPublishDynamic == null) {
        break missingId;
      }

      // Last of the twelve lookups; past this point every field is non-null.
      id = R.id.tv_publish_vote;
      TextView tvPublishVote = ViewBindings.findChildViewById(rootView, id);
      if (tvPublishVote == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityTopicDetailBinding((LinearLayout) rootView, flContainer, rlContainer,
          smartRefreshLayout, appBarLayout, collapsingToolbarLayout, binding_llHeadContainer,
          llListFilter, binding_includeListFilter, recyclerView, llBottomView, tvPublishDynamic,
          tvPublishVote);
    }
    // Reached only via a break; getResourceName yields the package:type/entry name of id for the
    // message, and the NullPointerException keeps a partly bound object from ever reaching the
    // caller.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
