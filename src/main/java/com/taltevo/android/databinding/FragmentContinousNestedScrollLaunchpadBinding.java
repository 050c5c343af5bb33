/*
 * Binds the launchpad layout, a LinearLayout root, to four typed child views: a Toolbar, a
 * SmartRefreshLayout, a QMUIContinuousNestedScrollLayout and an ImageView. inflate builds the tree
 * from R.layout.fragment_continous_nested_scroll_launchpad and hands the root to bind, which looks
 * the four up in order and constructs the binding only when all are found. An absent view ends
 * bind with a NullPointerException naming its id.
 */
package com.taltevo.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qmuiteam.qmui.nestedScroll.QMUIContinuousNestedScrollLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.taltevo.android.R;

/**
 * Holds the views of layout/fragment_continous_nested_scroll_launchpad.xml: the toolbar, the
 * refreshable nested scroll area and the floating door access button.
 */
public final class FragmentContinousNestedScrollLaunchpadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final QMUIContinuousNestedScrollLayout continuousNestedScrollLayout;

  @NonNull
  public final ImageView ivAccesscontrol;

  /**
   * Private, so instances come only through bind, which has already checked every argument for
   * null.
   */
  private FragmentContinousNestedScrollLaunchpadBinding(@NonNull LinearLayout rootView,
      @NonNull Toolbar toolbar, @NonNull SmartRefreshLayout smartRefreshLayout,
      @NonNull QMUIContinuousNestedScrollLayout continuousNestedScrollLayout,
      @NonNull ImageView ivAccesscontrol) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.smartRefreshLayout = smartRefreshLayout;
    this.continuousNestedScrollLayout = continuousNestedScrollLayout;
    this.ivAccesscontrol = ivAccesscontrol;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the root's layout_ attributes from the XML get no layout params and are
   * not applied.
   */
  @NonNull
  public static FragmentContinousNestedScrollLaunchpadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, because addView is called on it directly.
   */
  @NonNull
  public static FragmentContinousNestedScrollLaunchpadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only supplies layout params; attaching is done below.
    View root = inflater.inflate(R.layout.fragment_continous_nested_scroll_launchpad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so on failure the root remains in parent.
    return bind(root);
  }

  @NonNull
  @SuppressWarnings("UnusedAssignment")
  public static FragmentContinousNestedScrollLaunchpadBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the first missing view.
    int id;
    missingId: {
      // The view must be the androidx.appcompat Toolbar or a subclass; a framework
      // android.widget.Toolbar under this id fails the assignment with ClassCastException.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.smart_refresh_layout;
      SmartRefreshLayout smartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      // The lookup searches the root's whole subtree, so this view is found whether or not it sits
      // inside smartRefreshLayout.
      id = R.id.continuous_nested_scroll_layout;
      QMUIContinuousNestedScrollLayout continuousNestedScrollLayout = ViewBindings.findChildViewById(rootView, id);
      if (continuousNestedScrollLayout == null) {
        break missingId;
      }

      id = R.id.iv_accesscontrol;
      ImageView ivAccesscontrol = ViewBindings.findChildViewById(rootView, id);
      if (ivAccesscontrol == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentContinousNestedScrollLaunchpadBinding((LinearLayout) rootView, toolbar,
          smartRefreshLayout, continuousNestedScrollLayout, ivAccesscontrol);
    }
    // Example: with toolbar present but smart_refresh_layout absent, id still holds
    // R.id.smart_refresh_layout and the message ends in id/smart_refresh_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
