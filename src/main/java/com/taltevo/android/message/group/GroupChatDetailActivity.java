/*
 * Shows and edits the settings of one group chat: avatar, name, member nickname, member preview
 * grid, do-not-disturb periods, and the leave, dissolve, clear and report actions. onCreate reads
 * the group id and session identifier, then fills the screen first from a cached GroupDTO loaded
 * on the thread pool and then from the server copy; both go through updateUI, which also sets
 * mGroupDiscriminator, and later click handlers depend on it. Edits go out as GroupRequestManager
 * calls whose completions come back to onRestComplete, switched on the request id. Sub-screens
 * report back through onActivityResult request codes, and the time-period editor reports back
 * through an event-bus event. The member-cache observer registered in initListeners is
 * unregistered in onDestroy.
 */
package com.taltevo.android.message.group;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.GroupCacheSupport;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.core.threadpool.Future;
import com.taltevo.android.core.threadpool.FutureListener;
import com.taltevo.android.core.threadpool.ThreadPool;
import com.taltevo.android.databinding.ActivityGroupChatDetailBinding;
import com.taltevo.android.family.FamilyMemberFragment;
import com.taltevo.android.gallery.picturepicker.PicturePicker;
import com.taltevo.android.group.utils.GroupUtils;
import com.taltevo.android.imageloader.RequestImageSize;
import com.taltevo.android.imageloader.ZLImageLoader;
import com.taltevo.android.message.conversation.ConversationUtils;
import com.taltevo.android.message.conversation.data.AssistInfo;
import com.taltevo.android.message.conversation.data.MessageSnapshot;
import com.taltevo.android.message.event.ConfirmDisturbTimePeriodSettingEvent;
import com.taltevo.android.message.group.adapter.ChatDetailMemberAdapter;
import com.taltevo.android.message.group.fragment.GroupMembersFragment;
import com.taltevo.android.message.ui.TimePeriodSettingFragment;
import com.taltevo.android.message.widget.TimePeriodSettingView;
import com.taltevo.android.modual.report.ReportActivity;
import com.taltevo.android.modual.report.ReportConstant;
import com.taltevo.android.oa.contacts.v7.pages.ContactInfoV7Fragment;
import com.taltevo.android.router.Route;
import com.taltevo.android.router.Router;
import com.taltevo.android.sdk.message.core.client.MessageSession;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.dialog.BottomDialog;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.sdk.widget.panel.base.OnDialogStatusListener;
import com.taltevo.android.sdk.widget.panel.dialog.PanelFullDialog;
import com.taltevo.android.user.profile.MyProfileEditorActivity;
import com.taltevo.android.user.profile.TextEditorActivity;
import com.taltevo.android.user.profile.UserInfoActivity;
import com.taltevo.android.utils.PermissionUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.utils.manager.ZlFileManager;
import com.taltevo.android.vendor.main.MainActivity;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.UploadRequest;
import com.taltevo.android.volley.vendor.UploadRestCallback;
import com.taltevo.android.volley.vendor.response.UploadRestResponse;
import com.taltevo.android.volley.vendor.storage.UploadedUri;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.message.rest.message.notification.UserGetUserNotificationSettingRestResponse;
import com.taltevo.message.rest.message.notification.UserUpdateUserNotificationSettingRestResponse;
import com.taltevo.message.rest.notification.UserNotificationSettingDTO;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.common.TrueOrFalseFlag;
import com.taltevo.rest.group.GetRestResponse;
import com.taltevo.rest.group.GroupDTO;
import com.taltevo.rest.group.GroupDiscriminator;
import com.taltevo.rest.group.GroupNameEmptyFlag;
import com.taltevo.rest.group.UpdateGroupCommand;
import com.taltevo.rest.group.UpdateGroupMemberCommand;
import com.taltevo.rest.group.discussion_group.DiscussionGroupType;
import com.taltevo.rest.user.FeedbackTargetTypeEnum;
import com.taltevo.rest.user.UserMuteNotificationFlag;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own callback for REST requests, uploads, permission results and cache change
 * notifications, so the requests it starts pass it both as context and as listener.
 */
