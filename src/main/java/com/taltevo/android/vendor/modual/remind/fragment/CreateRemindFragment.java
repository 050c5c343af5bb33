/*
 * Drives a full-height panel form that creates a reminder, edits an existing one, or creates one
 * with an invited colleague already in the share list. The three static builders put arguments in
 * a Bundle, and parseData turns them into fields during onCreate. initViews then fills the form,
 * loads the stored reminder when editing, and wires listeners. Pickers report back in two ways:
 * activity results for contacts and the map, and EventBus events for notice, category and repeat.
 * Each UI change refreshes the labels, recomputes isEditChange and the submit button state, and
 * may refetch the reflect count. Every network call shares this class as RestCallback, and the
 * callbacks tell the calls apart by the integer id set on each request.
 */
package com.taltevo.android.vendor.modual.remind.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import com.amap.api.maps.model.LatLng;
import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.cache.RemindTrusteesCache;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.oa.contacts.v7.ContactsTempData;
import com.taltevo.android.oa.contacts.v7.models.OAContactsSelectParameter;
import com.taltevo.android.oa.contacts.v7.models.select.OAContactsItem;
import com.taltevo.android.oa.contacts.v7.pages.OAContactsSelectActivity;
import com.taltevo.android.oa.contacts.v7.utils.ContactDataConvertor;
import com.taltevo.android.rest.org.FindArchivesContactRequest;
import com.taltevo.android.sdk.map.CoordinateConverter;
import com.taltevo.android.sdk.map.model.EHAddress;
import com.taltevo.android.sdk.map.ui.MapSelectorActivity;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.ObservableNestedScrollView;
import com.taltevo.android.sdk.widget.SubmitMaterialButton;
import com.taltevo.android.sdk.widget.dialog.timepicker.TimePickerDialog;
import com.taltevo.android.sdk.widget.dialog.timepicker.TimePickerDialogCallback;
import com.taltevo.android.sdk.widget.panel.base.BasePanelFullFragment;
import com.taltevo.android.sdk.widget.panel.base.PanelTitleView;
import com.taltevo.android.sdk.widget.panel.dialog.ActionPanelDialog;
import com.taltevo.android.sdk.widget.panel.dialog.OnActionPanelItemClickListener;
import com.taltevo.android.utils.DateUtils;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.PermissionUtils;
import com.taltevo.android.utils.TintUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.ValidatorUtil;
import com.taltevo.android.vendor.modual.remind.Colleague;
import com.taltevo.android.vendor.modual.remind.RemindUtils;
import com.taltevo.android.vendor.modual.remind.activity.RemindTableActivity;
import com.taltevo.android.vendor.modual.remind.activity.RemindWorkmateGroupActivity;
import com.taltevo.android.vendor.modual.remind.adapter.RemindSelectedTrusteeAdapter;
import com.taltevo.android.vendor.modual.remind.event.SelectRemindCategoryEvent;
import com.taltevo.android.vendor.modual.remind.event.SelectRemindNoticeEvent;
import com.taltevo.android.vendor.modual.remind.event.SelectRemindRepeatEvent;
import com.taltevo.android.vendor.modual.remind.request.CreateRemindRequest;
import com.taltevo.android.vendor.modual.remind.request.GetCountOfRemindTimeReflectRequest;
import com.taltevo.android.vendor.modual.remind.request.GetRemindDetailRequest;
import com.taltevo.android.vendor.modual.remind.request.ListRemindTrusteesListRequest;
import com.taltevo.android.vendor.modual.remind.request.UpdateRemindRequest;
import com.taltevo.android.vendor.modual.remind.view.SelectTrusteePopupView;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.corebase.rest.remind.RemindGetCountOfRemindTimeReflectRestResponse;
import com.taltevo.corebase.rest.remind.RemindGetRemindDetailRestResponse;
import com.taltevo.officeauto.rest.archives.ArchivesContactDTO;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.neworganization.FindArchivesContactCommand;
import com.taltevo.rest.neworganization.FindArchivesContactRestResponse;
import com.taltevo.rest.orgmember.dto.SimpleOrgMemberDTO;
import com.taltevo.rest.remind.GetRemindCommand;
import com.taltevo.rest.remind.RemindColleagueGroupDTO;
import com.taltevo.rest.remind.RemindDTO;
import com.taltevo.rest.remind.RemindSettingDTO;
import com.taltevo.rest.remind.ShareMemberDTO;
import com.taltevo.rest.remind.command.CreateRemindCommand;
import com.taltevo.rest.remind.command.GetCountOfRemindTimeReflectCommand;
import com.taltevo.rest.remind.command.ListRemindTrusteesListCommand;
import com.taltevo.rest.remind.command.UpdateRemindCommand;
import com.taltevo.rest.remind.constants.FixRemindType;
import com.taltevo.rest.remind.constants.RemindDataType;
import com.taltevo.rest.remind.dto.RemindRepeatTypeDTO;
import com.taltevo.rest.remind.dto.RemindTagsDTO;
import com.taltevo.rest.remind.dto.RemindTrusteesDTO;
import com.taltevo.rest.remind.response.RemindTimeReflectDTO;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.XPopupCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Holds all form state in fields that the UI callbacks and the REST callbacks both read and write,
 * so every update runs on the main thread through listeners, EventBus MAIN subscribers or
 * RestCallback methods.
 */
public class CreateRemindFragment extends BasePanelFullFragment implements RestCallback, PermissionUtils.PermissionListener {

    /**
     * Passed to the contacts picker and compared in onActivityResult to tell a single-member
     * selection from a group selection.
     */
    private static final int REQUEST_CODE_CHOOSE_MEMBER = 1;
    private static final int REQUEST_CODE_CHOOSE_MEMBER_GROUP = 2;
    /**
     * Has the same value as REQUEST_CODE_CHOOSE_MEMBER, but it is only compared in the permission
     * callbacks, which are a separate path from onActivityResult.
     */
    private static final int REQUEST_CODE_PERMISSION_LOCATION = 1;
    /**
     * REST ids are set on each request with setId and read back in onRestComplete, onRestError and
     * onRestStateChanged to pick the handling branch.
     */
    private static final int REST_ID_CREATE_REMIND = 1;
    /**
     * Used when the owner's detail id has to be resolved before the member picker can open; on
     * success the branch goes on to addMembers.
     */
    private static final int REST_FIND_ARCHIVES_CONTACT = 2;
    /**
     * Used when the invited user's detail id or name is missing; the response only fills the
     * invite fields.
     */
    private static final int REST_FIND_ARCHIVES_CONTACT_INVITE = 3;
    private static final int REST_GET_DETAIL = 4;
    private static final int REST_UPDATE_REMIND = 5;
    private static final int REST_GET_COUNT_OF_REMIND_TIME_REFLECT = 6;

    private UiProgress uiProgress;
    /**
     * Day to prefill, in epoch milliseconds; parseData stores 0 when the argument is absent, and
     * initTime then substitutes the current time.
     */
    private Long createDate;
    /**
     * Starts from the workbench org and is replaced by the "organizationId" argument when one is
     * supplied.
     */
    private Long organizationId = WorkbenchHelper.getOrgId(); //组织id
    private View layoutRunningHolder;
    private EditText editTitle;
    private TextView tvStartDate;
    private TextView tvStartTime;
    private TextView tvEndDate;
    private TextView tvEndTime;
    private TextView tvSameDate;
    private EditText editAddress;
    private ImageView ivAddress;
    private TextView tvSharingMember; //分享成员
    private TextView tvReflect; //反射人数
    private TextView tvNotice;  //提醒方式
    private TextView tvCategory;
    private ViewGroup layoutRepeat;
    private TextView tvRepeat;
    private EditText editRemark;
    private SubmitMaterialButton buttonSubmit;
    private PanelTitleView panelTitleView;
    private SelectTrusteePopupView selectTrusteePopupView;
    private RemindTrusteesDTO currentTrusteesDTO;
    private List<RemindTrusteesDTO> trusteesList;
    /**
     * Owner the reminder is created for; trustee selection and the archive-contact lookup can both
     * change it, and it is sent as targetId on create and update.
     */
    private Long targetUserId; //用来标示创建人，默认是当前用户
    /**
     * Read with Bundle.getLong, so it is 0 when the argument is missing; a null or 0 value makes
     * the sharing row look it up before opening the picker.
     */
    private Long targetUserDetailId;//创建人对应的 detailId

    private Long inviteUserId; //用来标示邀请人的id
    private Long inviteUserDetailId;//邀请人对应的 detailId
    private String inviteUserName; //邀请人名称
    /**
     * True when a non-zero inviteUserId arrived in the arguments; it seeds shareMemberDTOS in
     * parseData and can trigger a contact lookup in initViews.
     */
    private boolean isInviteUser;

