/*
 * Binds one smart card item. Inflate loads item_smart_card_layout, attaches it if asked, and then
 * calls bind, which collects the title text, the help, test, refresh and settings controls, and
 * the content frame. Each lookup must succeed before the next one runs; the first miss aborts with
 * a NullPointerException naming that id, and only a full set reaches the private constructor. The
 * fields are fixed for the binding's lifetime, so a rebuilt view tree needs a new bind call.
 */
package com.taltevo.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltevo.android.R;

/**
 * Holds the views of layout/item_smart_card_layout.xml, one card of the smart card page: the
 * title bar (title, help, test, refresh and settings buttons) and the area the card's codes are
 * put in. The not-opened hint is a ViewStub the adapter inflates itself.
 */
public final class ItemSmartCardLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvSmartTitle;

  @NonNull
  public final ImageView ivHelp;

  @NonNull
  public final Button btnTest;

  @NonNull
  public final ImageView ivRefresh;

  @NonNull
  public final ImageView ivSetting;

  /**
   * Bound as a bare FrameLayout; none of its children are bound here, so any content inside it
   * must be found or added by the caller.
   */
  @NonNull
  public final FrameLayout layoutContent;

  private ItemSmartCardLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvSmartTitle,
      @NonNull ImageView ivHelp,
      @NonNull Button btnTest,
      @NonNull ImageView ivRefresh,
      @NonNull ImageView ivSetting,
      @NonNull FrameLayout layoutContent) {
    this.rootView = rootView;
    this.tvSmartTitle = tvSmartTitle;
    this.ivHelp = ivHelp;
    this.btnTest = btnTest;
    this.ivRefresh = ivRefresh;
    this.ivSetting = ivSetting;
    this.layoutContent = layoutContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSmartCardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSmartCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params at this point; attaching happens only in
    // the branch below, and that branch needs a non-null parent.
    View root = inflater.inflate(R.layout.item_smart_card_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @SuppressWarnings("UnusedAssignment")
  public static ItemSmartCardLayoutBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the first missing view.
    int id;
    missingId: {
      // findChildViewById searches below rootView, not rootView itself, so a root carrying one of
      // these ids does not satisfy the lookup, and a root that is not a ViewGroup makes every
      // lookup return null.
      id = R.id.tv_smart_title;
      TextView tvSmartTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSmartTitle == null) {
        break missingId;
      }
      id = R.id.iv_help;
      ImageView ivHelp = ViewBindings.findChildViewById(rootView, id);
      if (ivHelp == null) {
        break missingId;
      }
      id = R.id.btn_test;
      Button btnTest = ViewBindings.findChildViewById(rootView, id);
      if (btnTest == null) {
        break missingId;
      }
      id = R.id.iv_refresh;
      ImageView ivRefresh = ViewBindings.findChildViewById(rootView, id);
      if (ivRefresh == null) {
        break missingId;
      }
      id = R.id.iv_setting;
      ImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }
      id = R.id.layout_content;
      FrameLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }
      // The cast requires the root to be a LinearLayout; a root of another type throws
      // ClassCastException, and only after all six lookups have succeeded.
      return new ItemSmartCardLayoutBinding((LinearLayout) rootView, tvSmartTitle, ivHelp, btnTest, ivRefresh, ivSetting, layoutContent);
    }
    // getResourceName turns the int id into a readable package:id/name string; for example, a
    // missing refresh icon reports the resource name of iv_refresh.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
