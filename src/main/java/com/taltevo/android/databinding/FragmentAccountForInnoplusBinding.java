/*
 * Binds the account screen's layout to typed fields so callers reach its views without repeated
 * lookups. Instances come only from inflate or bind: inflate builds the view tree from
 * R.layout.fragment_account_for_innoplus and hands its root to bind, which resolves twenty child
 * views by id and passes them, with the root, to the private constructor. Every field is final and
 * set once there, so a binding stays tied to the one tree it was built from. An absent child stops
 * bind with a NullPointerException naming its id, so no instance ever holds a null view.
 */
package com.taltevo.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltevo.android.R;

/**
 * Holds the views of layout/fragment_account_for_innoplus.xml: the user card with member level,
 * points and coupons, and the account entries.
 */
public final class FragmentAccountForInnoplusBinding implements ViewBinding {
  /**
   * The same object bind received as its argument, kept as LinearLayout after the cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view field is non-null once construction succeeds, because bind returns only after
   * every lookup found its view; callers may read the fields but never reassign them.
   */
  @NonNull
  public final LinearLayout layoutAccountLevel;

  @NonNull
  public final LinearLayout layoutUserInfo;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvMemberLevel;

  @NonNull
  public final TextView tvCompanyInfo;

  @NonNull
  public final LinearLayout layoutMember;

  @NonNull
  public final LinearLayout layoutIntegral;

  @NonNull
  public final TextView tvIntegral;

  @NonNull
  public final LinearLayout layoutCoupon;

  @NonNull
  public final TextView tvCoupon;

  @NonNull
  public final LinearLayout layoutMemberLevelUpgrade;

  @NonNull
  public final TextView tvMemberLevelUpgrade;

  @NonNull
  public final LinearLayout layoutRedeemPoints;

  @NonNull
  public final LinearLayout layoutMyApply;

  @NonNull
  public final LinearLayout layoutMyPost;

  @NonNull
  public final LinearLayout layoutMyFavourites;

  @NonNull
  public final LinearLayout layoutFeedback;

  @NonNull
  public final LinearLayout layoutSettings;