    /**
     * Set once in parseData; it chooses between the update and create requests, turns off the
     * trustee dropdown, and enables change tracking.
     */
    private boolean isEdit; //用来标示是否是编辑
    /**
     * 传入的 RemindID，不为空说明需要调用编辑接口
     */
    private Long remindId; //用来计算是否是编辑，需要调用编辑接口用到
    /**
     * Either this or a non-zero remindId puts the fragment in edit mode; both are sent to the
     * detail request and to the notice and category pickers.
     */
    private String remindIdentifier; //用来计算是否是编辑，需要调用编辑接口用到
    /**
     * Notice type id; null or 0 means no notice is selected, and updateTvNotice then clears both
     * the name and the label.
     */
    private Integer remainTypeId;
    private String remindTagName;
    private Long remindTagId;
    /**
     * Repeat type id; null or 0 means no repeat. A repeated reminder whose value differs from the
     * stored one is always submitted as a feature change.
     */
    private Byte repeatType;
    private String repeatName;
    /**
     * Start and end are epoch milliseconds. The pickers keep start no later than end and keep the
     * span within one calendar year.
     */
    private long startTime;
    private long endTime;
    /**
     * A location counts as set only when both coordinates are non-zero; updateEditAddress uses
     * this to choose the icon tint and text colour.
     */
    private double longitude = 0;
    private double latitude = 0;
    private String addressName;
    /**
     * Stays null in create mode. Every edit-change comparison and the update request need it, so
     * submitting is ignored until the detail response has filled it.
     */
    private RemindDTO remindDTO;//编辑时的原始数据
    /**
     * updateView replaces the list with the one from the detail DTO, which can be null. Readers
     * here guard with CollectionUtils or null checks.
     */
    private List<ShareMemberDTO> shareMemberDTOS = new ArrayList<>();//分享成员
    /**
     * Each update method overwrites this with the result of comparing only its own field with
     * remindDTO, and updateTvSharing sets it to true outright. It therefore holds the outcome of
     * the last update that ran.
     */
    private boolean isEditChange;
    private String remainTypeName;
    /**
     * 获取当前提醒对应的 反射人数
     */
    private GetCountOfRemindTimeReflectRequest getCountOfRemindTimeReflectRequest;

    /**
     * Leaves null values out of the Bundle, so parseData falls back to its defaults: current uid,
     * workbench org, and 0 for the rest.
     */
    public static BasePanelFullFragment.Builder create(Long organizationId, Long targetUserId, Long targetUserDetailId, Long createDate) {
        Bundle arguments = new Bundle();
        if (organizationId != null)
            arguments.putLong("organizationId", organizationId);
        if (targetUserId != null)
            arguments.putLong("targetUserId", targetUserId);
        if (targetUserDetailId != null)
            arguments.putLong("targetUserDetailId", targetUserDetailId);
        if (createDate != null)
            arguments.putLong("createDate", createDate);
        BasePanelFullFragment.Builder builder = new BasePanelFullFragment.Builder();
        return builder.setPanelArguments(arguments).setPanelClassName(CreateRemindFragment.class.getName());
    }

    /**
     * A non-zero remindId or a non-null remindIdentifier makes parseData set isEdit. No createDate
     * is passed, because updateView takes the times from the stored reminder.
     */
    public static BasePanelFullFragment.Builder edit(Long organizationId, Long remindId, String remindIdentifier, Long targetUserId, Long targetUserDetailId) {
        Bundle arguments = new Bundle();
        if (organizationId != null)
            arguments.putLong("organizationId", organizationId);
        if (remindId != null)
            arguments.putLong("remindId", remindId);
        if (remindIdentifier != null)
            arguments.putString("remindIdentifier", remindIdentifier);
        if (targetUserId != null)
            arguments.putLong("targetUserId", targetUserId);
        if (targetUserDetailId != null)
            arguments.putLong("targetUserDetailId", targetUserDetailId);
        BasePanelFullFragment.Builder builder = new BasePanelFullFragment.Builder();
        return builder.setPanelArguments(arguments).setPanelClassName(CreateRemindFragment.class.getName());
    }

    /**
     * The invite name is always stored, even when null; a missing detail id or empty name later
     * triggers an archive-contact lookup for inviteUserId.
     */
    public static BasePanelFullFragment.Builder invite(Long organizationId, Long inviteUserId, Long inviteUserDetailId, String inviteUserName, Long createDate) {
        Bundle arguments = new Bundle();
        if (organizationId != null)
            arguments.putLong("organizationId", organizationId);
        if (inviteUserId != null)
            arguments.putLong("inviteUserId", inviteUserId);
        if (inviteUserDetailId != null)
            arguments.putLong("inviteUserDetailId", inviteUserDetailId);
        if (createDate != null)
            arguments.putLong("createDate", createDate);
        arguments.putString("inviteUserName", inviteUserName);
        BasePanelFullFragment.Builder builder = new BasePanelFullFragment.Builder();
        return builder.setPanelArguments(arguments).setPanelClassName(CreateRemindFragment.class.getName());
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.fragment_create_remind_laoyut;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered check stops a second register call from throwing if onCreate runs again
        // on the same instance; onDestroyView unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Runs in onCreate, before any view callback, so trusteesList, isEdit and the target ids
        // are ready when createPanelTitleView and initViews read them.
        parseData();
    }

    @Override
    public void closeDialog() {
        // The confirmation dialog appears only in edit mode with isEditChange true; in create
        // mode, or with nothing changed, the panel closes at once.
        if (isEdit && isEditChange) {
            new ActionPanelDialog.Builder(getActivity())
                    .setConfirmTypeItem(ActionPanelDialog.createConfirmTypeItem(getString(R.string.remind_give_up_modify), ActionPanelDialog.Item.OperationStyle.NORMAL))
                    .setTitle(getString(R.string.remind_confirm_give_up_modify))
                    .setItemClickListener(new OnActionPanelItemClickListener() {
                        @Override
                        protected void onMildClick(ActionPanelDialog.Item item) {
                            // Only the confirm item closes the panel; dismissing the dialog any
                            // other way leaves the form open.
                            superCloseActivity();
                        }
                    })
                    .show();
        } else {
            superCloseActivity();
        }
    }

    private void updateSubmitButton() {
        // The title counts as empty when it is null or only whitespace, so a title of "   " keeps
        // the button disabled.
        boolean isNullTitle = editTitle.getText() == null || TextUtils.isEmpty(editTitle.getText().toString().trim());
        // Example: editing with no change and title "A" gives (false or false) and true, which is
        // false, so state 0; in create mode any non-blank title gives state 1.
        boolean enable = (!isEdit || isEditChange) && !isNullTitle;
        buttonSubmit.updateState(enable ? 1 : 0);
    }

    private void superCloseActivity() {
        // Calls the base close directly, skipping the unsaved-changes prompt in the override
        // above.
        super.closeDialog();
    }

