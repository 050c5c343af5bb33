/*
 * Binds the group chat details screen's layout to typed references: the navigation bar, the member
 * section with its grid, the name, avatar and category rows, the chat and nickname rows, a time
 * period setting view and two buttons. inflate creates the layout and passes its root to bind;
 * bind can also be called on a root obtained elsewhere. bind looks each id up under the root in
 * declaration order and throws NullPointerException naming the first one it cannot find. Otherwise
 * it builds the binding through the private constructor, whose final fields keep these references
 * for the binding's life.
 */
package com.taltevo.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltevo.android.R;
import com.taltevo.android.message.widget.TimePeriodSettingView;
import com.taltevo.android.sdk.widget.navigation.ZlNavigationBar;

/**
 * Holds the views of layout/activity_group_chat_detail.xml: members, group name, notification
 * settings and the leave buttons.
 */
public final class ActivityGroupChatDetailBinding implements ViewBinding {
  /**
   * Private; callers reach it through getRoot, already typed as the LinearLayout bind casts it to.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up first, so a layout without the navigation bar fails before any other id is examined.
   */
  @NonNull
  public final ZlNavigationBar zlNavigationBar;

  @NonNull
  public final LinearLayout layoutMember;

  @NonNull
  public final TextView tvMemberCount;

  /**
   * The binding only finds the GridView and sets no adapter, so the grid shows nothing until the
   * caller supplies one.
   */
  @NonNull
  public final GridView gridviewMember;

  @NonNull
  public final TextView tvGroupchatName;

  @NonNull
  public final ImageView ivGroupchatAvatar;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final LinearLayout layoutChatInfo;

  /**
   * The title and value of the chat info row are found by separate lookups, independent of
   * layoutChatInfo, so each reference stays valid wherever the layout places it.
   */
  @NonNull
  public final TextView tvChatInfoTitle;

  @NonNull
  public final TextView tvChatInfoValue;

  @NonNull
  public final LinearLayout layoutDiscussionInfo;

  @NonNull
  public final LinearLayout layoutMemberNickname;

  @NonNull
  public final TextView tvNicknameTitle;

  @NonNull
  public final TextView tvMemberNickname;

  @NonNull
  public final ImageView ivNavigationNickname;

  @NonNull
  public final TimePeriodSettingView timeperiodSettingView;

  /**
   * Both buttons share the type Button, so the constructor relies on argument position to keep
   * btnDeleteAndExit and btnDissolve apart. Swapping them in bind would still compile.
   */
  @NonNull
  public final Button btnDeleteAndExit;

  @NonNull
  public final Button btnDissolve;