public class GroupChatDetailActivity extends BaseFragmentActivity implements RestCallback, IGroupRequest
        , UploadRestCallback, PermissionUtils.PermissionListener, ChangeNotifier.ContentListener {
    /**
     * Request codes for startActivityForResult, dispatched in onActivityResult; REQUEST_PORTRAIT
     * is also the code handed to PicturePicker, so picked images come back under it.
     */
    private static final int REQUEST_PORTRAIT = 0;
    private static final int REQUEST_GROUP_NAME = 1;
    private static final int REQUEST_NICKNAME = 2;
    /**
     * Ids of bottom-dialog items; INDEX_CAMERA also serves as the single item id in the clear,
     * dissolve and delete confirmation dialogs.
     */
    private static final int INDEX_CAMERA = 0;
    private static final int INDEX_ALBUM = 1;

    /**
     * Local copy of the server mute flag, refreshed from notification-setting responses and
     * written into the assist info by saveAssistInfo.
     */
    private boolean mIsNotificationMute = false;
    /**
     * Set from the intent with a default of 0, so it is never null after parseArgument; 0 means no
     * group id was passed.
     */
    private Long mGroupId;
    private String mSessionIdentifier;
    private ChangeNotifier mObserver;
    private GroupDTO mGroupDTO;
    /**
     * Null until updateUiByGroupTypeAndRole runs on loaded data, with unknown codes mapped to
     * GROUP; the avatar click and viewGroupMembers do nothing while it is null.
     */
    private GroupDiscriminator mGroupDiscriminator;
    /**
     * Whether the group has a user-given name; updateUI treats a missing flag as NO_EMPTY, and
     * EMPTY makes the screen show the unnamed placeholder and makes the name editor open blank.
     */
    private GroupNameEmptyFlag mGroupNameHasSetByUser;
    /**
     * URL of the last uploaded avatar; it stays null until an upload completes here, and
     * getUpdateGroupCommand puts it into every command as the avatar.
     */
    private String portraitKey;
    private ChatDetailMemberAdapter mMemberAdapter;
    /**
     * Path of the temp file the picture picker writes to, chosen fresh on each avatar dialog
     * choice and later read by applyPortrait.
     */
    private String picPath;
    /**
     * Taken from the picker result's need_compress extra, defaulting to true, and passed on to the
     * upload request.
     */
    private boolean needCompress;
    /**
     * Pending cache read, kept so that the arrival of the server copy can cancel it.
     */
    private Future<GroupDTO> mLoadCacheGroupFuture;
    /**
     * Built on the first avatar tap and reused after that.
     */
    private BottomDialog avatarDialog;

    private ActivityGroupChatDetailBinding mViewBinding;

    /**
     * Applies the result of the time-period editor and then sends the whole do-not-disturb
     * setting. A non-zero identifier means an existing period was edited, and it must equal the
     * hash code of the holder stored by onPeriodClick. In that case, any non-zero start or end
     * updates that period, while both bounds zero or null removes it, and the holder is cleared.
     * With no identifier, a new period is added only when start and end are both positive, so
     * start 0 with end 3600 adds nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfirmDisturbTimePeriodSettingEvent(ConfirmDisturbTimePeriodSettingEvent event) {
        if (event == null) {
            return;
        }

        if (event.getIdentifier() != null && event.getIdentifier() != 0) {
            // An event whose identifier does not match the stored holder changes no period, yet
            // the setting is still re-sent below.
            if (mCurrentTimePeriodHolder != null && event.getIdentifier() == mCurrentTimePeriodHolder.hashCode()) {
                try {
                    Long startTime = event.getStartTime();
                    Long endTime = event.getEndTime();
                    // Either bound being non-zero is enough to keep the period, so an edit that
                    // clears only one bound updates the period rather than removing it.
                    if ((startTime != null && startTime != 0) || (endTime != null && endTime != 0)) {
                        TimePeriodSettingView.TimePeriod timePeriod = new TimePeriodSettingView.TimePeriod();
                        timePeriod.setStartTime(startTime);
                        timePeriod.setEndTime(event.getEndTime());
                        mCurrentTimePeriodHolder.setTimePeriod(timePeriod);
                    } else {
                        mViewBinding.timeperiodSettingView.removeTimePeriod(mCurrentTimePeriodHolder);
                    }
                    // Clearing the holder means a second event with the same identifier no longer
                    // matches.
                    mCurrentTimePeriodHolder = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else {
            //当没有identifier的时候，只有添加(identifier本身为0)
            Long startTime = event.getStartTime();
            Long endTime = event.getEndTime();
            // Adding demands both bounds above zero, unlike editing, so a new period with a
            // missing or zero bound is dropped, though the update call below still runs.
            if (startTime != null && startTime > 0 && endTime != null && endTime > 0) {
                TimePeriodSettingView.TimePeriod timePeriod = new TimePeriodSettingView.TimePeriod();
                timePeriod.setStartTime(startTime);
                timePeriod.setEndTime(event.getEndTime());
                mViewBinding.timeperiodSettingView.addTimePeriod(timePeriod);
            }
        }
        // Sends the current switch state and all periods, converted to mute partitions, after
        // every event, even when nothing in the view changed.
        GroupRequestManager.updateNotificationSetting(this, this, mGroupId, mViewBinding.timeperiodSettingView.isNoDisturbOpen(), ConversationUtils.timePeriodsToMutePartitions(mViewBinding.timeperiodSettingView.getTimePeriods()));
    }

    /**
     * Starts the screen for a result; the extra keys must match those read in parseArgument, and
     * both back paths set RESULT_OK.
     */
    public static void actionActivity(Activity activity, int requestCode, Long groupId, String sessionIdentifier) {
        Intent intent = new Intent();
        intent.setClass(activity, GroupChatDetailActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("sessionIdentifier", sessionIdentifier);
        activity.startActivityForResult(intent, requestCode);
    }

    /*************************************************************************************
     * LifeCycle methods of an Activity
     ************************************************************************************/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views are reached through this binding, except in initListeners, which looks rows up by
        // id.
        mViewBinding = ActivityGroupChatDetailBinding.inflate(getLayoutInflater());
        setContentView(mViewBinding.getRoot());

        // parseArgument must run first because the loads below use mGroupId.
        parseArgument();
        initViews();
        setNavigationBar(mViewBinding.zlNavigationBar);
        initListeners();

        // The cached copy, if any, fills the screen while the server copy requested next is
        // awaited; the notification-setting request then fills the do-not-disturb view.
        loadGroupFromCache();
        GroupRequestManager.getGroupInfo(this, this, mGroupId);
        GroupRequestManager.getNotificationSetting(this, this, mGroupId);
    }

    @Override
    public boolean onHomeBackClick() {
        // Reports RESULT_OK to the caller whenever the user leaves through the navigation bar.
        setResult(Activity.RESULT_OK);
        finish();

        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or failed sub-screen changes nothing.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        String content = null;
        boolean hasChanged = false;
        // Substitutes an empty intent and bundle so that reading the result extra cannot
        // dereference null; content is then null.
        if (data == null) {
            data = new Intent();
        }

        if (data.getExtras() == null) {
            data.putExtras(new Bundle());
        }
        content = data.getExtras().getString("result");
        switch (requestCode) {
            case REQUEST_PORTRAIT:
                // Only the flag is read here; the image itself is the file at picPath that the
                // picker was told to write.
                needCompress = data.getBooleanExtra("need_compress", true);
                applyPortrait();
                break;
            case REQUEST_GROUP_NAME:
                // The change check compares against the TextView text; a null result counts as a
                // change because equals(null) is false.
                hasChanged = hasChanged(mViewBinding.tvGroupchatName, content);
                if (hasChanged) {
                    // The label, the cached DTO and then the server are updated in that order;
                    // getUpdateGroupCommand reads the name from mGroupDTO, so setName must come
                    // before it.
                    updateChatName(content);
                    mGroupDTO.setName(content);
                    GroupRequestManager.uploadGroupInfo(this, this, getUpdateGroupCommand());
                }
                break;
            case REQUEST_NICKNAME:
                hasChanged = hasChanged(mViewBinding.tvMemberNickname, content);
                if (hasChanged) {
                    mViewBinding.tvMemberNickname.setText(content);
                    mGroupDTO.setMemberNickName(content);
                    // getUpdateGroupMemberCommand reads the nickname from the TextView, so setting
                    // the text first is what puts the new value into the command.
                    GroupRequestManager.updateGroupMember(this, this, getUpdateGroupMemberCommand());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_OK);
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in initListeners.
        if (mObserver != null) {
            mObserver.unregister();
        }
        super.onDestroy();
    }

    private void parseArgument() {
        // getLongExtra returns 0 when the extra is absent.
        mGroupId = getIntent().getLongExtra("groupId", 0);
        mSessionIdentifier = getIntent().getStringExtra("sessionIdentifier");
    }

    private void initViews() {
        //默认不可点击，后续按群类型修改
        mViewBinding.layoutMemberNickname.setEnabled(false);
        // updateUiByGroupTypeAndRole enables this row for GROUP-like and FAMILY groups, while
        // ENTERPRISE keeps it disabled.
        mViewBinding.ivNavigationNickname.setVisibility(View.GONE);

        // The grid shows mGroupDTO's top members, handed to the adapter in updateUI.
        mMemberAdapter = new ChatDetailMemberAdapter(this);
        mViewBinding.gridviewMember.setAdapter(mMemberAdapter);

        //不需要显示分割线
        mViewBinding.timeperiodSettingView.setDividerEnable(false);
    }

    private void initListeners() {
        // All of these rows share one MildClickListener, which dispatches on the view id.
        findViewById(R.id.iv_groupchat_avatar).setOnClickListener(mMildClickListener);
        findViewById(R.id.layout_qrcode).setOnClickListener(mMildClickListener);
        findViewById(R.id.layout_groupchat_members).setOnClickListener(mMildClickListener);
        findViewById(R.id.layout_member_nickname).setOnClickListener(mMildClickListener);
        findViewById(R.id.layout_clear_conversation).setOnClickListener(mMildClickListener);
        findViewById(R.id.layout_report).setOnClickListener(mMildClickListener);
        findViewById(R.id.btn_dissolve).setOnClickListener(mMildClickListener);
        findViewById(R.id.btn_delete_and_exit).setOnClickListener(mMildClickListener);
        findViewById(R.id.switch_no_disturb).setOnClickListener(mMildClickListener);
        // A grid tap opens a profile: the current user gets their own editor, enterprise groups
        // open an organization contact page, and all other groups open the user info page. Taps
        // made before the group has loaded, or on items without a user id, do nothing.
        mViewBinding.gridviewMember.setOnItemClickListener(new OnMildItemClickListener() {
            @Override
            public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mGroupDTO == null) {
                    return;
                }
                Long uid = mMemberAdapter.getItem(position).getUserId();

                if (uid != null) {

                    //当前用户，跳转至个人资料页
                    if (uid.longValue() == UserInfoCache.getUid()) {
                        MyProfileEditorActivity.actionActivity(GroupChatDetailActivity.this);
                        return;
                    }

                    // Decoded from the DTO here rather than taken from mGroupDiscriminator, so the
                    // check follows the latest loaded data.
                    GroupDiscriminator groupDiscriminator = GroupDiscriminator.fromCode(mGroupDTO.getDiscriminator());
                    //企业群
                    if (groupDiscriminator != null && groupDiscriminator == GroupDiscriminator.ENTERPRISE) {
                        ContactInfoV7Fragment.startPageByOrganizationUser(GroupChatDetailActivity.this, null, uid, mGroupDTO.getOrgId());
                    } else {
                        UserInfoActivity.actionActivity(GroupChatDetailActivity.this, uid);
                    }
                }
            }
        });

        // Member-cache changes call onContentDirty, which refetches the group; the observer is
        // unregistered in onDestroy.
        mObserver = new ChangeNotifier(this, CacheProvider.CacheUri.GROUP_MEMBERS_CACHE, this).register();

        // The same listener is detached and reattached in onRestComplete around programmatic view
        // updates.
        mViewBinding.timeperiodSettingView.setOnSettingListener(mOnTimePeriodSettingListener);
    }

    /**
     * Renders the name into the title. For any non-enterprise group it appends a space plus an
     * edit icon and makes the icon tappable to open the name editor. Example: "Team" becomes "Team
     * ", with the image span and the click span both covering index 4 to 5. A null name renders as
     * empty, and with no group loaded nothing is drawn.
     */
    private void updateChatName(String name) {
        if (name == null) {
            name = "";
        }
        if (mGroupDTO == null) {
            return;
        }

        final SpannableStringBuilder sps = new SpannableStringBuilder(name);
        // A missing discriminator is written back into the DTO as GROUP, so later reads of
        // mGroupDTO see the default too.
        if (mGroupDTO.getDiscriminator() == null) {
            mGroupDTO.setDiscriminator(GroupDiscriminator.GROUP.getCode());
        }

        if (GroupDiscriminator.fromCode(mGroupDTO.getDiscriminator()) != GroupDiscriminator.ENTERPRISE) {
            sps.append(" ");
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.message_group_name_edit_btn);
            int w = drawable.getMinimumWidth();
            int h = drawable.getMinimumHeight();
            // ImageSpan needs the bounds set, here to the drawable's minimum size, before it can
            // draw.
            drawable.setBounds(0, 0, w, h);
            ImageSpan imageSpan = new ImageSpan(drawable);
            sps.setSpan(imageSpan, sps.length() - 1, sps.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            int startIndex = sps.getSpanStart(imageSpan);
            int endIndex = sps.getSpanEnd(imageSpan);
            // Opens the name editor prefilled with the current name only when the user has set
            // one; otherwise it opens blank, so the unnamed placeholder is never offered as text.
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    String content = "";
                    if (mGroupNameHasSetByUser != null && mGroupNameHasSetByUser == GroupNameEmptyFlag.NO_EMPTY) {
                        content = mGroupDTO.getName();
                    }
                    startActivityForResult(TextEditorActivity.buildIntent(GroupChatDetailActivity.this, REQUEST_GROUP_NAME,
                            R.string.groupchat_name,
                            R.string.groupchat_name_input_hint,
                            R.string.groupchat_text_limit,
                            content,
                            15,
                            true,
                            false), REQUEST_GROUP_NAME);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Keeps the icon from getting the default link underline.
                    ds.setUnderlineText(false);
                }
            };

            ClickableSpan[] spans = sps.getSpans(startIndex, endIndex, ClickableSpan.class);
            if (spans.length != 0) {
                for (ClickableSpan span : spans) {
                    sps.removeSpan(span);
                }
            }

            sps.setSpan(clickableSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpan.
            mViewBinding.tvGroupchatName.setMovementMethod(LinkMovementMethod.getInstance());
        }

        mViewBinding.tvGroupchatName.setText(sps);
    }

    /**
     * Pushes mGroupDTO into every view. It is synchronized, so the cache listener and the network
     * callback run it one after the other if they call it at once. It returns early when no group
     * is loaded, for example when the cache had no entry.
     */
    private synchronized void updateUI(){
        if (mGroupDTO == null) {
            return;
        }

        // A null or empty member list hides the whole preview block rather than showing an empty
        // grid.
        if (CollectionUtils.isEmpty(mGroupDTO.getTopMembers())) {
            mViewBinding.layoutMember.setVisibility(View.GONE);
        } else {
            mViewBinding.layoutMember.setVisibility(View.VISIBLE);
            mMemberAdapter.setData(mGroupDTO.getTopMembers());
        }

        //avatar
        ZLImageLoader.get()
                .load(mGroupDTO.getAvatarUrl())
                .placeholder(GroupChatUtils.getGroupChatDefaultAvatarResId(mGroupDTO))
                .circleCrop()
                .requestImageSize(RequestImageSize.THUMBNAIL)
                .into(mViewBinding.ivGroupchatAvatar);

        //name
        mGroupNameHasSetByUser = GroupNameEmptyFlag.fromCode(mGroupDTO.getIsNameEmptyBefore());
        if (mGroupNameHasSetByUser == null) {
            mGroupNameHasSetByUser = GroupNameEmptyFlag.NO_EMPTY;
        }
        // EMPTY shows the localized unnamed text; anything else shows the DTO name.
        String chatName = mGroupNameHasSetByUser == GroupNameEmptyFlag.EMPTY ? getString(R.string.unnamed) : mGroupDTO.getName();
        updateChatName(chatName);

        //category
        String category = GroupChatUtils.getGroupCategory(mGroupDTO);
        mViewBinding.tvCategory.setText(category);
        // The tag is hidden when Utils.isNullString flags the category text. Otherwise its colors
        // follow the group kind, and a GROUP tag stays visible only for family or organization
        // discussion types.
        if (Utils.isNullString(category)) {
            mViewBinding.tvCategory.setVisibility(View.GONE);
        } else {
            mViewBinding.tvCategory.setVisibility(View.VISIBLE);
            GroupDiscriminator groupDiscriminator = GroupDiscriminator.fromCode(mGroupDTO.getDiscriminator());
            if (groupDiscriminator != null) {
                switch (groupDiscriminator) {
                    case FAMILY:
                        mViewBinding.tvCategory.setBackgroundResource(R.drawable.bg_familychat_category);
                        mViewBinding.tvCategory.setTextColor(ContextCompat.getColor(this, R.color.sdk_color_016));
                        break;

                    case GROUP:
                        if (mGroupDTO.getDiscussionGroupType() != null) {
                            DiscussionGroupType discussionGroupType = DiscussionGroupType.fromCode(mGroupDTO.getDiscussionGroupType());
                            if (discussionGroupType != null) {
                                switch (discussionGroupType) {
                                    case FAMILY_DISCUSSION_GROUP:
                                        mViewBinding.tvCategory.setBackgroundResource(R.drawable.bg_familychat_category);
                                        mViewBinding.tvCategory.setTextColor(ContextCompat.getColor(this, R.color.sdk_color_016));
                                        break;
                                    case ORGANIZATION_DISCUSSION_GROUP:
                                        mViewBinding.tvCategory.setBackgroundResource(R.drawable.bg_companychat_category);
                                        mViewBinding.tvCategory.setTextColor(ContextCompat.getColor(this, R.color.sdk_color_099));
                                        break;
                                    default:
                                        mViewBinding.tvCategory.setVisibility(View.GONE);
                                        break;
                                }
                            } else {
                                mViewBinding.tvCategory.setVisibility(View.GONE);
                            }
                        } else {
                            mViewBinding.tvCategory.setVisibility(View.GONE);
                        }
                        break;
                    case ENTERPRISE:
                        mViewBinding.tvCategory.setBackgroundResource(R.drawable.bg_companychat_category);
                        mViewBinding.tvCategory.setTextColor(ContextCompat.getColor(this, R.color.sdk_color_099));
                        break;
                }
            }
        }

        //member count
        StringBuilder memberCountText = new StringBuilder("共");
        // A null count shows as 0, and 12 members give the text 共12人.
        long memberCount = mGroupDTO.getMemberCount() == null ? 0 : mGroupDTO.getMemberCount();
        memberCountText.append(memberCount).append("人");
        mViewBinding.tvMemberCount.setText(memberCountText.toString());

        //member nickname
        mViewBinding.tvMemberNickname.setText(mGroupDTO.getMemberNickName());

        // Type and role checks run last, after the basic fields, and they set mGroupDiscriminator
        // for the click handlers.
        updateUiByGroupTypeAndRole();
    }

    /**
     * Shows or hides rows by group kind and role, treating a null or unknown discriminator as
     * GROUP. The default branch handles GROUP: it shows the discussion info, makes the nickname
     * editable and shows delete-and-exit. FAMILY only makes the nickname editable, while
     * ENTERPRISE relabels the nickname row and keeps it disabled.
     */
    private void updateUiByGroupTypeAndRole(){
        if (mGroupDTO == null) {
            return;
        }

        mGroupDiscriminator = GroupDiscriminator.fromCode(mGroupDTO.getDiscriminator());
        if (mGroupDiscriminator == null) {
            mGroupDiscriminator = GroupDiscriminator.GROUP;
        }
        switch (mGroupDiscriminator) {
            default:
                mViewBinding.layoutDiscussionInfo.setVisibility(View.VISIBLE);
                mViewBinding.layoutChatInfo.setVisibility(View.GONE);
                mViewBinding.layoutMemberNickname.setEnabled(true);
                mViewBinding.ivNavigationNickname.setVisibility(View.VISIBLE);

                //解散群按钮：仅成员角色为4或5时显示
                if (mGroupDTO.getMemberRole() != null && (mGroupDTO.getMemberRole() == 4L || mGroupDTO.getMemberRole() == 5L)) {
                    mViewBinding.btnDissolve.setVisibility(View.VISIBLE);
                } else {
                    mViewBinding.btnDissolve.setVisibility(View.GONE);
                }
                mViewBinding.btnDeleteAndExit.setVisibility(View.VISIBLE);

                //有groupInfo，且为可显示的讨论组类型，才显示该字段
                if (mGroupDTO.getDiscussionGroupType() != null) {
                    DiscussionGroupType discussionGroupType = DiscussionGroupType.fromCode(mGroupDTO.getDiscussionGroupType());
                    if (discussionGroupType != null) {
                        if (mGroupDTO.getGroupInfo() != null) {
                            mViewBinding.layoutChatInfo.setVisibility(View.VISIBLE);
                            mViewBinding.tvChatInfoValue.setText(mGroupDTO.getGroupInfo());
                        }

                        switch (discussionGroupType) {
                            case FAMILY_DISCUSSION_GROUP:
                                mViewBinding.tvChatInfoTitle.setText(R.string.message_family_info);
                                mViewBinding.ivGroupchatAvatar.setVisibility(View.GONE);
                                break;

                            case ORGANIZATION_DISCUSSION_GROUP:
                                mViewBinding.tvChatInfoTitle.setText(R.string.message_company_info);
                                mViewBinding.ivGroupchatAvatar.setVisibility(View.GONE);
                                break;

                            default:
                                break;
                        }
                    }
                }
                break;

            case FAMILY:
                mViewBinding.layoutMemberNickname.setEnabled(true);
                mViewBinding.ivNavigationNickname.setVisibility(View.VISIBLE);
                break;

            case ENTERPRISE:
                //设置名称
                mViewBinding.tvNicknameTitle.setText(R.string.message_name);
                //不可编辑
                mViewBinding.layoutMemberNickname.setEnabled(false);
                mViewBinding.ivNavigationNickname.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * True when the TextView text differs from newContent.
     */
    private boolean hasChanged(TextView textView, String newContent) {
        return !textView.getText().toString().equals(newContent);
    }

    /**
     * Offers a single clear-records item; confirming clears the conversation of
     * mSessionIdentifier.
     */
    private void handleClearConversation() {
        ArrayList<BottomDialogItem> items = new ArrayList<>();
        items.add(new BottomDialogItem(INDEX_CAMERA, R.string.conversation_clear_records, 1));
        BottomDialog dialog = new BottomDialog(GroupChatDetailActivity.this, items, new BottomDialog.OnBottomDialogClickListener() {
            @Override
            public void onClick(BottomDialogItem item) {
                if (item.getId() == INDEX_CAMERA) {
                    TaltevoApp.getUserMessageApp().clearConversation(mSessionIdentifier);
                }
            }
        });
        dialog.show();
    }

    /**
     * 解散群聊
     */
    private void handleDissolveGroupChat() {
        // 确认是否解散群聊
        ArrayList<BottomDialogItem> items = new ArrayList<>();
        // Asks for confirmation before sending the dissolve request; the completion arrives in
        // onRestComplete.
        items.add(new BottomDialogItem(INDEX_CAMERA, R.string.confirm, 1));
        BottomDialog dialog = new BottomDialog(GroupChatDetailActivity.this, items, new BottomDialog.OnBottomDialogClickListener() {
            @Override
            public void onClick(BottomDialogItem item) {
                if (item.getId() == INDEX_CAMERA) {
                    GroupRequestManager.dissolveGroup(GroupChatDetailActivity.this, GroupChatDetailActivity.this, mGroupDTO);
                }
            }
        });
        dialog.setMessage(R.string.groupchat_dialog_hint_dissolve);
        dialog.show();
    }

    /**
     * Confirming leaves the group: an admin leaves through the privilege-transfer request, and
     * everyone else through the plain leave request.
     */
    private void handleDeleteGroupChat() {
        // 确认是否删除并退出讨论组
        ArrayList<BottomDialogItem> items = new ArrayList<>();
        items.add(new BottomDialogItem(INDEX_CAMERA, R.string.confirm, 1));
        BottomDialog dialog = new BottomDialog(GroupChatDetailActivity.this, items, new BottomDialog.OnBottomDialogClickListener() {
            @Override
            public void onClick(BottomDialogItem item) {
                if (item.getId() == INDEX_CAMERA) {
                    if (GroupUtils.isAdmin(mGroupDTO)) {
                        GroupRequestManager.quitAndTransferPrivilege(GroupChatDetailActivity.this, GroupChatDetailActivity.this, mGroupDTO);
                    } else {
                        GroupRequestManager.leaveGroup(GroupChatDetailActivity.this, GroupChatDetailActivity.this, mGroupDTO);
                    }
                }
            }
        });
        dialog.setMessage(R.string.groupchat_dialog_hint_delete_and_exit);
        dialog.show();
    }

    /**
     * Opens the member list that matches the group kind, and does nothing until the group data has
     * set mGroupDiscriminator. A null crowd id is sent as 0, and enterprise groups open the
     * organization contact route with the group's org id.
     */
    private void viewGroupMembers() {
        if (mGroupDiscriminator == null) {
            return;
        }

        switch (mGroupDiscriminator) {
            default:
                GroupMembersFragment.actionActivity(this, mGroupId.longValue(), mGroupDTO.getCrowdId() != null ? mGroupDTO.getCrowdId() : 0L);
                break;

            case FAMILY:
                FamilyMemberFragment.actionActivity(this, mGroupId);
                break;

            case ENTERPRISE:
                Router.open(new Route.Builder(this).path("zl://enterprise-contact/index").withParam("organizationId",
                        mGroupDTO.getOrgId())
                        .build());
                break;
        }
    }

    /*************************************************************************************
     * load from cache
     ************************************************************************************/
    private void loadGroupFromCache() {
        // Reads the cached GroupDTO on the app thread pool; the listener stores the result, which
        // may be null, and calls updateUI, which ignores null.
        mLoadCacheGroupFuture = TaltevoApp.getThreadPool().submit(new ThreadPool.Job<GroupDTO>() {
            @Override
            public GroupDTO run(ThreadPool.JobContext jc) {
                return GroupCacheSupport.getByGroupId(GroupChatDetailActivity.this, mGroupId);
            }
        }, new FutureListener<GroupDTO>() {
            @Override
            public void onFutureDone(Future<GroupDTO> future) {
                mGroupDTO = future.get();
                updateUI();
            }
        }, true);
    }

    /*************************************************************************************
     * rest callbacks
     ************************************************************************************/
    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Dispatches on the request id; every path returns true.
        switch (request.getId()) {
            case 1:
                // The server copy supersedes the cache, so a cache read still pending is
                // cancelled, and the fresh copy is stored back to the cache before the screen is
                // redrawn.
                if (mLoadCacheGroupFuture != null && !mLoadCacheGroupFuture.isCancelled()) {
                    mLoadCacheGroupFuture.cancel();
                }
                GetRestResponse getRestResponse = (GetRestResponse) response;
                mGroupDTO = getRestResponse.getResponse();
                GroupCacheSupport.update(this, mGroupDTO);
                updateUI();
                break;

            // Ids 2 and 3 end with the exit toast and id 4 with the disband toast; all three
            // delete the group's local messages and its cached group, then open the main screen.
            case 2:
            case 3:
                ToastManager.showToastShort(this, R.string.nc_exit_success);
                // 删除消息记录
                deleteGroupMessage();
                // 删除缓存
                GroupCacheSupport.deleteByGroupId(this, mGroupId);
                //退出群聊或解散群聊需跳转首页
                MainActivity.actionActivity(this);
                break;

            case 4:
                ToastManager.showToastShort(this, R.string.nc_disband_success);
                // 删除消息记录
                deleteGroupMessage();
                // 删除缓存
                GroupCacheSupport.deleteByGroupId(this, mGroupId);
                //退出群聊或解散群聊需跳转首页
                MainActivity.actionActivity(this);
                break;

            // These completions only trigger a refetch, so the screen redraws from the server
            // state.
            case 5:
            case 8:
                GroupRequestManager.getGroupInfo(this, this, mGroupId);
                break;

            case 6:
                // The mute flag is adopted only when present, but the snapshot is still updated
                // whenever the response carries a setting.
                UserNotificationSettingDTO updateSetting = ((UserUpdateUserNotificationSettingRestResponse) response).getResponse();
                if (updateSetting != null && updateSetting.getMuteFlag() != null) {
                    // Counts as muted only when the flag equals UserMuteNotificationFlag.MUTE's
                    // code.
                    mIsNotificationMute = updateSetting.getMuteFlag() == UserMuteNotificationFlag.MUTE.getCode();
                    saveAssistInfo();
                }

                updateMessageSnapshotMuteInfo(updateSetting);
                return true;

            case 7:
                UserNotificationSettingDTO setting = ((UserGetUserNotificationSettingRestResponse) response).getResponse();

                if (setting != null) {
                    // The listener is detached while the view is filled from the server, so
                    // programmatic changes cannot fire onCheckChanged and send the same setting
                    // back; it is reattached afterwards.
                    mViewBinding.timeperiodSettingView.setOnSettingListener(null);

                    // Server mute partitions are converted into the view's periods; the reverse
                    // conversion is used whenever the setting is sent.
                    List<TimePeriodSettingView.TimePeriod> timePeriods = ConversationUtils.mutePartitionsToTimePeriods(setting.getMutePartitions());
                    mViewBinding.timeperiodSettingView.setTimePeriods(timePeriods);

                    mIsNotificationMute = setting.getMuteFlag() != null && setting.getMuteFlag() == UserMuteNotificationFlag.MUTE.getCode();
                    mViewBinding.timeperiodSettingView.setNoDisturbOpen(mIsNotificationMute);
                    mViewBinding.timeperiodSettingView.setOnSettingListener(mOnTimePeriodSettingListener);

                    // Both local records, the assist info and the snapshot, are aligned with the
                    // server setting just applied.
                    saveAssistInfo();

                    updateMessageSnapshotMuteInfo(setting);
                }
                return true;

            default:
                break;
        }

        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // A progress indicator is shown only while requests 2, 3 or 4 run, but any request
        // finishing or quitting hides it. That includes the follow-up group update after an avatar
        // upload, which closes the progress opened in applyPortrait.
        int id = request.getId();
        switch (state) {
            case RUNNING:
                if (id == 2
                        || id == 3
                        || id == 4) {
                    showProgress();
                }
                break;

            case DONE:
            case QUIT:
                hideProgress();
                break;
        }
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        return false;
    }

    /*************************************************************************************
     * 上传头像
     ************************************************************************************/
    private void applyPortrait() {
        // Nothing is uploaded when the picker left no file at picPath.
        if (!(new File(picPath)).exists()) {
            return;
        }

        showProgress();
        // The upload's completion or failure returns to onUploadComplete or onUploadFailed on this
        // activity.
        UploadRequest request = new UploadRequest(this, picPath, this);
        request.setNeedCompress(needCompress);
        request.call();
    }

    @Override
    public void onUploadComplete(UploadRequest request, UploadRestResponse response) {
        // On success the URL becomes portraitKey and a group update is sent with the name cleared
        // from the command; the progress shown in applyPortrait is hidden when that request
        // reaches DONE.
        UploadedUri uploadedUri = response.getResponse();

        if (uploadedUri != null) {
            portraitKey = uploadedUri.getUrl();
            UpdateGroupCommand cmd = getUpdateGroupCommand();
            cmd.setName(null);
            GroupRequestManager.uploadGroupInfo(this, this, cmd);
        }
    }

    @Override
    public void onUploadFailed(UploadRequest request, String errDesc) {
        // The upload failed, so only the progress opened by applyPortrait needs closing.
        hideProgress();
    }

    /*************************************************************************************
     * other business methods(assist methods)
     ************************************************************************************/
    private UpdateGroupCommand getUpdateGroupCommand() {
        // Copies the editable fields from mGroupDTO when a group is loaded, then overrides the
        // avatar with portraitKey; with no group loaded the command carries only the id and
        // portraitKey.
        UpdateGroupCommand cmd = new UpdateGroupCommand();
        cmd.setGroupId(mGroupId);

        if (mGroupDTO != null) {
            cmd.setAvatar(mGroupDTO.getAvatar());
            cmd.setCategoryId(mGroupDTO.getCategoryId());
            cmd.setDescription(mGroupDTO.getDescription());
            cmd.setTag(mGroupDTO.getTag());
            cmd.setName(mGroupDTO.getName());
        }

        //更新下头像
        cmd.setAvatar(portraitKey);
        return cmd;
    }

    private UpdateGroupMemberCommand getUpdateGroupMemberCommand() {
        UpdateGroupMemberCommand cmd = new UpdateGroupMemberCommand();
        // With no group loaded the id is 0; the member is the current user, and the nickname is
        // taken from the label rather than from mGroupDTO.
        cmd.setGroupId(mGroupDTO == null ? 0 : mGroupDTO.getId());
        cmd.setMemberId(UserInfoCache.getUid());
        cmd.setMemberNickName(mViewBinding.tvMemberNickname.getText().toString());
        return cmd;
    }

    /*************************************************************************************
     * ChangeNotifier.ContentListener
     ************************************************************************************/
    @Override
    public void onContentDirty(Uri uri) {
        // Only the group-members cache URI triggers a refetch, and the comparison is by reference
        // to that constant.
        if (uri != null && uri == CacheProvider.CacheUri.GROUP_MEMBERS_CACHE) {
            GroupRequestManager.getGroupInfo(this, this, mGroupId);
        }
    }

    private final MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            // The avatar tap is refused while no group has loaded, because mGroupDiscriminator is
            // still null then.
            if (v.getId() == R.id.iv_groupchat_avatar) {
                // 企业群不能修改头像
                if (mGroupDiscriminator == null || mGroupDiscriminator == GroupDiscriminator.ENTERPRISE) {
                    return;
                }

                // The dialog is built once and reused; its AvatarListener picks a fresh temp path
                // on each choice.
                if (avatarDialog == null) {
                    ArrayList<BottomDialogItem> items = new ArrayList<>();
                    items.add(new BottomDialogItem(INDEX_CAMERA, R.string.picture_camera));
                    items.add(new BottomDialogItem(INDEX_ALBUM, R.string.picture_album));
                    avatarDialog = new BottomDialog(GroupChatDetailActivity.this, items, new AvatarListener());
                }
                avatarDialog.show();

            } else if (v.getId() == R.id.layout_qrcode) {
                if (mGroupDTO != null) {
                    // The QR screen receives the whole group serialized to JSON.
                    GroupChatQrCodeActivity.actionActivity(GroupChatDetailActivity.this, GsonHelper.toJson(mGroupDTO));
                }
            } else if (v.getId() == R.id.layout_groupchat_members) {
                viewGroupMembers();

            } else if (v.getId() == R.id.layout_member_nickname) {
                // The nickname editor opens prefilled with the current label text, and its result
                // returns under REQUEST_NICKNAME.
                startActivityForResult(TextEditorActivity.buildIntent(GroupChatDetailActivity.this, REQUEST_NICKNAME,
                        R.string.groupchat_member_nickname,
                        R.string.groupchat_nickname_input_hint,
                        R.string.groupchat_text_limit,
                        mViewBinding.tvMemberNickname.getText().toString(),
                        15,
                        true,
                        false), REQUEST_NICKNAME);

            } else if (v.getId() == R.id.layout_clear_conversation) {
                handleClearConversation();

            } else if (v.getId() == R.id.btn_dissolve) {
                handleDissolveGroupChat();

            } else if (v.getId() == R.id.btn_delete_and_exit) {
                handleDeleteGroupChat();

            } else if (v.getId() == R.id.layout_report) {
                // The report subject uses the alias when the name was flagged as empty and the
                // name otherwise, or an empty string when no group is loaded; a null group id is
                // sent as 0.
                String feedbackTitle;
                if (mGroupDTO != null) {
                    if (mGroupDTO.getIsNameEmptyBefore() != null && mGroupDTO.getIsNameEmptyBefore().byteValue() == TrueOrFalseFlag.TRUE.getCode().byteValue()) {
                        feedbackTitle = mGroupDTO.getAlias();
                    } else {
                        feedbackTitle = mGroupDTO.getName();
                    }
                } else {
                    feedbackTitle = "";
                }
                ReportActivity.actionActivity(GroupChatDetailActivity.this, ReportConstant.FEEDBACK_TYPE_REPORT, FeedbackTargetTypeEnum.MESSAGE.getCode(), mGroupId == null ? 0 : mGroupId, (byte) 2, "", getString(R.string.conversation_report_subject_group_conversation, feedbackTitle));
            }
        }
    };

    /**
     * Handles the avatar dialog: it prepares a timestamped temp JPEG path, then launches the
     * camera or album picker to write to it. A camera pick without permission first requests it
     * under code 4, and onPermissionGranted then launches the camera with the same picPath.
     */
    private class AvatarListener implements BottomDialog.OnBottomDialogClickListener {
        @Override
        public void onClick(BottomDialogItem item) {
            // An item with id 65536 ends here, before any temp path is made.
            if (item.id == 65536) {
                return;
            }

            // The timestamp in the file name gives each pick its own file.
            File tempFile = ZlFileManager.getTempFile(TaltevoApp.getContext(), "portrait_tmp_" + System.currentTimeMillis() + ".jpg");
            // picPath is replaced on each choice, so a later choice overrides an earlier one
            // before the picker returns.
            picPath = tempFile.toString();

            if (item.id == INDEX_CAMERA) {
                // camera
                if (!PermissionUtils.hasPermissionForCamera(GroupChatDetailActivity.this)) {
                    PermissionUtils.requestPermissions(GroupChatDetailActivity.this, PermissionUtils.PERMISSION_CAMERA, 4);
                } else {
                    PicturePicker.action(GroupChatDetailActivity.this, REQUEST_PORTRAIT, PicturePicker.TYPE.TYPE_CAMERA, 1024, 1024, picPath);
                }
            } else if (item.id == INDEX_ALBUM) {
                // album
                PicturePicker.action(GroupChatDetailActivity.this, REQUEST_PORTRAIT, PicturePicker.TYPE.TYPE_ALBUM, 1024, 1024, picPath);
            }
        }
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        // Code 4 is the camera request from AvatarListener, and picPath is still the path set
        // there.
        if (requestCode == 4) {
            PicturePicker.action(this, REQUEST_PORTRAIT, PicturePicker.TYPE.TYPE_CAMERA, 1024, 1024, picPath);
        }
    }

    @Override
    public void onPermissionDenied(int requestCode) {
        // Any denial shows the permission dialog for the same request code.
        PermissionUtils.showPermissionDialog(R.string.flavor_app_name, this, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // PermissionUtils handles the result first, and the default handling runs only when it
        // reports false.
        if (PermissionUtils.onRequestPermissionResult(requestCode, permissions, grantResults, this)) {
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Stores this session's mute state under a key built from the group id; for example, group 42
     * muted gives the key group/message/mute/42 with value 1, and the value is 0 when not muted.
     */
    private void saveAssistInfo() {
        AssistInfo assistInfo = new AssistInfo();
        assistInfo.sessionIdentifier = mSessionIdentifier;
        assistInfo.tagKey = "group/message/mute/" + mGroupId;
        assistInfo.tagValue = String.valueOf(mIsNotificationMute ? 1 : 0);
        TaltevoApp.getUserMessageApp().getAssistInfoProvider().saveInfo(assistInfo);
    }

    /**
     * Copies the mute flag and mute partitions into this session's conversation snapshot; a null
     * setting or a missing snapshot changes nothing.
     */
    private void updateMessageSnapshotMuteInfo(UserNotificationSettingDTO userNotificationSetting) {
        if (userNotificationSetting == null) {
            return;
        }
        MessageSnapshot snapshot = ConversationUtils.getMessageSnapshots(this, mSessionIdentifier);
        if (snapshot != null) {
            // The snapshot counts as muted only when the flag equals TrueOrFalseFlag.TRUE's code.
            snapshot.isMute = userNotificationSetting.getMuteFlag() != null && userNotificationSetting.getMuteFlag().equals(TrueOrFalseFlag.TRUE.getCode());
            snapshot.mutePartitions = userNotificationSetting.getMutePartitions();
            ConversationUtils.updateSnapshots(this, snapshot);
        }
    }

    private void deleteGroupMessage() {
        // A group id of 0, which is what a missing extra produces, skips the deletion.
        if (mGroupId == 0) {
            return;
        }
        // Looks up the group session by id; when none exists, no messages are deleted.
        MessageSession messageSession = TaltevoApp.getUserMessageApp().getMessageSessionManager().getGroupSession(mGroupId, null);
        if (messageSession != null) {
            TaltevoApp.getUserMessageApp().deleteMessage(messageSession.getSessionIdentifier());
        }
    }

    /**
     * Opens the period editor in a full panel. args is null when adding, and otherwise holds the
     * identifier and the existing bounds; the editor's result is handled in
     * onConfirmDisturbTimePeriodSettingEvent. The dialog status callbacks do nothing.
     */
    private void showTimePeriodSetting(Bundle args) {
        new PanelFullDialog.Builder(this)
                .setPanelBackgroundColor(ContextCompat.getColor(this, R.color.activity_bg))
                .setPanelFragmentBuilder(TimePeriodSettingFragment.newBuilder(args))
                .setOnDialogStatusListener(new OnDialogStatusListener() {
                    @Override
                    public void onShow() {
                    }

                    @Override
                    public void onDismiss() {
                    }
                })
                .show();
    }

    /**
     * The period row being edited; it is set by onPeriodClick and cleared once a matching event
     * has been applied.
     */
    private TimePeriodSettingView.ItemViewHolder mCurrentTimePeriodHolder;
    /**
     * Links the period view to the server: toggling the switch sends the full setting at once,
     * while tapping a period or the add row only opens the editor.
     */
    private TimePeriodSettingView.OnSettingListener mOnTimePeriodSettingListener = new TimePeriodSettingView.OnSettingListener() {
        @Override
        public void onCheckChanged(boolean isCheck) {
            // isCheck is not used; the switch state is read back from the view together with all
            // periods.
            GroupRequestManager.updateNotificationSetting(GroupChatDetailActivity.this, GroupChatDetailActivity.this,
                    mGroupId, mViewBinding.timeperiodSettingView.isNoDisturbOpen(),
                    ConversationUtils.timePeriodsToMutePartitions(mViewBinding.timeperiodSettingView.getTimePeriods()));
        }

        @Override
        public void onPeriodClick(TimePeriodSettingView.ItemViewHolder holder) {
            mCurrentTimePeriodHolder = holder;
            Bundle args = new Bundle();
            if (mCurrentTimePeriodHolder != null) {
                // The holder's hash code is the identifier the event handler matches against; only
                // non-null bounds are passed, so unset ends arrive as missing keys.
                args.putLong("identifier", mCurrentTimePeriodHolder.hashCode());
                TimePeriodSettingView.TimePeriod timePeriod = holder.getTimePeriod();
                if (timePeriod != null) {
                    if (timePeriod.getStartTime() != null) {
                        args.putLong("startTime", timePeriod.getStartTime());
                    }
                    if (timePeriod.getEndTime() != null) {
                        args.putLong("endTime", timePeriod.getEndTime());
                    }
                }
            }
            showTimePeriodSetting(args);
        }

        @Override
        public void onAddClick() {
            // No identifier is passed, and the event handler treats a null or 0 identifier as
            // adding a period.
            showTimePeriodSetting(null);
        }
    };
}