    private String getListRemindTrusteeRequestApiKey() {
        ListRemindTrusteesListCommand command = new ListRemindTrusteesListCommand();
        command.setOwnerId(organizationId);
        // Builds the trustee-list request only to get its api key, which is the cache key that
        // RemindTrusteesCache uses.
        return new ListRemindTrusteesListRequest(getContext(), command).getApiKey();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters here rather than in onDestroy, so no picker event reaches this fragment
        // after its views are gone.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Removes a pending delayed close posted after a successful submit, so it cannot run
        // closeDialog on a destroyed view.
        editTitle.removeCallbacks(closeRunnable);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful member-picker result lands here; a cancel leaves the current share
        // list untouched.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_CHOOSE_MEMBER) {
            //多选默认是这个返回类型
            List<OAContactsItem> contactsItems = ContactsTempData.INSTANCE.getSelectedContacts();
            // The list can be null after updateView copied a null share list from the detail DTO.
            if (shareMemberDTOS == null) {
                shareMemberDTOS = new ArrayList<>();
            }
            // The picker's selection replaces the share list; it is not merged with the current
            // one.
            shareMemberDTOS.clear();
            for (OAContactsItem contactsItem : contactsItems) {
                // Items that ContactDataConvertor cannot turn into a member DTO are skipped, so
                // the share list can end up shorter than the selection.
                SimpleOrgMemberDTO memberDTO = ContactDataConvertor.toMemberDto(contactsItem);
                if (memberDTO == null) {
                    continue;
                }
                ShareMemberDTO shareMemberDTO = new ShareMemberDTO();
                // Maps the member's targetId to userId and detailId to sourceId, the same pairing
                // addMembers reverses when preselecting.
                shareMemberDTO.setUserId(memberDTO.getTargetId());
                shareMemberDTO.setContactAvatar(memberDTO.getUserAvatarUrl());
                shareMemberDTO.setSourceId(memberDTO.getDetailId());
                shareMemberDTO.setSourceName(memberDTO.getContactName());
                shareMemberDTOS.add(shareMemberDTO);
            }
            // Refreshes the label, which also marks the form changed, then asks the server for the
            // reflect count of the new member set.
            updateTvSharing();
            getCountOfRemindTimeReflectRequest();
        }

        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_CHOOSE_MEMBER_GROUP) {
            // A group result carries the group as JSON in the "colleagueGroup" extra; a missing
            // intent or an unparseable group leaves the list as it was.
            if (data == null) {
                return;
            }
            RemindColleagueGroupDTO remindColleagueGroupDTO = GsonHelper.fromJson(data.getStringExtra("colleagueGroup"), RemindColleagueGroupDTO.class);
            if (remindColleagueGroupDTO == null) {
                return;
            }
            if (shareMemberDTOS == null) {
                shareMemberDTOS = new ArrayList<>();
            }
            shareMemberDTOS.clear();
            // The group's members replace the list; a group with no members leaves it empty, and
            // the count request then just hides the reflect text.
            if (remindColleagueGroupDTO.getShareToMembers() != null) {
                shareMemberDTOS.addAll(remindColleagueGroupDTO.getShareToMembers());
            }
            updateTvSharing();
            getCountOfRemindTimeReflectRequest();
        }
    }

    private void parseData() {
        // Set before the argument check, so the owner is the logged-in user even when the fragment
        // has no arguments.
        targetUserId = UserInfoCache.getUid();//默认是登录用户
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        // Bundle.getLong returns 0 for a missing key, so in create mode remindId is 0, not null;
        // the isEdit test below accounts for that.
        remindId = arguments.getLong("remindId");
        remindIdentifier = arguments.getString("remindIdentifier");
        createDate = arguments.getLong("createDate", 0L);
        // The current field values serve as defaults, so a missing argument keeps the workbench
        // org and the logged-in uid.
        organizationId = arguments.getLong("organizationId", organizationId);
        targetUserId = arguments.getLong("targetUserId", targetUserId);
        targetUserDetailId = arguments.getLong("targetUserDetailId");

        inviteUserId = arguments.getLong("inviteUserId");
        inviteUserDetailId = arguments.getLong("inviteUserDetailId");
        inviteUserName = arguments.getString("inviteUserName");
        // getLong never returns null here, so in practice this reduces to the non-zero check.
        isInviteUser = inviteUserId != null && inviteUserId != 0;
        // Seeds the share list with the invited user. The id, detail id and name come straight
        // from the arguments and may be 0 or null until a lookup fills them.
        if (isInviteUser) {
            if (shareMemberDTOS == null) {
                shareMemberDTOS = new ArrayList<>();
            }
            ShareMemberDTO shareMemberDTO = new ShareMemberDTO();
            shareMemberDTO.setUserId(inviteUserId);
            shareMemberDTO.setSourceId(inviteUserDetailId);
            shareMemberDTO.setSourceName(inviteUserName);
            shareMemberDTOS.add(shareMemberDTO);
        }
        // Example: remindId 0 with identifier "x" is edit mode; remindId 0 with a null or empty
        // identifier is create mode.
        isEdit = (remindId != null && remindId != 0) || !Utils.isNullString(remindIdentifier);
        // Reads the trustee list from the local cache only; an empty or missing cache disables the
        // owner dropdown and the trustee title form.
        trusteesList = RemindTrusteesCache.getRemindTrusteesDTOS(getContext(), getListRemindTrusteeRequestApiKey());
        if (CollectionUtils.isNotEmpty(trusteesList)) {
            // Inserts an entry for the current user at index 0 with the localized "mine" name. It
            // has no detail id, so picking it sets targetUserDetailId to that entry's value.
            RemindTrusteesDTO mine = new RemindTrusteesDTO();//将自己插入到第一条
            mine.setTargetContactName(getString(R.string.remind_mine));
            mine.setTargetUid(UserInfoCache.getUid());
            trusteesList.add(0, mine);
            // Selects the list entry whose uid matches targetUserId; with no match
            // currentTrusteesDTO stays null, and getTitle later falls back to index 0.
            for (RemindTrusteesDTO dto : trusteesList) {
                if (dto != null && targetUserId.equals(dto.getTargetUid())) {
                    currentTrusteesDTO = dto;
                    break;
                }
            }
        }
    }

    private String getTitle() {
        String title;
        // The title names the owner only when trustees exist. As a side effect it sets
        // currentTrusteesDTO to the first entry (the current user) if none was matched.
        if (isEdit) {
            if (CollectionUtils.isNotEmpty(trusteesList)) {
                if (currentTrusteesDTO == null) {
                    currentTrusteesDTO = trusteesList.get(0);
                }
                title = getString(R.string.edit_trustee_remind_title, currentTrusteesDTO.getTargetContactName());
            } else {
                title = getString(R.string.edit_remind_title);
            }
        } else {
            if (CollectionUtils.isNotEmpty(trusteesList)) {
                if (currentTrusteesDTO == null) {
                    currentTrusteesDTO = trusteesList.get(0);
                }
                title = getString(R.string.create_trustee_remind_title, currentTrusteesDTO.getTargetContactName());
            } else {
                title = getString(R.string.create_remind_title);
            }
        }
        return title;
    }

    @Override
    protected PanelTitleView createPanelTitleView() {
        // The submit button sits in a custom menu view and starts at state 0; updateSubmitButton
        // and the REST state callbacks change it later.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.menu_remind_create_done, null);
        buttonSubmit = v.findViewById(R.id.btn_done);
        buttonSubmit.updateState(0);
        panelTitleView = new PanelTitleView.Builder(getActivity())
                .setTitle(getTitle())
                .setNavigatorType(1)
                .addMenuItem(v, new MildClickListener() {
                    @Override
                    public void onMildClick(View v) {
                        // Hides the keyboard before opening dialogs or sending the request, so
                        // that pending text edits are committed.
                        hideSoftKeyBoard();
                        if (isEdit) {
                            // In edit mode a tap before the detail response arrives does nothing,
                            // because the update needs remindDTO's id and identifier.
                            if (remindDTO == null) {
                                return;
                            }
                            //重复提醒修改
                            if (RemindDataType.REPEATED_REMIND == RemindDataType.fromCode(remindDTO.getRemindDataType())) {
                                // A stored null repeat type is compared as 0. Example: stored 2
                                // and current 2 are equal, so the user picks "this day only" or
                                // "the whole series"; stored 2 against current 3 goes straight to
                                // a feature-change confirmation.
                                if (!Byte.valueOf(remindDTO.getRepeatType() == null ? 0 : remindDTO.getRepeatType()).equals(repeatType)) {
                                    //重复特征已变更，弹窗确认修改重复特征
                                    new ActionPanelDialog.Builder(getActivity())
                                            .setConfirmTypeItem(ActionPanelDialog.createConfirmTypeItem(getString(R.string.edit),
                                                    ActionPanelDialog.Item.OperationStyle.NORMAL))
                                            .setTitle(getString(R.string.remind_modify_feature_confirm))
                                            .setItemClickListener(new OnActionPanelItemClickListener() {
                                                @Override
                                                protected void onMildClick(ActionPanelDialog.Item item) {
                                                    //点击 修改，重复特征
                                                    updateRemindRequest(FixRemindType.FEATURE.getCode());
                                                }
                                            })
                                            .show();
                                } else {
                                    List<ActionPanelDialog.Item> items = new ArrayList<>();
                                    // List item ids 1 and 2 are matched in the click listener
                                    // below to the ONLY_TODAY and FEATURE fix types.
                                    items.add(ActionPanelDialog.createListTypeItem(1, getString(R.string.remind_modify_current_only), null, null, 0));
                                    items.add(ActionPanelDialog.createListTypeItem(2, getString(R.string.remind_modify_feature), null, null, 0));
                                    //弹窗提示 “仅修改该日的事件” 还是只修改重复特征
                                    new ActionPanelDialog.Builder(getActivity())
                                            .setListTypeItems(items)
                                            .setTitle(getString(R.string.remind_repeat_remind_tip))
                                            .setItemClickListener(new OnActionPanelItemClickListener() {
                                                @Override
                                                protected void onMildClick(ActionPanelDialog.Item item) {
                                                    //点击 仅修改当日
                                                    if (item.getId() == 1) {
                                                        updateRemindRequest(FixRemindType.ONLY_TODAY.getCode());
                                                    } else if (item.getId() == 2) {
                                                        updateRemindRequest(FixRemindType.FEATURE.getCode());
                                                    }
                                                }
                                            })
                                            .show();
                                }
                            } else {
                                //单次提醒修改
                                updateRemindRequest(null);
                            }
                        } else {
                            // Create mode sends no confirmation and no fix type; the title check
                            // in updateSubmitButton is what keeps an empty reminder from being
                            // sent.
                            createRemindRequest();
                        }
                    }
                })
                .createTitleView();
        return panelTitleView;
    }

    @Override
    protected void initViews() {
        // Empty, error and network-blocked states all retry the same detail request; only edit
        // mode ever leaves the loaded state, since create mode calls loadingSuccess at once.
        uiProgress = new UiProgress(getContext(), new UiProgress.Callback() {
            @Override
            public void todoAfterEmpty() {
                getDetailRequest();
            }

            @Override
            public void todoAfterError() {
                getDetailRequest();
            }

            @Override
            public void todoAfterNetworkBlocked() {
                getDetailRequest();
            }
        });
        // UiProgress overlays layout_root and swaps layout_content with its loading, empty and
        // error views.
        uiProgress.attach((ViewGroup) findViewById(R.id.layout_root), findViewById(R.id.layout_content));
        layoutRunningHolder = findViewById(R.id.layout_running_holder);
        editTitle = findViewById(R.id.edit_title);
        // Limits the title to 200 characters and the remark below to 1000, using the shared
        // max-input message for both.
        ValidatorUtil.lengthFilterIgnoreChineseOrEnglish(getContext(), editTitle, 200, getString(R.string.max_input_char, 200));
        tvStartDate = findViewById(R.id.tv_start_date);
        tvStartTime = findViewById(R.id.tv_start_time);
        tvEndDate = findViewById(R.id.tv_end_date);
        tvEndTime = findViewById(R.id.tv_end_time);
        tvSameDate = findViewById(R.id.tv_same_date);
        editAddress = findViewById(R.id.edit_address);
        ivAddress = findViewById(R.id.iv_address);
        tvSharingMember = findViewById(R.id.tv_sharing_member);
        tvReflect = findViewById(R.id.tv_reflect);
        tvNotice = findViewById(R.id.tv_notice);
        tvCategory = findViewById(R.id.tv_category);
        layoutRepeat = findViewById(R.id.layout_repeat);
        tvRepeat = findViewById(R.id.tv_repeat);
        editRemark = findViewById(R.id.edit_remark);
        ValidatorUtil.lengthFilterIgnoreChineseOrEnglish(getContext(), editRemark, 1000, getString(R.string.max_input_char, 1000));
        // initTime and updateTvSharing both set isEditChange as a side effect; that is why it is
        // reset to false further down.
        initTime();
        updateTvSharing();
        setListener();
        // Edit mode shows loading until the detail response arrives, and updateView then
        // overwrites the default times and fields set above.
        if (isEdit) {
            getDetailRequest();
        } else {
            uiProgress.loadingSuccess();
        }

        if (isInviteUser) {
            // Looks the invitee up only when its detail id or display name is missing from the
            // arguments.
            if (inviteUserDetailId == null || inviteUserDetailId == 0 || TextUtils.isEmpty(inviteUserName)) {
                findArchivesContact(inviteUserId, REST_FIND_ARCHIVES_CONTACT_INVITE);
            }
        }
        // Discards the changed flag that updateTvSharing set while filling the initial labels, so
        // a freshly opened form counts as unchanged.
        isEditChange = false;
        initSelectTrusteePopupView();
        // With no share members this just hides the reflect text; with an invitee it asks the
        // server for the count right away.
        getCountOfRemindTimeReflectRequest();
    }

    /**
     * 初始化选择托管
     */
    private void initSelectTrusteePopupView() {
        //不是编辑，并且有托管对象，才能下拉
        if (!isEdit && CollectionUtils.isNotEmpty(trusteesList)) {
            // The owner dropdown exists only in create mode with a non-empty trustee list;
            // otherwise only the arrow is switched off.
            panelTitleView.setDropDownBox(true);
            panelTitleView.setDropDownBoxArrow(false);
            panelTitleView.setTitleViewOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Points the arrow up while the popup is open; onDismiss below points it back
                    // down.
                    panelTitleView.setDropDownBoxArrow(true);
                    if (selectTrusteePopupView == null) {
                        // The popup and its item listener are built once, on the first tap; later
                        // taps reuse the instance and only refresh its list and selection.
                        selectTrusteePopupView = (SelectTrusteePopupView) new XPopup.Builder(getContext())
                                .atView(layoutTitleContainer)
                                .setPopupCallback(new XPopupCallback() {
                                    @Override
                                    public void onShow(BasePopupView popupView) {

                                    }

                                    @Override
                                    public void onDismiss(BasePopupView popupView) {
                                        panelTitleView.setDropDownBoxArrow(false);
                                    }

                                    @Override
                                    public void beforeShow(BasePopupView popupView) {

                                    }

                                    @Override
                                    public void beforeDismiss(BasePopupView popupView) {

                                    }

                                    @Override
                                    public boolean onBackPressed(BasePopupView popupView) {
                                        return false;
                                    }

                                    @Override
                                    public void onKeyBoardStateChanged(BasePopupView popupView, int height) {

                                    }

                                    @Override
                                    public void onDrag(BasePopupView popupView, int value, float percent, boolean upOrLeft) {

                                    }

                                    @Override
                                    public void onCreated(BasePopupView popupView) {

                                    }

                                    @Override
                                    public void onClickOutside(BasePopupView popupView) {

                                    }
                                })
                                .asCustom(new SelectTrusteePopupView(getContext()));
                        // Caps the popup height at the screen height minus the status bar, the
                        // action bar and 100dp.
                        selectTrusteePopupView.setMaxHeight(DensityUtils.displayHeight(getActivity()) - DensityUtils.getStatusBarHeight(getActivity()) - DensityUtils.getActionBarHeight(getActivity()) - DensityUtils.dp2px(getActivity(), 100));
                        selectTrusteePopupView.setOnItemClickListener(new RemindSelectedTrusteeAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(RemindTrusteesDTO item) {
                                if (item == null) {
                                    return;
                                }
                                // Picking the owner who is already selected just closes the popup
                                // and keeps the shares and tag.
                                if (item.getTargetUid() != null && currentTrusteesDTO != null && item.getTargetUid().equals(currentTrusteesDTO.getTargetUid())) {
                                    //点击自己已经选中的托管项
                                    selectTrusteePopupView.dismiss();
                                    return;
                                }
                                //清空受邀人
                                if (CollectionUtils.isNotEmpty(shareMemberDTOS)) {
                                    // The shares belonged to the previous owner, so they are
                                    // dropped and the reflect text is hidden with a count of 0.
                                    shareMemberDTOS.clear();
                                    updateTvSharing();
                                    updateReflectCount(0);
                                }

                                //清空标签
                                remindTagId = null;
                                // The tag picker is opened with targetUserId, so the tag chosen
                                // for the previous owner is cleared when the owner changes.
                                updateTvCategory();

                                currentTrusteesDTO = item;//赋值托管对象
                                selectTrusteePopupView.setTrusteesDTO(currentTrusteesDTO);
                                panelTitleView.setTitle(getTitle());
                                // From here on, create requests and picker launches use the chosen
                                // trustee's uid and detail id.
                                targetUserId = currentTrusteesDTO.getTargetUid();//托管id
                                targetUserDetailId = currentTrusteesDTO.getTargetDetailId();//托管detailId
                                selectTrusteePopupView.dismiss();
                            }
                        });
                    }
                    // Passes the current list and selection on every open, because the title
                    // fallback in getTitle may have changed the selection.
                    selectTrusteePopupView.setTrusteesDTOList(trusteesList);
                    selectTrusteePopupView.setTrusteesDTO(currentTrusteesDTO);
                    selectTrusteePopupView.toggle();
                }
            });
        } else {
            panelTitleView.setDropDownBoxArrow(false);
        }
    }

    /**
     * 初始化选择时间
     */
    private void initTime() {
        // A missing or 0 createDate prefills today.
        if (createDate == null || createDate == 0L)
            createDate = System.currentTimeMillis();
        Calendar now = Calendar.getInstance();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(createDate);
        // Keeps the date from createDate but uses the current hour plus one, on the hour. Example:
        // now 14:25 gives start 15:00 and end 16:00; at 23:40 the add rolls over to 00:00 and
        // 01:00 the next day.
        calendar.set(Calendar.HOUR_OF_DAY, now.get(Calendar.HOUR_OF_DAY));
        calendar.add(Calendar.HOUR_OF_DAY, 1);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        startTime = calendar.getTimeInMillis();
        calendar.add(Calendar.HOUR_OF_DAY, 1);
        endTime = calendar.getTimeInMillis();
        updateTvTime();
    }

    private void updateTvTime() {
        // With both ends on the same day, one shared date label replaces the two separate ones.
        // INVISIBLE keeps the hidden labels' space so the layout does not shift.
        if (DateUtils.isSameDay(new Date(startTime), new Date(endTime))) {
            tvStartDate.setVisibility(View.INVISIBLE);
            tvEndDate.setVisibility(View.INVISIBLE);
            tvSameDate.setVisibility(View.VISIBLE);
            tvSameDate.setText(RemindUtils.getCreateRemindTime(startTime));
        } else {
            tvStartDate.setVisibility(View.VISIBLE);
            tvStartDate.setText(RemindUtils.getCreateRemindTime(startTime));
            tvEndDate.setVisibility(View.VISIBLE);
            tvEndDate.setText(RemindUtils.getCreateRemindTime(endTime));
            tvSameDate.setVisibility(View.INVISIBLE);
        }
        tvStartTime.setText(DateUtils.getHourAndMinTime(startTime));
        tvEndTime.setText(DateUtils.getHourAndMinTime(endTime));
        // In edit mode the change flag compares both times to the stored ones at minute precision;
        // the stored start is planDate plus planTime.
        if (remindDTO != null) {
            long startPlanDate = remindDTO.getPlanDate() == null ? 0 : remindDTO.getPlanDate();
            startPlanDate += remindDTO.getPlanTime() == null ? 0 : remindDTO.getPlanTime();
            long endPlanDate = remindDTO.getPlanEndDate() == null ? 0 : remindDTO.getPlanEndDate();
            isEditChange = !DateUtils.isSameMinute(new Date(startTime), new Date(startPlanDate)) || !DateUtils.isSameMinute(new Date(endTime), new Date(endPlanDate));
        } else {
            isEditChange = false;
        }
        updateSubmitButton();
    }

    private void updateTvSharing() {
        // Any sharing refresh marks the form changed without comparing to the stored members,
        // including the refresh that updateView makes itself.
        isEditChange = true;
        if (CollectionUtils.isEmpty(shareMemberDTOS)) {
            tvSharingMember.setText(null);
        } else if (shareMemberDTOS.size() == 1) {
            tvSharingMember.setText(shareMemberDTOS.get(0).getSourceName());
        } else if (shareMemberDTOS.size() > 1) {
            // More than one member shows the first member's name plus the total count through a
            // formatted string.
            tvSharingMember.setText(getString(R.string.create_remind_sharing_count, shareMemberDTOS.get(0).getSourceName(), shareMemberDTOS.size()));
        }
        updateSubmitButton();
    }

    private void updateTvNotice() {
        // A null or 0 id also clears remainTypeName, so a stale name cannot show on a later
        // refresh.
        if (remainTypeId == null || remainTypeId == 0) {
            remainTypeName = null;
            tvNotice.setText(null);
        } else {
            tvNotice.setText(remainTypeName);
        }
        if (remindDTO != null) {
            // A stored null is compared as 0. Example: stored 3 against selected 3 is unchanged;
            // stored 3 against selected 5 is changed.
            isEditChange = !Integer.valueOf(remindDTO.getRemindTypeId() == null ? 0 : remindDTO.getRemindTypeId()).equals(remainTypeId);
        } else {
            isEditChange = false;
        }
        updateSubmitButton();
    }

    private void updateTvCategory() {
        // A null or 0 tag id clears the tag name and label; the flag then compares the id with the
        // stored category id.
        if (remindTagId == null || remindTagId == 0) {
            remindTagName = null;
            tvCategory.setText(null);
        } else {
            tvCategory.setText(remindTagName);
        }
        if (remindDTO != null) {
            isEditChange = !Long.valueOf(remindDTO.getRemindCategoryId() == null ? 0 : remindDTO.getRemindCategoryId()).equals(remindTagId);
        } else {
            isEditChange = false;
        }
        updateSubmitButton();
    }

    private void updateTvRepeat() {
        // Follows the same pattern as the notice and category updaters: clear on null or 0, then
        // compare with the stored repeat type.
        if (repeatType == null || repeatType == 0) {
            repeatName = null;
            tvRepeat.setText(null);
        } else {
            tvRepeat.setText(repeatName);
        }
        if (remindDTO != null) {
            isEditChange = !Byte.valueOf(remindDTO.getRepeatType() == null ? 0 : remindDTO.getRepeatType()).equals(repeatType);
        } else {
            isEditChange = false;
        }
        updateSubmitButton();
    }

    private void setEditAddressText(String text) {
        // Detaches the watcher so this programmatic setText does not run afterTextChanged;
        // updateEditAddress is called directly instead.
        editAddress.removeTextChangedListener(addressTextWatcher);
        editAddress.setText(text);
        updateEditAddress();
        editAddress.addTextChangedListener(addressTextWatcher);
    }

    private void updateEditAddress() {
        // The listener can fire after the fragment is detached, when getContext and the colour
        // lookups would fail.
        if (getActivity() == null || getActivity().isFinishing() || !isAdded())
            return;
        // Both coordinates must be non-zero for the themed colour and tinted icon; typing an
        // address by hand keeps the grey style.
        if (latitude != 0 && longitude != 0) {
            editAddress.setTextColor(ContextCompat.getColor(getContext(), R.color.sdk_color_theme));
            Drawable drawable = TintUtils.tintDrawableStateList(Objects.requireNonNull(ContextCompat.getDrawable(getContext(), R.drawable.selector_calendar_new_location_btn)),
                    ContextCompat.getColorStateList(getContext(), R.color.selector_sdk_theme_color));
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            ivAddress.setImageDrawable(drawable);
        } else {
            editAddress.setTextColor(ContextCompat.getColor(getContext(), R.color.sdk_color_104));
            ivAddress.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.selector_calendar_new_location_btn));
        }

        if (remindDTO != null) {
            // Null stored values are compared as an empty name and 0 coordinates, so a stored
            // reminder with no place matches an empty field.
            String addressName = remindDTO.getAddressName() == null ? "" : remindDTO.getAddressName();
            String addressNameTmp = editAddress.getText() != null ? editAddress.getText().toString() : "";
            Double lat = remindDTO.getLatitude() == null ? 0 : remindDTO.getLatitude();
            Double lng = remindDTO.getLongitude() == null ? 0 : remindDTO.getLongitude();
            isEditChange = !lat.equals(latitude) || !lng.equals(longitude) || !addressName.equals(addressNameTmp);
        } else {
            isEditChange = false;
        }
        updateSubmitButton();
    }

    /**
     * Typing keeps addressName in sync with the field but leaves latitude and longitude as they
     * were, so a picked point remains attached to edited text.
     */
    private TextWatcher addressTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            addressName = s.toString();
            updateEditAddress();
        }
    };

    private void setListener() {
        editTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only edit mode compares the title with the stored description; in create mode
                // the button depends only on whether the title is blank.
                if (isEdit) {
                    String oldText = remindDTO == null || remindDTO.getPlanDescription() == null ? "" : remindDTO.getPlanDescription();
                    String newText = s == null ? "" : s.toString();
                    isEditChange = remindDTO != null && !oldText.equals(newText);
                }
                updateSubmitButton();
            }
        });
        editAddress.addTextChangedListener(addressTextWatcher);
        editRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors the title watcher, but compares the remark text with the stored remark.
                if (isEdit) {
                    String oldText = remindDTO.getRemark() == null ? "" : remindDTO.getRemark();
                    String newText = s == null ? "" : s.toString();
                    isEditChange = remindDTO != null && !oldText.equals(newText);
                }
                updateSubmitButton();
            }
        });
        ObservableNestedScrollView scrollView = findViewById(R.id.scrollView);
        scrollView.setOnScrollListener(new ObservableNestedScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                // Hides the keyboard only on scrolls the user drives by touch, not on programmatic
                // ones such as a layout change.
                if (scrollView.isTouch()) {
                    hideSoftKeyBoard();
                }
            }
        });

        // One shared listener handles every row, telling them apart by view id in onMildClick.
        findViewById(R.id.layout_start_time).setOnClickListener(mildClickListener);
        findViewById(R.id.layout_end_time).setOnClickListener(mildClickListener);
        findViewById(R.id.layout_sharing).setOnClickListener(mildClickListener);
        findViewById(R.id.layout_notice).setOnClickListener(mildClickListener);
        findViewById(R.id.layout_category).setOnClickListener(mildClickListener);
        findViewById(R.id.iv_sharing_group).setOnClickListener(mildClickListener);
        layoutRepeat.setOnClickListener(mildClickListener);
        ivAddress.setOnClickListener(mildClickListener);
    }

    private MildClickListener mildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            final int id = v.getId();
            hideSoftKeyBoard();
            if (id == R.id.layout_start_time) {
                TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(), TimePickerDialog.PickerType.MM_DD_E_HH_MM);
                timePickerDialog.setTimePickerDialogCallback(new TimePickerDialogCallback() {
                    @Override
                    public boolean onConfirm(String title, long timestamp) {
                        // A start after the end pushes the end one hour later. Example: start
                        // 10:00 and end 09:00 gives end 11:00.
                        startTime = timestamp;
                        if (startTime > endTime) {
                            endTime = startTime + 3600000L;
                        }

                        //开始时间和结束时间大于一年，结束时间肯定大于开始时间
                        Calendar oneYearAgo = Calendar.getInstance();
                        // Limits the span to one calendar year. Example: with the end 13 months
                        // after the new start, the end is pulled back to exactly one year after
                        // the start.
                        oneYearAgo.setTimeInMillis(endTime);
                        oneYearAgo.add(Calendar.YEAR, -1);
                        if (oneYearAgo.getTimeInMillis() > startTime) {
                            oneYearAgo.setTimeInMillis(startTime);
                            oneYearAgo.add(Calendar.YEAR, 1);
                            endTime = oneYearAgo.getTimeInMillis();
                        }
                        updateTvTime();
                        getCountOfRemindTimeReflectRequest();
                        return true;
                    }

                    @Override
                    public void onClear() {

                    }
                });
                timePickerDialog.showClear(false);
                timePickerDialog.setInitialPickerTime(startTime);
                timePickerDialog.show(getActivity());
            } else if (id == R.id.layout_end_time) {
                TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(), TimePickerDialog.PickerType.MM_DD_E_HH_MM);
                timePickerDialog.setTimePickerDialogCallback(new TimePickerDialogCallback() {
                    @Override
                    public boolean onConfirm(String title, long timestamp) {
                        // A new end earlier than the start moves the start to one hour before the
                        // end.
                        endTime = timestamp;
                        if (startTime > endTime) {
                            startTime = endTime - 3600000L;
                        }

                        //开始时间和结束时间大于一年，开始时间肯定小于结束时间
                        Calendar oneYearLat = Calendar.getInstance();
                        // The year cap from the start picker, applied the other way round: when
                        // the end is more than a year after the start, the start moves to one year
                        // before the end.
                        oneYearLat.setTimeInMillis(startTime);
                        oneYearLat.add(Calendar.YEAR, 1);
                        if (oneYearLat.getTimeInMillis() < endTime) {
                            oneYearLat.setTimeInMillis(endTime);
                            oneYearLat.add(Calendar.YEAR, -1);
                            startTime = oneYearLat.getTimeInMillis();
                        }
                        // Both pickers refresh the labels and change flag, then refetch the
                        // reflect count, which depends on the time range.
                        updateTvTime();
                        getCountOfRemindTimeReflectRequest();
                        return true;
                    }

                    @Override
                    public void onClear() {

                    }
                });
                timePickerDialog.showClear(false);
                timePickerDialog.setInitialPickerTime(endTime);
                timePickerDialog.show(getActivity());
            } else if (id == R.id.layout_sharing) { //选择分享成员
                // 没有创建人的 detailId，调用接口去获取
                if (targetUserDetailId == null || targetUserDetailId == 0) {
                    // The contacts picker needs the owner's detail id, so a missing one is fetched
                    // first; the REST_FIND_ARCHIVES_CONTACT branch then calls addMembers.
                    findArchivesContact(targetUserId, REST_FIND_ARCHIVES_CONTACT);
                } else {
                    addMembers();
                }
            } else if (id == R.id.layout_notice) {
                // The notice screen opens as a separate fragment, and its choice comes back
                // through onSelectRemindNoticeEvent, not as a result.
                FragmentLaunch.launch(getContext(), RemindNoticeSettingFragment.class.getName(),
                        RemindNoticeSettingFragment.newBundle(remainTypeId, remindId, remindIdentifier));
            } else if (id == R.id.layout_category) {//选择类别
                // The category picker is scoped to the organization and to the current owner; its
                // choice comes back through onSelectRemindCategoryEvent.
                FragmentLaunch.launch(getContext(), RemindTagSettingFragment.class.getName(),
                        RemindTagSettingFragment.newBundle(organizationId, remindTagId, remindId, remindIdentifier, targetUserId));
            } else if (id == R.id.iv_address) {
                // With location permission the map opens at once; otherwise the permission result
                // goes through onRequestPermissionsResult to the listener methods below.
                if (PermissionUtils.hasPermissionForLocation(getContext())) {
                    actionLocateAddressActivity();
                } else {
                    PermissionUtils.requestPermissions(getActivity(), PermissionUtils.PERMISSION_LOCATION, REQUEST_CODE_PERMISSION_LOCATION, 1);
                }
            } else if (id == R.id.iv_sharing_group) {//成员组
                // The group picker returns to onActivityResult under
                // REQUEST_CODE_CHOOSE_MEMBER_GROUP with the group as JSON.
                RemindWorkmateGroupActivity.actionActivityForResult(CreateRemindFragment.this, organizationId, targetUserId, targetUserDetailId, REQUEST_CODE_CHOOSE_MEMBER_GROUP);
            } else if (id == R.id.layout_repeat) {//重复
                // Passes the current repeat type so the picker can mark it; the choice comes back
                // through onSelectRemindRepeatEvent.
                FragmentLaunch.launch(getContext(), RemindRepeatSettingFragment.class.getName(),
                        RemindRepeatSettingFragment.newBundle(repeatType));
            }
        }
    };

    /**
     * Posted with a delay after a successful submit, so the success tip is visible before the
     * panel closes.
     */
    private Runnable closeRunnable = new Runnable() {
        @Override
        public void run() {
            closeDialog();
        }
    };

    /**
     * 打开地图选择地址
     */
    private void actionLocateAddressActivity() {
        // Called both after a tap with permission already granted and from onPermissionGranted.
        getAddressLauncher.launch(new Intent(getActivity(), MapSelectorActivity.class));
    }

    /**
     * Registered as a field initializer, because AndroidX requires registerForActivityResult to
     * run before the fragment is created.
     */
    private ActivityResultLauncher<Intent> getAddressLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent data = result.getData();
                    if (data != null) {
                        try {
                            EHAddress ehAddress = (EHAddress) data.getSerializableExtra("address");
                            if (ehAddress != null) {
                                // Falls back to the detailed address when the place has no name.
                                this.addressName = ehAddress.getName();
                                if (Utils.isNullString(addressName)) {
                                    this.addressName = ehAddress.getAddressDetail();
                                }
                                // Coordinates from the map selector go through
                                // CoordinateConverter.gcj02ToBd09ll before being stored; note the
                                // longitude-first argument order.
                                LatLng bdLatLng = CoordinateConverter.gcj02ToBd09ll(ehAddress.getLongitude(), ehAddress.getLatitude());
                                latitude = bdLatLng.latitude;
                                longitude = bdLatLng.longitude;
                                setEditAddressText(addressName);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

    private void addMembers() {
        List<OAContactsItem> allContactsList = new ArrayList<>();
        // The owner is added first with status 2 and each share member with status 1 in the
        // preprocessed list handed to the picker.
        SimpleOrgMemberDTO createrDto = new SimpleOrgMemberDTO();
        createrDto.setTargetId(targetUserId);
        createrDto.setDetailId(targetUserDetailId);
        createrDto.setOrganizationId(organizationId);
        OAContactsItem createItem = ContactDataConvertor.toContactsItem(createrDto);
        createItem.setStatus(2);
        allContactsList.add(createItem);

        // Share members are rebuilt as org-member DTOs, so the picker opens with the current
        // selection already marked.
        if (shareMemberDTOS != null) {
            for (int i = 0; i < shareMemberDTOS.size(); i++) {
                ShareMemberDTO dto = shareMemberDTOS.get(i);
                SimpleOrgMemberDTO simpleOrgMemberDTO = new SimpleOrgMemberDTO();
                simpleOrgMemberDTO.setTargetId(dto.getUserId());
                simpleOrgMemberDTO.setDetailId(dto.getSourceId());
                simpleOrgMemberDTO.setContactName(dto.getSourceName());
                simpleOrgMemberDTO.setUserAvatarUrl(dto.getContactAvatar());
                simpleOrgMemberDTO.setOrganizationId(organizationId);
                OAContactsItem simpleItem = ContactDataConvertor.toContactsItem(simpleOrgMemberDTO);
                simpleItem.setStatus(1);
                allContactsList.add(simpleItem);
            }
        }
        OAContactsSelectParameter contactsSelectParameter = new OAContactsSelectParameter();
        // Falls back to the workbench org if organizationId is null.
        contactsSelectParameter.setOrganizationId(organizationId == null ? WorkbenchHelper.getOrgId() : organizationId);//选人默认传 组织id
        contactsSelectParameter.setSelectType(2);
        contactsSelectParameter.setPreprocessList(allContactsList);
        contactsSelectParameter.setCanChooseUnSignup(false);
        // The request code routes the selection back to the REQUEST_CODE_CHOOSE_MEMBER branch of
        // onActivityResult.
        contactsSelectParameter.setRequestCode(REQUEST_CODE_CHOOSE_MEMBER);
        contactsSelectParameter.setTitle(getString(R.string.activity_remind_detail_text_6));
        OAContactsSelectActivity.startActivityForResult(this, contactsSelectParameter);
    }

    private void getDetailRequest() {
        // Puts UiProgress into loading state; the outcome is handled by onRestComplete,
        // onRestError and onRestStateChanged under REST_GET_DETAIL.
        uiProgress.loading();
        GetRemindCommand command = new GetRemindCommand();
        command.setId(remindId);
        // Sends both the id and the identifier; in edit mode at least one is set, and an absent id
        // is sent as 0.
        command.setRemindIdentifier(remindIdentifier);
        command.setOwnerId(organizationId);
        command.setRemindUserId(targetUserId);
        GetRemindDetailRequest request = new GetRemindDetailRequest(getContext(), command);
        request.setId(REST_GET_DETAIL);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private void findArchivesContact(Long targetId, int requestId) {
        FindArchivesContactCommand command = new FindArchivesContactCommand();
        command.setOrganizationId(organizationId);
        command.setUserId(targetId);
        FindArchivesContactRequest request = new FindArchivesContactRequest(getContext(), command);
        // The caller's request id decides whether the result feeds the owner path or the invite
        // path.
        request.setId(requestId);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private void updateRemindRequest(Byte fixRemindType) {
        // Sending needs the stored reminder's id and identifier, so a null DTO means nothing is
        // sent.
        if (remindDTO == null) {
            return;
        }

        //修改提醒的接口
        UpdateRemindCommand command = new UpdateRemindCommand();
        command.setId(remindDTO.getId());
        command.setRemindIdentifier(remindDTO.getRemindIdentifier());
        // The start is split into a date part and a time-of-day part through RemindUtils, while
        // the end is sent as a full timestamp; updateView adds the two parts back together.
        command.setPlanDate(RemindUtils.getDateMillis(startTime));
        command.setPlanTime(RemindUtils.getTimeMillis(startTime));
        command.setPlanEndDate(endTime);
        command.setOwnerId(organizationId);
        command.setPlanDescription(editTitle.getText().toString());
        command.setRemark(editRemark.getText().toString());
        // The address text is sent as typed, even when it no longer matches the name chosen on the
        // map.
        command.setAddressName(editAddress.getText().toString());
        command.setLatitude(latitude);
        command.setLongitude(longitude);
        command.setRemainTypeId(remainTypeId);
        command.setShareToMembers(shareMemberDTOS);
        command.setRemindTagId(remindTagId);
        command.setTargetId(targetUserId);
        // Null for a single reminder; for a repeated one it says whether only the selected day or
        // the repeat feature is changed.
        command.setFixRemindType(fixRemindType);
        command.setRepeatType(repeatType);
        UpdateRemindRequest request = new UpdateRemindRequest(getContext(), command);
        request.setRestCallback(this);
        request.setId(REST_UPDATE_REMIND);
        executeRequest(request.call());
    }

    private void createRemindRequest() {
        //创建提醒的接口
        CreateRemindCommand command = new CreateRemindCommand();
        // Builds the same payload as the update request, but with no id, identifier or fix type.
        command.setPlanDate(RemindUtils.getDateMillis(startTime));
        command.setPlanTime(RemindUtils.getTimeMillis(startTime));
        command.setPlanEndDate(endTime);
        command.setOwnerId(organizationId);
        command.setPlanDescription(editTitle.getText().toString());
        command.setRemark(editRemark.getText().toString());
        command.setAddressName(editAddress.getText().toString());
        command.setLatitude(latitude);
        command.setLongitude(longitude);
        command.setRemainTypeId(remainTypeId);
        command.setShareToMembers(shareMemberDTOS);
        command.setRemindTagId(remindTagId);
        command.setTargetId(targetUserId);
        command.setRepeatType(repeatType);
        CreateRemindRequest request = new CreateRemindRequest(getContext(), command);
        request.setRestCallback(this);
        request.setId(REST_ID_CREATE_REMIND);
        executeRequest(request.call());
    }

    /**
     * 获取反射人数
     */
    private void getCountOfRemindTimeReflectRequest() {
        // With no share members the request is skipped and the reflect text is hidden.
        if (CollectionUtils.isEmpty(shareMemberDTOS)) {
            updateReflectCount(0);
            return;
        }
        GetCountOfRemindTimeReflectCommand command = new GetCountOfRemindTimeReflectCommand();
        command.setOwnerId(organizationId); //组织id
        command.setStartTime(startTime); //开始时间
        command.setEndTime(endTime); //结束时间
        List<Long> ids = new ArrayList<>();
        // Members without a userId are left out, so the id list can be shorter than
        // shareMemberDTOS.
        for (ShareMemberDTO shareMemberDTO : shareMemberDTOS) {
            if (shareMemberDTO == null || shareMemberDTO.getUserId() == null) {
                continue;
            }
            ids.add(shareMemberDTO.getUserId());
        }
        command.setIds(ids); //分享成员id
        //编辑时候传id
        if (remindDTO != null) {
            command.setRemindId(remindDTO.getId());
            command.setRemindIdentifier(remindDTO.getRemindIdentifier());
        }
        // Replaces the stored request before sending, so only the newest call's response is shown.
        getCountOfRemindTimeReflectRequest = new GetCountOfRemindTimeReflectRequest(getContext(), command);
        getCountOfRemindTimeReflectRequest.setId(REST_GET_COUNT_OF_REMIND_TIME_REFLECT);
        getCountOfRemindTimeReflectRequest.setRestCallback(this);
        executeRequest(getCountOfRemindTimeReflectRequest.call());
    }

    @Override
    protected void hide() {

    }

    @Override
    protected void show() {

    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Every branch returns true.
        switch (request.getId()) {
            case REST_ID_CREATE_REMIND:
                //创建提醒成功，关闭界面
                showTopTip(getString(R.string.toast_create_success));
                // Clears the change flag so the delayed closeDialog closes at once, without the
                // discard prompt.
                isEditChange = false;
                editTitle.postDelayed(closeRunnable, 1500L);
                break;
            case REST_FIND_ARCHIVES_CONTACT:
                FindArchivesContactRestResponse responseFindArchivesContact = (FindArchivesContactRestResponse) response;
                ArchivesContactDTO dto = responseFindArchivesContact.getResponse();
                // A lookup with no contact does nothing, so the picker never opens.
                if (dto != null) {
                    targetUserId = dto.getTargetId();
                    targetUserDetailId = dto.getDetailId();
                    addMembers();
                }
                break;

            case REST_FIND_ARCHIVES_CONTACT_INVITE:
                FindArchivesContactRestResponse responseFindArchivesContactInvite = (FindArchivesContactRestResponse) response;
                ArchivesContactDTO responseFindArchivesContactInviteDTO = responseFindArchivesContactInvite.getResponse();
                // Only the three invite fields are updated.
                if (responseFindArchivesContactInviteDTO != null) {
                    inviteUserId = responseFindArchivesContactInviteDTO.getTargetId();
                    inviteUserDetailId = responseFindArchivesContactInviteDTO.getDetailId();
                    inviteUserName = responseFindArchivesContactInviteDTO.getContactName();
                }
                break;

            case REST_GET_DETAIL:
                RemindGetRemindDetailRestResponse responseGetRemindDetail = (RemindGetRemindDetailRestResponse) response;
                // A null detail shows the empty state, whose retry calls getDetailRequest again.
                remindDTO = responseGetRemindDetail.getResponse();
                if (remindDTO != null) {
                    uiProgress.loadingSuccess();
                    updateView();
                } else {
                    uiProgress.loadingSuccessButEmpty();
                }
                break;
            case REST_UPDATE_REMIND:
                isEditChange = false;
                showTopTip(getString(R.string.toast_save_success));
                editTitle.postDelayed(closeRunnable, 1500L);
                break;
            case REST_GET_COUNT_OF_REMIND_TIME_REFLECT:
                // Drops responses from earlier count requests, so a slow reply cannot overwrite
                // the count for newer members or times.
                if (request == getCountOfRemindTimeReflectRequest) {
                    RemindTimeReflectDTO remindTimeReflectDTO = ((RemindGetCountOfRemindTimeReflectRestResponse) response).getResponse();
                    if (remindTimeReflectDTO != null) {
                        // A null count is handled in updateReflectCount the same way as 0.
                        updateReflectCount(remindTimeReflectDTO.getCount());
                    } else {
                        updateReflectCount(0);
                    }
                }
                break;
            default:
                break;
        }
        // Reports the response as handled for every request id.
        return true;
    }

    /**
     * 根据详情接口更新页面数据
     */
    private void updateView() {
        // Runs only after a successful detail response; it copies the stored reminder into the
        // fields, then redraws every row.
        if (remindDTO == null) {
            return;
        }
        editTitle.setText(remindDTO.getPlanDescription());
        long startPlanDate = remindDTO.getPlanDate() == null ? 0 : remindDTO.getPlanDate();
        startPlanDate += remindDTO.getPlanTime() == null ? 0 : remindDTO.getPlanTime();
        // The stored start is planDate plus planTime, the reverse of the split sent by the update
        // request.
        startTime = startPlanDate;
        endTime = remindDTO.getPlanEndDate() == null ? 0 : remindDTO.getPlanEndDate();

        addressName = remindDTO.getAddressName();

        // The DTO's own list becomes the share list, so later clears and additions modify that
        // list.
        shareMemberDTOS = remindDTO.getShareToMembers();
        //提醒方式
        remainTypeId = remindDTO.getRemindTypeId();
        remainTypeName = remindDTO.getRemindDisplayName();

        //标签id
        remindTagId = remindDTO.getRemindCategoryId();
        //标签名称
        remindTagName = remindDTO.getDisplayCategoryName();
        // setText triggers the remark watcher, and the title's setText above triggers the title
        // watcher; both compare against remindDTO, which is already set.
        editRemark.setText(remindDTO.getRemark());

        //重复类型
        repeatType = remindDTO.getRepeatType();
        //重复类型名称
        repeatName = remindDTO.getRepeateTypeName();

        // A reminder of type REPEATED_TO_NORMAL_REMIND hides the repeat row, so its repeat type
        // cannot be changed from here.
        if (RemindDataType.REPEATED_TO_NORMAL_REMIND == RemindDataType.fromCode(remindDTO.getRemindDataType())) {
            layoutRepeat.setVisibility(View.GONE);
        } else {
            layoutRepeat.setVisibility(View.VISIBLE);
        }

        // Each of these refreshes recomputes isEditChange and the button, and updateTvSharing
        // forces the flag to true.
        updateTvTime();
        setEditAddressText(addressName);
        updateTvSharing();
        updateTvNotice();
        updateTvRepeat();
        updateTvCategory();
        // Overrides the button state and flag left by the refreshes above, so the loaded reminder
        // starts unchanged and cannot be resubmitted as is.
        buttonSubmit.updateState(0);
        isEditChange = false;
        // Runs after remindDTO is set, so the request includes this reminder's id and identifier.
        getCountOfRemindTimeReflectRequest();
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        // Create and update errors re-enable the button and hide the running overlay, then return
        // false. A detail error is shown in UiProgress and is the only case that returns true.
        switch (request.getId()) {
            case REST_ID_CREATE_REMIND:
            case REST_UPDATE_REMIND:
                buttonSubmit.updateState(1);
                layoutRunningHolder.setVisibility(View.GONE);
                return false;
            case REST_FIND_ARCHIVES_CONTACT:
                break;
            case REST_FIND_ARCHIVES_CONTACT_INVITE:
                break;
            case REST_GET_COUNT_OF_REMIND_TIME_REFLECT:
                break;
            case REST_GET_DETAIL:
                // Shows the server message in the error view, whose retry reloads the detail.
                uiProgress.error(-1, message, null);
                return true;
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (request.getId()) {
            case REST_ID_CREATE_REMIND:
            case REST_UPDATE_REMIND:
                // While a submit is running the button shows state 2 and the running overlay
                // covers the form; QUIT restores state 1 and hides it.
                switch (state) {
                    case RUNNING:
                        buttonSubmit.updateState(2);
                        layoutRunningHolder.setVisibility(View.VISIBLE);
                        break;
                    case QUIT:
                        buttonSubmit.updateState(1);
                        layoutRunningHolder.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
                break;
            case REST_FIND_ARCHIVES_CONTACT:
                switch (state) {
                    case DONE:
                    case QUIT:
                        // Both DONE and QUIT dismiss the progress dialog that RUNNING showed for
                        // the owner lookup.
                        hideProgress();
                        hideProgress();
                        break;
                    case RUNNING:
                        showProgress();
                        break;
                    default:
                        break;
                }
                break;
            case REST_FIND_ARCHIVES_CONTACT_INVITE:
                break;
            case REST_GET_DETAIL:
                switch (state) {
                    // On QUIT the detail view shows "no network" when the device is offline, and
                    // "blocked" otherwise.
                    case QUIT:
                        if (!TaltevoApp.getNetHelper().isConnected())
                            uiProgress.networkNo();
                        else
                            uiProgress.networkblocked();
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        // Granting location permission continues straight to the map picker the tap asked for.
        if (requestCode == REQUEST_CODE_PERMISSION_LOCATION) {
            actionLocateAddressActivity();
        }
    }

    @Override
    public void onPermissionDenied(int requestCode) {
        if (requestCode == REQUEST_CODE_PERMISSION_LOCATION) {
            // A denial shows the permission dialog for the location request code.
            PermissionUtils.showPermissionDialog(R.string.flavor_app_name, getActivity(), REQUEST_CODE_PERMISSION_LOCATION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // When PermissionUtils handles the result it calls onPermissionGranted or
        // onPermissionDenied and returns true, and the call to super is skipped.
        if (PermissionUtils.onRequestPermissionResult(requestCode, permissions, grantResults, this)) {
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Events can arrive while the fragment is detached; a null context means they are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectRemindNoticeEvent(SelectRemindNoticeEvent event) {
        if (getContext() == null) {
            return;
        }
        // An empty payload clears the notice; otherwise the JSON payload is parsed into a
        // RemindSettingDTO and its name and id are applied.
        if (event == null || Utils.isNullString(event.getRemindNotice())) {
            remainTypeName = null;
            remainTypeId = null;
            updateTvNotice();
            return;
        }

        RemindSettingDTO remindSettingDTO = GsonHelper.newGson().fromJson(event.getRemindNotice(), RemindSettingDTO.class);
        remainTypeName = remindSettingDTO.getRemindDisplayName();
        remainTypeId = remindSettingDTO.getRemindTypeId();
        updateTvNotice();
    }

    /**
     * Handles category events the same way as notice events: empty clears the tag, otherwise the
     * JSON is parsed into a RemindTagsDTO.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectRemindCategoryEvent(SelectRemindCategoryEvent event) {
        if (getContext() == null) {
            return;
        }
        if (event == null || Utils.isNullString(event.getRemindCategory())) {
            remindTagId = null;
            remindTagName = null;
            updateTvCategory();
            return;
        }
        RemindTagsDTO remindTagsDTO = GsonHelper.newGson().fromJson(event.getRemindCategory(), RemindTagsDTO.class);
        remindTagId = remindTagsDTO.getId();
        remindTagName = remindTagsDTO.getName();
        updateTvCategory();
    }

    /**
     * An empty repeat payload clears the repeat; otherwise the parsed id and name replace the
     * current ones and updateTvRepeat recomputes the change flag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectRemindRepeatEvent(SelectRemindRepeatEvent event) {
        if (getContext() == null) {
            return;
        }
        if (event == null || Utils.isNullString(event.getRemindRepeat())) {
            repeatName = null;
            repeatType = null;
            updateTvRepeat();
            return;
        }
        RemindRepeatTypeDTO remindRepeatTypeDTO = GsonHelper.newGson().fromJson(event.getRemindRepeat(), RemindRepeatTypeDTO.class);
        repeatName = remindRepeatTypeDTO.getName();
        repeatType = remindRepeatTypeDTO.getId();
        updateTvRepeat();
    }

    /**
     * Replaces each link in the reflect-count text, so a tap opens the schedule table of the
     * current share members and time range.
     */
    private class UrlSpan extends ClickableSpan {
        /**
         * 最后一次点击的时间
         */
        long preClickTime;
        @Override
        public void onClick(View widget) {
            //防止快速点击
            long currentTimeMillis = System.currentTimeMillis();
            // Taps less than 500 ms apart are ignored. Example: taps at t and t + 300 ms open the
            // table once.
            if (currentTimeMillis - preClickTime < 500) {
                return;
            }
            preClickTime = currentTimeMillis;
            if (CollectionUtils.isEmpty(shareMemberDTOS)) {
                return;
            }
            // Only members with a userId are passed on, with that userId as the colleague's
            // sourceId.
            List<Colleague> shareToMembers = new ArrayList<>();
            for (ShareMemberDTO item : shareMemberDTOS) {
                if (item == null || item.getUserId() == null) {
                    continue;
                }
                Colleague colleague = new Colleague();
                colleague.setSourceId(item.getUserId());
                colleague.setSourceName(item.getSourceName());
                shareToMembers.add(colleague);
            }
            // The table opens for the current start and end, the chosen members, the organization
            // and the current owner.
            RemindTableActivity.actionActivity(getContext(),
                    getString(R.string.create_remind_table_title),
                    null,
                    null,
                    startTime,
                    endTime,
                    shareToMembers,
                    organizationId,
                    targetUserId);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Draws the link in the theme colour with no underline.
            super.updateDrawState(ds);
            ds.setColor(getResources().getColor(R.color.sdk_color_theme));
            ds.setUnderlineText(false);
        }
    }

    private void updateReflectCount(Integer count) {
        // A null or 0 count hides the text entirely.
        if (count == null || count == 0) {
            tvReflect.setVisibility(View.GONE);
            return;
        }
        tvReflect.setVisibility(View.VISIBLE);
        // The formatted string is parsed as HTML so its link markup becomes URLSpans;
        // LinkMovementMethod makes them tappable, and a transparent highlight hides the tap flash.
        tvReflect.setText(Html.fromHtml(getString(R.string.create_remind_reflect_count, count)));
        tvReflect.setMovementMethod(LinkMovementMethod.getInstance());
        tvReflect.setHighlightColor(getResources().getColor(android.R.color.transparent));
        CharSequence text = tvReflect.getText();
        // Copies the text, clears every span, then places a UrlSpan over each original URLSpan
        // range, so taps open the table.
        if(text instanceof Spannable){
            int end =  text.length();
            Spannable sp = (Spannable)tvReflect.getText();
            URLSpan[] urlSpans = sp.getSpans(0,end,URLSpan.class);

            //用自定义的点击 span 替换链接
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            style.clearSpans();
            for(URLSpan urlSpan:urlSpans){
                UrlSpan myCostomSpan = new UrlSpan();
                // SPAN_EXCLUSIVE_INCLUSIVE extends the span over text inserted at its end but not
                // at its start.
                style.setSpan(myCostomSpan,sp.getSpanStart(urlSpan),sp.getSpanEnd(urlSpan), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            tvReflect.setText(style);
        }
    }

}