  /**
   * The parameter order must match the argument list in bind's return statement, since many
   * parameters share the type LinearLayout or TextView and a swap would still compile while
   * binding the wrong views.
   */
  private FragmentAccountForInnoplusBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutAccountLevel, @NonNull LinearLayout layoutUserInfo,
      @NonNull ImageView ivAvatar, @NonNull TextView tvNickName, @NonNull TextView tvAccount,
      @NonNull TextView tvMemberLevel, @NonNull TextView tvCompanyInfo,
      @NonNull LinearLayout layoutMember, @NonNull LinearLayout layoutIntegral,
      @NonNull TextView tvIntegral, @NonNull LinearLayout layoutCoupon, @NonNull TextView tvCoupon,
      @NonNull LinearLayout layoutMemberLevelUpgrade, @NonNull TextView tvMemberLevelUpgrade,
      @NonNull LinearLayout layoutRedeemPoints, @NonNull LinearLayout layoutMyApply,
      @NonNull LinearLayout layoutMyPost, @NonNull LinearLayout layoutMyFavourites,
      @NonNull LinearLayout layoutFeedback, @NonNull LinearLayout layoutSettings) {
    this.rootView = rootView;
    this.layoutAccountLevel = layoutAccountLevel;
    this.layoutUserInfo = layoutUserInfo;
    this.ivAvatar = ivAvatar;
    this.tvNickName = tvNickName;
    this.tvAccount = tvAccount;
    this.tvMemberLevel = tvMemberLevel;
    this.tvCompanyInfo = tvCompanyInfo;
    this.layoutMember = layoutMember;
    this.layoutIntegral = layoutIntegral;
    this.tvIntegral = tvIntegral;
    this.layoutCoupon = layoutCoupon;
    this.tvCoupon = tvCoupon;
    this.layoutMemberLevelUpgrade = layoutMemberLevelUpgrade;
    this.tvMemberLevelUpgrade = tvMemberLevelUpgrade;
    this.layoutRedeemPoints = layoutRedeemPoints;
    this.layoutMyApply = layoutMyApply;
    this.layoutMyPost = layoutMyPost;
    this.layoutMyFavourites = layoutMyFavourites;
    this.layoutFeedback = layoutFeedback;
    this.layoutSettings = layoutSettings;
  }

  /**
   * Returns the top-level view, the one to add to a parent or hand over as the screen's content.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, LayoutInflater cannot build layout params for the root, so the root's
   * layout_ attributes from the XML are not applied.
   */
  @NonNull
  public static FragmentAccountForInnoplusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly; with false, parent may be null and only supplies layout params.
   */
  @NonNull
  public static FragmentAccountForInnoplusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only supplies layout params; attaching is done below.
    View root = inflater.inflate(R.layout.fragment_account_for_innoplus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so if a view is absent the exception is thrown after the root
    // was already added to parent.
    return bind(root);
  }

  /**
   * Accepts any view tree whose root is a LinearLayout containing children with these twenty ids,
   * not only one produced by inflate.
   */
  @NonNull
  @SuppressWarnings("UnusedAssignment")
  public static FragmentAccountForInnoplusBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the first missing view.
    int id;
    missingId: {
      // Lookups run in field order; a view found under an id but of another class fails at the
      // typed assignment with ClassCastException instead of reaching the null check.
      id = R.id.layout_account_level;
      // findChildViewById searches the root's children and their descendants, not the root itself;
      // if the root is not a ViewGroup, every lookup returns null and the first id here is
      // reported.
      LinearLayout layoutAccountLevel = ViewBindings.findChildViewById(rootView, id);
      if (layoutAccountLevel == null) {
        break missingId;
      }

      id = R.id.layout_user_info;
      LinearLayout layoutUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutUserInfo == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tv_nick_name;
      TextView tvNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvNickName == null) {
        break missingId;
      }

      id = R.id.tv_account;
      TextView tvAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tv_member_level;
      TextView tvMemberLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberLevel == null) {
        break missingId;
      }

      id = R.id.tv_company_info;
      TextView tvCompanyInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvCompanyInfo == null) {
        break missingId;
      }

      id = R.id.layout_member;
      LinearLayout layoutMember = ViewBindings.findChildViewById(rootView, id);
      if (layoutMember == null) {
        break missingId;
      }

      id = R.id.layout_integral;
      LinearLayout layoutIntegral = ViewBindings.findChildViewById(rootView, id);
      if (layoutIntegral == null) {
        break missingId;
      }

      // Each text view is looked up from the root, not inside its container, so tvIntegral binds
      // wherever it sits in the tree; with duplicate ids the first matching child subtree wins.
      id = R.id.tv_integral;
      TextView tvIntegral = ViewBindings.findChildViewById(rootView, id);
      if (tvIntegral == null) {
        break missingId;
      }

      id = R.id.layout_coupon;
      LinearLayout layoutCoupon = ViewBindings.findChildViewById(rootView, id);
      if (layoutCoupon == null) {
        break missingId;
      }

      id = R.id.tv_coupon;
      TextView tvCoupon = ViewBindings.findChildViewById(rootView, id);
      if (tvCoupon == null) {
        break missingId;
      }

      id = R.id.layout_member_level_upgrade;
      LinearLayout layoutMemberLevelUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (layoutMemberLevelUpgrade == null) {
        break missingId;
      }

      id = R.id.tv_member_level_upgrade;
      TextView tvMemberLevelUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberLevelUpgrade == null) {
        break missingId;
      }

      id = R.id.layout_redeem_points;
      LinearLayout layoutRedeemPoints = ViewBindings.findChildViewById(rootView, id);
      if (layoutRedeemPoints == null) {
        break missingId;
      }

      id = R.id.layout_my_apply;
      LinearLayout layoutMyApply = ViewBindings.findChildViewById(rootView, id);
      if (layoutMyApply == null) {
        break missingId;
      }

      id = R.id.layout_my_post;
      LinearLayout layoutMyPost = ViewBindings.findChildViewById(rootView, id);
      if (layoutMyPost == null) {
        break missingId;
      }

      id = R.id.layout_my_favourites;
      LinearLayout layoutMyFavourites = ViewBindings.findChildViewById(rootView, id);
      if (layoutMyFavourites == null) {
        break missingId;
      }

      id = R.id.layout_feedback;
      LinearLayout layoutFeedback = ViewBindings.findChildViewById(rootView, id);
      if (layoutFeedback == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means all twenty ids resolved.
      id = R.id.layout_settings;
      LinearLayout layoutSettings = ViewBindings.findChildViewById(rootView, id);
      if (layoutSettings == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentAccountForInnoplusBinding((LinearLayout) rootView, layoutAccountLevel,
          layoutUserInfo, ivAvatar, tvNickName, tvAccount, tvMemberLevel, tvCompanyInfo,
          layoutMember, layoutIntegral, tvIntegral, layoutCoupon, tvCoupon,
          layoutMemberLevelUpgrade, tvMemberLevelUpgrade, layoutRedeemPoints, layoutMyApply,
          layoutMyPost, layoutMyFavourites, layoutFeedback, layoutSettings);
    }
    // Reached only by a break, with id holding the failing lookup; getResourceName gives the full
    // name in the form package:id/entry, for example ending in id/layout_settings when only that
    // last view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing is caught here, so the exception passes straight out of bind and inflate and the
    // caller never receives a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
