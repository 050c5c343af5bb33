/*
 * Binds the fragment_message_session layout to typed fields: a toolbar area, two tip layouts with
 * a hint text and close icon, and a ListView inside a SmartRefreshLayout. inflate reads the XML
 * and passes its root to bind. bind looks up nine child ids in a fixed order and then builds the
 * holder through the private constructor. A missing view stops bind at once with a
 * NullPointerException naming its id. A root that is not a LinearLayout ends in a
 * ClassCastException.
 */
package com.taltevo.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.taltevo.android.R;

/**
 * Holds the views of layout/fragment_message_session.xml: toolbar, network and notification tips
 * and the session list.
 */
public final class FragmentMessageSessionBinding implements ViewBinding {
  /**
   * Holds the root passed to bind, already cast to LinearLayout, and is exposed only through
   * getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutToolbar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout layoutNetworkUnavailable;

  @NonNull
  public final LinearLayout layoutNotificationsDisableTip;

  @NonNull
  public final TextView tvNotificationsDisableHint;

  @NonNull
  public final ImageView ivCloseNotificationTip;

  @NonNull
  public final FrameLayout layoutContainer;

  /**
   * The element at smart_refresh_layout must be a SmartRefreshLayout or a subclass, since the
   * lookup result is cast to this declared type.
   */
  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  /**
   * A ListView rather than a RecyclerView, so any adapter set on it must implement ListAdapter.
   */
  @NonNull
  public final ListView listview;

  /**
   * Only bind calls this, and only after all nine lookups returned non-null views.
   */
  private FragmentMessageSessionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutToolbar, @NonNull Toolbar toolbar,
      @NonNull LinearLayout layoutNetworkUnavailable,
      @NonNull LinearLayout layoutNotificationsDisableTip,
      @NonNull TextView tvNotificationsDisableHint, @NonNull ImageView ivCloseNotificationTip,
      @NonNull FrameLayout layoutContainer, @NonNull SmartRefreshLayout smartRefreshLayout,
      @NonNull ListView listview) {
    this.rootView = rootView;
    this.layoutToolbar = layoutToolbar;
    this.toolbar = toolbar;
    this.layoutNetworkUnavailable = layoutNetworkUnavailable;
    this.layoutNotificationsDisableTip = layoutNotificationsDisableTip;
    this.tvNotificationsDisableHint = tvNotificationsDisableHint;
    this.ivCloseNotificationTip = ivCloseNotificationTip;
    this.layoutContainer = layoutContainer;
    this.smartRefreshLayout = smartRefreshLayout;
    this.listview = listview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMessageSessionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMessageSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only supplies layout params; attaching is done below.
    View root = inflater.inflate(R.layout.fragment_message_session, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @SuppressWarnings("UnusedAssignment")
  public static FragmentMessageSessionBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the first missing view.
    int id;
    // Each failed lookup breaks out to the shared error path. For example, if layout_container is
    // absent, the two later ids are never looked up, and the message names layout_container.
    missingId: {
      id = R.id.layout_toolbar;
      LinearLayout layoutToolbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolbar == null) {
        break missingId;
      }

      // Looked up from the root like every other view, whether or not it sits inside
      // layout_toolbar; the binding records no nesting between views.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.layout_network_unavailable;
      LinearLayout layoutNetworkUnavailable = ViewBindings.findChildViewById(rootView, id);
      if (layoutNetworkUnavailable == null) {
        break missingId;
      }

      id = R.id.layout_notifications_disable_tip;
      LinearLayout layoutNotificationsDisableTip = ViewBindings.findChildViewById(rootView, id);
      if (layoutNotificationsDisableTip == null) {
        break missingId;
      }

      id = R.id.tv_notifications_disable_hint;
      TextView tvNotificationsDisableHint = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationsDisableHint == null) {
        break missingId;
      }

      id = R.id.iv_close_notification_tip;
      ImageView ivCloseNotificationTip = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseNotificationTip == null) {
        break missingId;
      }

      id = R.id.layout_container;
      FrameLayout layoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainer == null) {
        break missingId;
      }

      id = R.id.smart_refresh_layout;
      SmartRefreshLayout smartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      id = R.id.listview;
      ListView listview = ViewBindings.findChildViewById(rootView, id);
      if (listview == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentMessageSessionBinding((LinearLayout) rootView, layoutToolbar, toolbar,
          layoutNetworkUnavailable, layoutNotificationsDisableTip, tvNotificationsDisableHint,
          ivCloseNotificationTip, layoutContainer, smartRefreshLayout, listview);
    }
    // getResourceName turns the integer id into its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Ends bind with a NullPointerException, so no partly filled binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
