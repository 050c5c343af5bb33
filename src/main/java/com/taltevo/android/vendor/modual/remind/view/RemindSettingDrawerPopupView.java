/*
 * Shows a side drawer wrapping a RemindSettingView for one target user, where the user can switch
 * the list style, open tag create/edit panels, and add or remove trustees. The host pushes
 * organization, target user, filter settings, trustees and style through the setters. Each value
 * is cached in a field and forwarded to the view once it exists, and initViews and onShow apply
 * them again. Requests are built here but run through the host's Callback.executeRequest, and
 * their results come back through the RestCallback methods, keyed by request id. Adding a trustee
 * may first look up the target's archive contact, then opens a contact picker whose result the
 * host must route back into onActivityResult.
 */
package com.taltevo.android.vendor.modual.remind.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.oa.contacts.v7.ContactsTempData;
import com.taltevo.android.oa.contacts.v7.models.OAContactsSelectParameter;
import com.taltevo.android.oa.contacts.v7.models.select.OAContactsItem;
import com.taltevo.android.oa.contacts.v7.pages.OAContactsSelectActivity;
import com.taltevo.android.oa.contacts.v7.utils.ContactDataConvertor;
import com.taltevo.android.rest.org.FindArchivesContactRequest;
import com.taltevo.android.sdk.widget.panel.dialog.PanelFullDialog;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.modual.remind.RemindFilterSettingBean;
import com.taltevo.android.vendor.modual.remind.event.CreateOrUpdateRemindTagEvent;
import com.taltevo.android.vendor.modual.remind.event.DeleteUserRemindTagEvent;
import com.taltevo.android.vendor.modual.remind.event.SetRemindTrusteeMeEvent;
import com.taltevo.android.vendor.modual.remind.fragment.CreateRemindTagFragment;
import com.taltevo.android.vendor.modual.remind.request.AddRemindTrusteeRequest;
import com.taltevo.android.vendor.modual.remind.request.DeleteRemindTrusteeRequest;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.archives.ArchivesContactDTO;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.neworganization.FindArchivesContactCommand;
import com.taltevo.rest.neworganization.FindArchivesContactRestResponse;
import com.taltevo.rest.orgmember.dto.SimpleOrgMemberDTO;
import com.taltevo.rest.remind.command.AddRemindTrusteeCommand;
import com.taltevo.rest.remind.command.DeleteRemindTrusteeCommand;
import com.taltevo.rest.remind.dto.RemindTagsDTO;
import com.taltevo.rest.remind.dto.RemindTrusteesDTO;
import com.lxj.xpopup.core.DrawerPopupView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RemindSettingDrawerPopupView extends DrawerPopupView implements RestCallback {

    /**
     * Launches the contact picker, supplies the activity for the status-bar margin and the tag
     * panels, and is dereferenced in initViews without a null check.
     */
    private Fragment fragment;
    private RemindSettingView remindSettingView;
    /**
     * Starts as the workbench organization from the constructor. setData may overwrite it with
     * null, which is why addMembers falls back to the workbench id.
     */
    private Long organizationId;

    /**
     * All three target fields come from setData, and the archive-contact lookup can replace them.
     */
    private Long targetUserId;
    private Long targetUserDetailId;
    private String targetUserName;

    /**
     * Cached so that initViews and onShow can hand it to a view that did not exist when the setter
     * ran.
     */
    private List<RemindTrusteesDTO> trusteesList;
    private RemindFilterSettingBean remindFilterSettingBean;

    /**
     * Passed to the picker as its request code and matched in onActivityResult.
     */
    private static final int REQUEST_CODE_CHOOSE_MEMBER = 1;
    /**
     * Set to true right after the picker is launched and cleared at the start of onActivityResult,
     * whatever the result code.
     */
    private boolean isListenerOnActivityResult;

    /**
     * These ids tag each request so that onRestComplete, onRestError and onRestStateChanged can
     * tell the responses apart.
     */
    private static final int REST_FIND_ARCHIVES_CONTACT = 2;
    private static final int REST_ADD_REMIND_TRUSTEE = 3;
    private static final int REST_DELETE_REMIND_TRUSTEE = 4;

    private Callback callback;

    private int curStyle;

    /**
     * Registers with EventBus at construction, not at show. The isRegistered guard avoids the
     * exception EventBus throws on a second registration of the same subscriber.
     */
    public RemindSettingDrawerPopupView(Fragment fragment, Context context) {
        super(context);
        this.organizationId = WorkbenchHelper.getOrgId();
        this.fragment = fragment;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCreateOrUpdateRemindTagEvent(CreateOrUpdateRemindTagEvent event) {
        // Only tag events for this popup's target user apply; an event with a null user id is
        // ignored. Long.equals compares values, so equal ids from different boxes still match.
        if (event.getTargetUserId() == null
            || !event.getTargetUserId().equals(targetUserId)) {
            return;
        }
        // Asks the host to reload the filter data and marks the filter as changed, so the host can
        // read isChangeFilter afterwards.
        if (callback != null) {
            callback.getRemindFilterRequest();
        }
        if (remindSettingView != null) {
            remindSettingView.setChangeFilter(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteUserRemindTagEvent(DeleteUserRemindTagEvent event) {
        if (event.getTargetUserId() == null
            || !event.getTargetUserId().equals(targetUserId)) {
            return;
        }
        if (callback != null) {
            callback.getRemindFilterRequest();
        }
        if (remindSettingView != null) {
            remindSettingView.setChangeFilter(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetRemindTrusteeMeEvent(SetRemindTrusteeMeEvent event) {
        // Unlike the two tag handlers, this one has no target-user check, so any such event
        // triggers a refresh.
        if (callback != null) {
            callback.getRemindFilterRequest();
        }
        if (remindSettingView != null) {
            remindSettingView.setChangeFilter(true);
        }
    }

    /**
     * Nothing else in this class unregisters from EventBus, so the host must call this. Until it
     * does, the popup keeps receiving events and stays referenced by the bus.
     */
    public void recycler() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // initViews runs once here. Before this point the setters only cache values, because
        // remindSettingView is still null.
        initViews();
    }

    @Override
    protected void onShow() {
        super.onShow();
        // Applies every cached value again on each show, then requests fresh filter data. The
        // observer registered here is paired with the unregister in onDismiss.
        remindSettingView.setOrganizationId(organizationId);
        remindSettingView.setTargetUser(targetUserId, targetUserName);
        remindSettingView.setRemindFilterSettingBean(remindFilterSettingBean);
        remindSettingView.setTrusteesDTOS(trusteesList);
        remindSettingView.setStyle(curStyle);
        if (callback != null) {
            callback.getRemindFilterRequest();
        }
        if (remindSettingView != null) {
            remindSettingView.registerAdapterDataObserver();
        }
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        if (remindSettingView != null) {
            remindSettingView.unregisterAdapterDataObserver();
        }
        if (callback != null) {
            // On every close, including the one triggered by a style change, the host is asked to
            // reload reminders by date.
            callback.getSelfRemindsByDateRequest();
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.activity_remind_settting;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cleared before the result check, so a cancelled picker also ends the host's forwarding.
        isListenerOnActivityResult = false;
        if(resultCode != Activity.RESULT_OK){
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_CHOOSE_MEMBER:
                // The picked contacts are read from the shared ContactsTempData singleton, not
                // from the Intent extras. If none converts to a member DTO, trustee stays null and
                // no request is sent.
                List<OAContactsItem> selectedContacts = ContactsTempData.INSTANCE.getSelectedContacts();
                RemindTrusteesDTO trustee = null;
                // Only the first convertible contact becomes the new trustee
                for (OAContactsItem oaContactsItem : selectedContacts) {
                    SimpleOrgMemberDTO simpleOrgMemberDTO = ContactDataConvertor.toMemberDto(oaContactsItem);
                    if (simpleOrgMemberDTO == null) {
                        continue;
                    }
                    trustee = new RemindTrusteesDTO();
                    // Only the target uid and detail id from this DTO reach the add command. The
                    // name and avatar fields are not read by addRemindTrusteeRequest.
                    trustee.setOrganizationId(organizationId);
                    trustee.setTargetUid(simpleOrgMemberDTO.getTargetId());
                    trustee.setTargetDetailId(simpleOrgMemberDTO.getDetailId());
                    trustee.setTargetContactName(simpleOrgMemberDTO.getContactName());
                    trustee.setTargetAvatar(simpleOrgMemberDTO.getUserAvatarUrl());
                    break;
                }
                if (trustee != null) {
                    addRemindTrusteeRequest(trustee);
                }
                break;
        }
    }

    private void initViews() {
        remindSettingView = findViewById(R.id.setting_view);
        // Layout params can be null before the view is attached, so MATCH_PARENT params are built
        // as a fallback. The width is then the display width minus dpToPixel(40).
        ViewGroup.MarginLayoutParams settingLP = (ViewGroup.MarginLayoutParams) remindSettingView.getLayoutParams();
        if (settingLP == null) {
            settingLP = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        settingLP.width = StaticUtils.getDisplayWidth() - StaticUtils.dpToPixel(40);
        // Uses the status bar height as the top margin so the panel content begins below the
        // status bar.
        settingLP.topMargin = DensityUtils.getStatusBarHeight(fragment.getActivity());
        remindSettingView.setLayoutParams(settingLP);
        remindSettingView.setCallback(new RemindSettingView.Callback() {
            @Override
            public void onChangeListStyle(int style) {
                if (callback != null) {
                    callback.onChangeListStyle(style);
                }
                // Dismissing here also runs onDismiss, so a style change triggers both
                // onChangeListStyle and getSelfRemindsByDateRequest.
                dismiss();
            }

            @Override
            public void onAddTrustee() {
                // A null or zero detail id triggers the archive-contact lookup first. On success,
                // onRestComplete fills the target fields and calls addMembers; if the response
                // holds no contact, the picker never opens.
                if (targetUserDetailId == null || targetUserDetailId == 0) {
                    findArchivesContact();
                } else {
                    addMembers();
                }
            }

            @Override
            public void onDeleteTrustee(RemindTrusteesDTO trustee) {
                if (trustee != null) {
                    deleteRemindTrusteeRequest(trustee);
                }
            }

            @Override
            public void onAddTag() {
                if (fragment == null || fragment.getActivity() == null) {
                    return;
                }
                new PanelFullDialog.Builder(fragment.getActivity())
                    .setDraggable(false)
                    .setPanelFragmentBuilder(CreateRemindTagFragment.newBuilder(organizationId, 0L, targetUserId))
                    .show();
            }

            @Override
            public void onEditTag(RemindTagsDTO tag) {
                if (fragment == null || fragment.getActivity() == null) {
                    return;
                }
                new PanelFullDialog.Builder(fragment.getActivity())
                    .setDraggable(false)
                    .setPanelFragmentBuilder(CreateRemindTagFragment.newBuilder(organizationId, tag.getId(), targetUserId))
                    .show();
            }
        });
        // Applies the values the setters cached before the view existed.
        remindSettingView.setOrganizationId(organizationId);
        remindSettingView.setTargetUser(targetUserId, targetUserName);
        remindSettingView.setRemindFilterSettingBean(remindFilterSettingBean);
        remindSettingView.setTrusteesDTOS(trusteesList);
        remindSettingView.setStyle(curStyle);
    }

    /**
     * The host is expected to forward its onActivityResult to this popup while this returns true.
     */
    public boolean isListenerOnActivityResult() {
        return isListenerOnActivityResult;
    }

    /**
     * Returns false before onCreate, because the changed flag lives in the view.
     */
    public boolean isChangeFilter() {
        if (remindSettingView == null) {
            return false;
        }
        return remindSettingView.isChangeFilter();
    }

    public void setChangeFilter(boolean changeFilter) {
        if (remindSettingView == null) {
            return;
        }
        remindSettingView.setChangeFilter(changeFilter);
    }

    /**
     * Builds the lookup but depends on the host to run it. With no callback set, nothing is sent
     * and no progress is shown.
     */
    private void findArchivesContact() {
        FindArchivesContactCommand command = new FindArchivesContactCommand();
        command.setOrganizationId(organizationId);
        command.setUserId(targetUserId);
        FindArchivesContactRequest request = new FindArchivesContactRequest(getContext(), command);
        request.setId(REST_FIND_ARCHIVES_CONTACT);
        request.setRestCallback(this);
        if (callback != null) {
            callback.executeRequest(request.call());
        }
    }

    private void addMembers() {
        // Preselects the target user and every current trustee, each marked with status 2, as the
        // picker's preprocess list.
        List<OAContactsItem> initialSelection = new ArrayList<>();
        SimpleOrgMemberDTO contact = new SimpleOrgMemberDTO();
        contact.setTargetId(targetUserId);
        contact.setDetailId(targetUserDetailId);
        contact.setOrganizationId(organizationId);
        OAContactsItem convert = ContactDataConvertor.toContactsItem(contact);
        convert.setStatus(2);
        initialSelection.add(convert);
        if (trusteesList != null) {
            for (int i = 0; i < trusteesList.size(); i++) {
                RemindTrusteesDTO remindTrusteesDTO = trusteesList.get(i);
                SimpleOrgMemberDTO trustee = new SimpleOrgMemberDTO();
                trustee.setTargetId(remindTrusteesDTO.getTargetUid());
                trustee.setDetailId(remindTrusteesDTO.getTargetDetailId());
                trustee.setContactName(remindTrusteesDTO.getTargetContactName());
                trustee.setOrganizationId(organizationId);
                OAContactsItem trusteeConvert = ContactDataConvertor.toContactsItem(trustee);
                trusteeConvert.setStatus(2);
                initialSelection.add(trusteeConvert);
            }
        }
        OAContactsSelectParameter parameter = new OAContactsSelectParameter();
        // Falls back to the workbench organization when setData stored a null id.
        parameter.setOrganizationId(Objects.isNull(organizationId) ?
            WorkbenchHelper.getOrgId() : organizationId);
        parameter.setSelectType(1);
        parameter.setPreprocessList(initialSelection);
        parameter.setCanChooseUnSignup(false);
        parameter.setRequestCode(REQUEST_CODE_CHOOSE_MEMBER);
        parameter.setTitle(TaltevoApp.getContext().getString(R.string.remind_auth_hosting));
        OAContactsSelectActivity.startActivityForResult(fragment, parameter);
        isListenerOnActivityResult = true;
    }

    /**
     * The command carries organizationId as its owner id. On success only a toast appears, because
     * this class never changes trusteesList; new trustee data reaches the view through
     * setTrusteesList from the host.
     */
    private void addRemindTrusteeRequest(RemindTrusteesDTO remindTrusteesDTO) {
        AddRemindTrusteeCommand command = new AddRemindTrusteeCommand();
        command.setOwnerId(organizationId);
        command.setTargetDetailId(remindTrusteesDTO.getTargetDetailId());
        command.setTargetId(remindTrusteesDTO.getTargetUid());
        AddRemindTrusteeRequest request = new AddRemindTrusteeRequest(getContext(), command);
        request.setId(REST_ADD_REMIND_TRUSTEE);
        request.setRestCallback(this);
        if (callback != null) {
            callback.executeRequest(request.call());
        }
    }

    private void deleteRemindTrusteeRequest(RemindTrusteesDTO remindTrusteesDTO) {
        DeleteRemindTrusteeCommand command = new DeleteRemindTrusteeCommand();
        // Delete needs the trustee record's own id in addition to the target ids, so the DTO must
        // come from the server list.
        command.setId(remindTrusteesDTO.getId());
        command.setOwnerId(organizationId);
        command.setTargetDetailId(remindTrusteesDTO.getTargetDetailId());
        command.setTargetId(remindTrusteesDTO.getTargetUid());
        DeleteRemindTrusteeRequest request = new DeleteRemindTrusteeRequest(getContext(), command);
        request.setId(REST_DELETE_REMIND_TRUSTEE);
        request.setRestCallback(this);
        if (callback != null) {
            callback.executeRequest(request.call());
        }
    }

    /**
     * Safe to call before or after onCreate. The detail id is kept only in this class and is never
     * forwarded to the view.
     */
    public void setData(Long organizationId, Long targetUserId, Long targetUserDetailId, String targetUserName) {
        this.organizationId = organizationId;
        this.targetUserId = targetUserId;
        this.targetUserDetailId = targetUserDetailId;
        this.targetUserName = targetUserName;
        if (remindSettingView == null) {
            return;
        }
        remindSettingView.setOrganizationId(organizationId);
        remindSettingView.setTargetUser(targetUserId, targetUserName);
    }

    public void setRemindFilterSettingBean(RemindFilterSettingBean remindFilterSettingBean) {
        this.remindFilterSettingBean = remindFilterSettingBean;
        if (remindSettingView == null) {
            return;
        }
        remindSettingView.setRemindFilterSettingBean(remindFilterSettingBean);
    }

    public void setTrusteesList(List<RemindTrusteesDTO> trusteesList) {
        this.trusteesList = trusteesList;
        if (remindSettingView == null) {
            return;
        }
        remindSettingView.setTrusteesDTOS(trusteesList);
    }

    public void setCurStyle(int curStyle) {
        this.curStyle = curStyle;
        if (remindSettingView == null) {
            return;
        }
        remindSettingView.setStyle(curStyle);
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case REST_FIND_ARCHIVES_CONTACT:
                // The cast relies on the request id guaranteeing a
                // FindArchivesContactRestResponse.
                ArchivesContactDTO contact = ((FindArchivesContactRestResponse) response).getResponse();
                if (contact != null) {
                    // The fetched detail id is stored, so a later add-trustee tap skips the lookup
                    // if it is non-zero.
                    targetUserId = contact.getTargetId();
                    targetUserDetailId = contact.getDetailId();
                    targetUserName = contact.getContactName();
                    addMembers();
                }
                break;
            case REST_ADD_REMIND_TRUSTEE:
                // Add and delete only show a toast here. Any list refresh has to come from the
                // host or an event.
                ToastManager.show(getContext(), "授权成功");
                break;
            case REST_DELETE_REMIND_TRUSTEE:
                ToastManager.show(getContext(), "删除成功");
                break;
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        switch (request.getId()) {
            // A failed lookup shows no message; progress is still hidden via the QUIT or DONE
            // state.
            case REST_FIND_ARCHIVES_CONTACT:
                break;
            case REST_ADD_REMIND_TRUSTEE:
                ToastManager.show(getContext(), "授权失败");
                break;
            case REST_DELETE_REMIND_TRUSTEE:
                ToastManager.show(getContext(), "删除失败");
                break;
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // For each request the same pattern holds: progress is shown on RUNNING and hidden on DONE
        // or QUIT. The lookup passes a null message, while add and delete pass their own text.
        switch (request.getId()) {
            case REST_FIND_ARCHIVES_CONTACT:
                switch (state) {
                    case RUNNING:
                        if (callback != null) {
                            callback.showProgress(null);
                        }
                        break;
                    case DONE:
                    case QUIT:
                        if (callback != null) {
                            callback.hideProgress();
                        }
                        break;
                }
                break;
            case REST_ADD_REMIND_TRUSTEE:
                switch (state) {
                    case RUNNING:
                        if (callback != null) {
                            callback.showProgress("授权中");
                        }
                        break;
                    case DONE:
                    case QUIT:
                        if (callback != null) {
                            callback.hideProgress();
                        }
                        break;
                }
                break;
            case REST_DELETE_REMIND_TRUSTEE:
                switch (state) {
                    case RUNNING:
                        if (callback != null) {
                            callback.showProgress("删除中");
                        }
                        break;
                    case DONE:
                    case QUIT:
                        if (callback != null) {
                            callback.hideProgress();
                        }
                        break;
                }
                break;
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Implemented by the host, which owns request execution, the progress UI and the reloads that
     * this popup triggers on show, dismiss and events.
     */
    public interface Callback {
        void onChangeListStyle(int style);

        void executeRequest(Request request);

        void getSelfRemindsByDateRequest();

        void getRemindFilterRequest();

        void showProgress(String message);

        void hideProgress();
    }
}