  /**
   * Reachable only through bind, which checks every argument for null before the call.
   */
  private ActivityGroupChatDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ZlNavigationBar zlNavigationBar, @NonNull LinearLayout layoutMember,
      @NonNull TextView tvMemberCount, @NonNull GridView gridviewMember,
      @NonNull TextView tvGroupchatName, @NonNull ImageView ivGroupchatAvatar,
      @NonNull TextView tvCategory, @NonNull LinearLayout layoutChatInfo,
      @NonNull TextView tvChatInfoTitle, @NonNull TextView tvChatInfoValue,
      @NonNull LinearLayout layoutDiscussionInfo, @NonNull LinearLayout layoutMemberNickname,
      @NonNull TextView tvNicknameTitle, @NonNull TextView tvMemberNickname,
      @NonNull ImageView ivNavigationNickname,
      @NonNull TimePeriodSettingView timeperiodSettingView, @NonNull Button btnDeleteAndExit,
      @NonNull Button btnDissolve) {
    this.rootView = rootView;
    this.zlNavigationBar = zlNavigationBar;
    this.layoutMember = layoutMember;
    this.tvMemberCount = tvMemberCount;
    this.gridviewMember = gridviewMember;
    this.tvGroupchatName = tvGroupchatName;
    this.ivGroupchatAvatar = ivGroupchatAvatar;
    this.tvCategory = tvCategory;
    this.layoutChatInfo = layoutChatInfo;
    this.tvChatInfoTitle = tvChatInfoTitle;
    this.tvChatInfoValue = tvChatInfoValue;
    this.layoutDiscussionInfo = layoutDiscussionInfo;
    this.layoutMemberNickname = layoutMemberNickname;
    this.tvNicknameTitle = tvNicknameTitle;
    this.tvMemberNickname = tvMemberNickname;
    this.ivNavigationNickname = ivNavigationNickname;
    this.timeperiodSettingView = timeperiodSettingView;
    this.btnDeleteAndExit = btnDeleteAndExit;
    this.btnDissolve = btnDissolve;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupChatDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the returned root is detached and its layout_ attributes yield no
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupChatDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only supplies layout params; attaching is done below.
    View root = inflater.inflate(R.layout.activity_group_chat_detail, parent, false);
    // parent is used without a check, so attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after addView, so if a view is missing the exception comes after the root is
    // already attached.
    return bind(root);
  }

  @NonNull
  @SuppressWarnings("UnusedAssignment")
  public static ActivityGroupChatDetailBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the first missing view.
    int id;
    // A break here skips the return and reaches the throw below, which reads whatever id was set
    // last.
    missingId: {
      id = R.id.zl_navigation_bar;
      ZlNavigationBar zlNavigationBar = ViewBindings.findChildViewById(rootView, id);
      if (zlNavigationBar == null) {
        break missingId;
      }

      id = R.id.layout_member;
      LinearLayout layoutMember = ViewBindings.findChildViewById(rootView, id);
      if (layoutMember == null) {
        break missingId;
      }

      id = R.id.tv_member_count;
      TextView tvMemberCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberCount == null) {
        break missingId;
      }

      id = R.id.gridview_member;
      // An element with this id that is not a GridView makes this assignment throw
      // ClassCastException, which escapes bind instead of the missing-view exception.
      GridView gridviewMember = ViewBindings.findChildViewById(rootView, id);
      if (gridviewMember == null) {
        break missingId;
      }

      id = R.id.tv_groupchat_name;
      TextView tvGroupchatName = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupchatName == null) {
        break missingId;
      }

      id = R.id.iv_groupchat_avatar;
      ImageView ivGroupchatAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivGroupchatAvatar == null) {
        break missingId;
      }

      id = R.id.tv_category;
      TextView tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      id = R.id.layout_chat_info;
      LinearLayout layoutChatInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutChatInfo == null) {
        break missingId;
      }

      id = R.id.tv_chat_info_title;
      TextView tvChatInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvChatInfoTitle == null) {
        break missingId;
      }

      id = R.id.tv_chat_info_value;
      TextView tvChatInfoValue = ViewBindings.findChildViewById(rootView, id);
      if (tvChatInfoValue == null) {
        break missingId;
      }

      id = R.id.layout_discussion_info;
      LinearLayout layoutDiscussionInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutDiscussionInfo == null) {
        break missingId;
      }

      id = R.id.layout_member_nickname;
      LinearLayout layoutMemberNickname = ViewBindings.findChildViewById(rootView, id);
      if (layoutMemberNickname == null) {
        break missingId;
      }

      id = R.id.tv_nickname_title;
      TextView tvNicknameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNicknameTitle == null) {
        break missingId;
      }

      id = R.id.tv_member_nickname;
      TextView tvMemberNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberNickname == null) {
        break missingId;
      }

      id = R.id.iv_navigation_nickname;
      ImageView ivNavigationNickname = ViewBindings.findChildViewById(rootView, id);
      if (ivNavigationNickname == null) {
        break missingId;
      }

      id = R.id.timeperiod_setting_view;
      // Looked up after the nickname row, so a missing timeperiod_setting_view is reported only if
      // every earlier id was found.
      TimePeriodSettingView timeperiodSettingView = ViewBindings.findChildViewById(rootView, id);
      if (timeperiodSettingView == null) {
        break missingId;
      }

      id = R.id.btn_delete_and_exit;
      Button btnDeleteAndExit = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteAndExit == null) {
        break missingId;
      }

      id = R.id.btn_dissolve;
      Button btnDissolve = ViewBindings.findChildViewById(rootView, id);
      if (btnDissolve == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityGroupChatDetailBinding((LinearLayout) rootView, zlNavigationBar,
          layoutMember, tvMemberCount, gridviewMember, tvGroupchatName, ivGroupchatAvatar,
          tvCategory, layoutChatInfo, tvChatInfoTitle, tvChatInfoValue, layoutDiscussionInfo,
          layoutMemberNickname, tvNicknameTitle, tvMemberNickname, ivNavigationNickname,
          timeperiodSettingView, btnDeleteAndExit, btnDissolve);
    }
    // Worked case: btn_dissolve alone is missing. All earlier lookups succeed and id ends as
    // R.id.btn_dissolve, so the message is the fixed prefix followed by its resource name, ending
    // id/btn_dissolve.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
