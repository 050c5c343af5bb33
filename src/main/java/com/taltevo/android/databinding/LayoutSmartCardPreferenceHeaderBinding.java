/*
 * Binds the eleven child views of the smart card preference header to typed, final fields so
 * callers avoid repeated lookups. A binding comes from one of the two inflate methods, which
 * inflate the layout and pass its root to bind, or from calling bind directly on a root that was
 * already inflated. bind resolves every required ID in a fixed order and either builds the binding
 * or throws, naming the first ID it could not find. Only the private constructor sets the fields,
 * so a binding keeps the same views for its whole life.
 */
package com.taltevo.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltevo.android.R;

/**
 * Holds the views of layout/layout_smart_card_preference_header.xml: the switches above the card
 * list of the smart card preferences (open the card automatically, show the e-card, slide to the
 * card last viewed) with their texts and hints.
 */
public final class LayoutSmartCardPreferenceHeaderBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot and typed as LinearLayout because bind casts
   * the root to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every view field below is found by its own ID under the root, so none of these fields depends
   * on this row's lookup result.
   */
  @NonNull
  public final LinearLayout layoutAutoOpen;

  @NonNull
  public final TextView tvAutoOpen;

  @NonNull
  public final SwitchCompat switchAutoOpen;

  @NonNull
  public final TextView tvAutoOpenTip;

  @NonNull
  public final LinearLayout layoutShowECart;

  @NonNull
  public final TextView tvShowECart;

  @NonNull
  public final SwitchCompat switchShowECart;

  @NonNull
  public final LinearLayout layoutSlideToLastViewed;

  @NonNull
  public final TextView tvSlideToLastViewed;

  @NonNull
  public final SwitchCompat switchSlideToLastViewed;

  @NonNull
  public final TextView tvSlideToLastViewedTip;

  /**
   * Private, so bind is the only caller, and it passes only views it has already checked for null.
   */
  private LayoutSmartCardPreferenceHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutAutoOpen,
      @NonNull TextView tvAutoOpen,
      @NonNull SwitchCompat switchAutoOpen,
      @NonNull TextView tvAutoOpenTip,
      @NonNull LinearLayout layoutShowECart,
      @NonNull TextView tvShowECart,
      @NonNull SwitchCompat switchShowECart,
      @NonNull LinearLayout layoutSlideToLastViewed,
      @NonNull TextView tvSlideToLastViewed,
      @NonNull SwitchCompat switchSlideToLastViewed,
      @NonNull TextView tvSlideToLastViewedTip) {
    this.rootView = rootView;
    this.layoutAutoOpen = layoutAutoOpen;
    this.tvAutoOpen = tvAutoOpen;
    this.switchAutoOpen = switchAutoOpen;
    this.tvAutoOpenTip = tvAutoOpenTip;
    this.layoutShowECart = layoutShowECart;
    this.tvShowECart = tvShowECart;
    this.switchShowECart = switchShowECart;
    this.layoutSlideToLastViewed = layoutSlideToLastViewed;
    this.tvSlideToLastViewed = tvSlideToLastViewed;
    this.switchSlideToLastViewed = switchSlideToLastViewed;
    this.tvSlideToLastViewedTip = tvSlideToLastViewedTip;
  }

  /**
   * Returns LinearLayout rather than View, so callers can use its layout methods without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attaching, so the root gets no parent layout params and the caller
   * must add it to a hierarchy.
   */
  @NonNull
  public static LayoutSmartCardPreferenceHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSmartCardPreferenceHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only supplies layout params; attaching happens below, and
    // attachToParent true needs a non-null parent because addView is called on it.
    View root = inflater.inflate(R.layout.layout_smart_card_preference_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also works on a root inflated elsewhere, as long as it holds all eleven IDs; the lookups run
   * in the same order as the fields.
   */
  @NonNull
  @SuppressWarnings("UnusedAssignment")
  public static LayoutSmartCardPreferenceHeaderBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the first missing view.
    int id;
    // Each failed lookup breaks out of this labelled block to the throw below, so reaching the
    // return means all eleven views were found.
    missingId: {
      id = R.id.layout_auto_open;
      LinearLayout layoutAutoOpen = ViewBindings.findChildViewById(rootView, id);
      if (layoutAutoOpen == null) {
        break missingId;
      }
      id = R.id.tv_auto_open;
      TextView tvAutoOpen = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoOpen == null) {
        break missingId;
      }
      id = R.id.switch_auto_open;
      SwitchCompat switchAutoOpen = ViewBindings.findChildViewById(rootView, id);
      if (switchAutoOpen == null) {
        break missingId;
      }
      id = R.id.tv_auto_open_tip;
      TextView tvAutoOpenTip = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoOpenTip == null) {
        break missingId;
      }
      id = R.id.layout_show_e_cart;
      LinearLayout layoutShowECart = ViewBindings.findChildViewById(rootView, id);
      if (layoutShowECart == null) {
        break missingId;
      }
      id = R.id.tv_show_e_cart;
      TextView tvShowECart = ViewBindings.findChildViewById(rootView, id);
      if (tvShowECart == null) {
        break missingId;
      }
      id = R.id.switch_show_e_cart;
      SwitchCompat switchShowECart = ViewBindings.findChildViewById(rootView, id);
      if (switchShowECart == null) {
        break missingId;
      }
      id = R.id.layout_slide_to_last_viewed;
      LinearLayout layoutSlideToLastViewed = ViewBindings.findChildViewById(rootView, id);
      if (layoutSlideToLastViewed == null) {
        break missingId;
      }
      id = R.id.tv_slide_to_last_viewed;
      TextView tvSlideToLastViewed = ViewBindings.findChildViewById(rootView, id);
      if (tvSlideToLastViewed == null) {
        break missingId;
      }
      id = R.id.switch_slide_to_last_viewed;
      SwitchCompat switchSlideToLastViewed = ViewBindings.findChildViewById(rootView, id);
      if (switchSlideToLastViewed == null) {
        break missingId;
      }
      id = R.id.tv_slide_to_last_viewed_tip;
      TextView tvSlideToLastViewedTip = ViewBindings.findChildViewById(rootView, id);
      if (tvSlideToLastViewedTip == null) {
        break missingId;
      }
      // The root must be a LinearLayout, or this cast throws ClassCastException even after every
      // lookup has succeeded.
      return new LayoutSmartCardPreferenceHeaderBinding((LinearLayout) rootView, layoutAutoOpen, tvAutoOpen, switchAutoOpen, tvAutoOpenTip, layoutShowECart, tvShowECart, switchShowECart, layoutSlideToLastViewed, tvSlideToLastViewed, switchSlideToLastViewed, tvSlideToLastViewedTip);
    }
    // Example: if tv_auto_open and tv_auto_open_tip are both missing, the break happens at
    // tv_auto_open, so only that name appears; getResourceName gives it in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is thrown rather than returning null, which keeps the @NonNull promise
    // of bind and of both inflate methods.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
