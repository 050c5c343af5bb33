/*
 * Edits a work report inside a hosting activity: it loads a report, or applies a user template,
 * and builds an editable form from the returned fields. It then submits the form as a new report
 * or as an update, or saves it as a draft when the user backs out. Arguments from getBundle are
 * read in parseArgument, which sets status (0, 1 or 2). That status decides which load request
 * runs, which field list fills the form, whether a submit posts or updates, and whether leaving
 * offers a draft save. Every network request calls back into onRestComplete, onRestError and
 * onRestStateChanged, and those branch on the request id. The commit button is enabled only
 * through updateInputEvent, which needs at least one receiver and passing required inputs.
 */
package com.taltevo.android.oa.workreport.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.modual.form.FormLayoutController;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.oa.contacts.v7.ContactsTempData;
import com.taltevo.android.oa.contacts.v7.models.OAContactsSelectParameter;
import com.taltevo.android.oa.contacts.v7.models.select.OAContactsItem;
import com.taltevo.android.oa.contacts.v7.pages.OAContactsSelectActivity;
import com.taltevo.android.oa.contacts.v7.utils.ContactDataConvertor;
import com.taltevo.android.oa.workreport.activity.WorkReportDetailActivity;
import com.taltevo.android.oa.workreport.adapter.OAWorkReportChooseListAdapter;
import com.taltevo.android.oa.workreport.event.WorkReportWriteReportEvent;
import com.taltevo.android.oa.workreport.rest.ApplyUserReportTemplateRequest;
import com.taltevo.android.oa.workreport.rest.GetWorkReportValItemRequest;
import com.taltevo.android.oa.workreport.rest.PostWorkReportDraftValRequest;
import com.taltevo.android.oa.workreport.rest.PostWorkReportValRequest;
import com.taltevo.android.oa.workreport.rest.UpdateWorkReportValRequest;
import com.taltevo.android.oa.workreport.utils.WorkReportUtils;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.NoScrollGridView;
import com.taltevo.android.sdk.widget.ObservableScrollView;
import com.taltevo.android.sdk.widget.SubmitMaterialButton;
import com.taltevo.android.sdk.widget.TopTip;
import com.taltevo.android.sdk.widget.dialog.BottomDialog;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.utils.text.SpanUtils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.officeauto.workReport.WorkReportApplyUserReportTemplateRestResponse;
import com.taltevo.officeauto.rest.officeauto.workReport.WorkReportGetWorkReportValItemRestResponse;
import com.taltevo.officeauto.rest.officeauto.workReport.WorkReportPostWorkReportValRestResponse;
import com.taltevo.officeauto.rest.workReport.ApplyUserReportTemplateCommand;
import com.taltevo.officeauto.rest.workReport.PostWorkReportValCommand;
import com.taltevo.officeauto.rest.workReport.WorkReportReceiverDTO;
import com.taltevo.officeauto.rest.workReport.WorkReportValDTO;
import com.taltevo.officeauto.rest.workReport.WorkReportValIdCommand;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.generalformv2.GeneralFormFieldDTO;
import com.taltevo.rest.orgmember.dto.SimpleOrgMemberDTO;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;

public class WorkReportFormV2EditFragment extends BaseFragment implements UiProgress.Callback, FormLayoutController.OnFormListener, RestCallback {

    private FrameLayout mFlContainer;
    private UiProgress mProgress;

    private LinearLayout mllContainer;
    private TextView mTvReprotDate;
    private TextView mTvReportTip;
    private NoScrollGridView mNsgvContactList;
    private LinearLayout mllWorkReportContainer;
    private TextView mTvWorkReprotType;
    private ObservableScrollView mOsvContainer;
    private SubmitMaterialButton mSmbCommit;

    private long mOrganizationId;
    /**
     * Set from arguments; a value above 0 makes requestData apply a template instead of fetching a
     * report, and sets status to 1 unless a report value id is also present.
     */
    private long mModelId;//用户模版id
    /**
     * Boxed ids filled from arguments, with 0 meaning absent; every command builder below turns 0
     * back into null before sending.
     */
    private Long mReportId;
    /**
     * Null until updateUI copies it from the loaded DTO; it is sent back unchanged with submit and
     * draft commands.
     */
    private Byte mReportType;
    private Long mReportValId;

    private OAWorkReportChooseListAdapter mAdapter;
    private FormLayoutController mFormLayoutController;
    private List<GeneralFormFieldDTO> mComponents;
    /**
     * Latest DTO from either load request; the draft-choice dialog and isSaveDraft read its draft
     * lists after loading.
     */
    private WorkReportValDTO mWorkReportValDTO;
    /**
     * Derived once in parseArgument: a report value id above 0 gives 2, else a model id above 0
     * gives 1, else 0. Example: modelId=5 and reportValId=0 gives 1.
     */
    private int status;//0 视图创建  1用户模版创建  2视图编辑
    private BottomDialog mBottomDialog;

    /**
     * Set on a successful submit so that a later back press no longer offers to save a draft.
     */
    private boolean isPostFormSuc;//是否已经提交表单
    private boolean isSavingDraft;

    private int mColor001;
    private int mColor20;

    /**
     * Defaults to the moment the fragment is created; updateUI replaces it only with a loaded
     * report time above 0.
     */
    private long mReportTimeTime = System.currentTimeMillis();
    /**
     * Tracks the last reported scroll state so that showActionBarDivider runs only when the state
     * flips, not on every over-scroll event.
     */
    private boolean isScrollTop = true;
    private String mTitle = TaltevoApp.getContext().getString(R.string.oa_report_write_report);

    /**
     * Starts with the workbench organization; parseArgument overwrites it whenever arguments
     * exist, with 0 when the bundle has no organizationId key.
     */
    public WorkReportFormV2EditFragment() {
        mOrganizationId = WorkbenchHelper.getOrgId();
        mComponents = new ArrayList<>();
    }

    /**
     * Builds the fragment arguments, leaving out any null value; parseArgument then reads each
     * missing id as 0 and a missing name as the default title.
     */
    public static Bundle getBundle(Long organizationId, Long modelId, Long reportId, Long reportValId, String displayName) {
        Bundle bundle = new Bundle();
        if (organizationId != null) {
            bundle.putLong("organizationId", organizationId);
        }
        if (modelId != null) {
            bundle.putLong("modelId", modelId);
        }
        if (reportId != null) {
            bundle.putLong("reportId", reportId);
        }
        if (reportValId != null) {
            bundle.putLong("reportValId", reportValId);
        }
        if (displayName != null) {
            bundle.putString("displayName", displayName);
        }
        return bundle;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_workreport_form_v2_edit, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initialize();
    }

    /**
     * The order matters: arguments must be parsed before initViews because initToolbar shows
     * mTitle, and views must exist before listeners attach to them and data loads into them.
     */
    private void initialize() {
        parseArgument();
        initViews();
        initListener();
        initData();
    }

    //初始化参数
    private void parseArgument() {
        // Colors are resolved before the null-arguments return so that they are set even when no
        // bundle was given.
        mColor001 = getResources().getColor(R.color.sdk_color_001);
        mColor20 = ContextCompat.getColor(TaltevoApp.getContext(), R.color.sdk_color_020);

        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }

        mOrganizationId = arguments.getLong("organizationId", 0);
        mModelId = arguments.getLong("modelId", 0);
        mReportId = arguments.getLong("reportId", 0);
        mReportValId = arguments.getLong("reportValId", 0);
        mTitle = arguments.getString("displayName", mTitle);
        if (mReportValId > 0) {
            status = 2;
        } else if (mModelId > 0) {
            status = 1;
        } else {
            status = 0;
        }
    }

    private void initViews() {
        initToolbar();

        mFlContainer = (FrameLayout) findViewById(R.id.fl_container);
        mllContainer = (LinearLayout) findViewById(R.id.ll_container);

        mOsvContainer = (ObservableScrollView) findViewById(R.id.osv_container);
        mTvReprotDate = (TextView) findViewById(R.id.tv_oa_workreport_report_date);
        mTvReportTip = (TextView) findViewById(R.id.tv_oa_workreport_tip);
        mllWorkReportContainer = (LinearLayout) findViewById(R.id.ll_workreport_container);
        mNsgvContactList = (NoScrollGridView) findViewById(R.id.nsgv_contact_list);
        mTvWorkReprotType = (TextView) findViewById(R.id.tv_workreport_type);
        mTvWorkReprotType.setVisibility(View.VISIBLE);

        mSmbCommit = (SubmitMaterialButton) findViewById(R.id.smb_commit);
        // The commit button starts in state 0 and stays there until updateInputEvent finds
        // receivers and valid required inputs.
        mSmbCommit.updateState(0);

        // The form controller is bound to this fragment, and its require-input callback reaches
        // onRequireInputCheck.
        mFormLayoutController = new FormLayoutController(this, null);
        mFormLayoutController.setOnFormListener(this);

        mAdapter = new OAWorkReportChooseListAdapter();
        mNsgvContactList.setAdapter(mAdapter);

        mProgress = new UiProgress(getContext(), this);
        // UiProgress switches the container between loading, error and content states, and its
        // retry callbacks re-run requestData.
        mProgress.attach(mFlContainer, mllContainer);
    }

    private void initToolbar() {
        // The navigation bar is touched only when the host is a BaseFragmentActivity.
        if (getActivity() instanceof BaseFragmentActivity) {
            if (getNavigationBar() != null) {
                getNavigationBar().setShowDivider(false);
                getNavigationBar().setTitle(mTitle);
            }
        }
    }

    private void initListener() {
        mSmbCommit.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                submit();
            }
        });

        // Opens the contact picker seeded with the current receivers; the result returns to
        // onActivityResult under the same request code 10002.
        mAdapter.setOnAddContactsClickListener(() -> {
            List<OAContactsItem> preprocessList = mAdapter.getContactList();
            // Each existing receiver is marked with status 1 before the list is handed over as the
            // picker's preprocess list.
            for (OAContactsItem item : preprocessList) {
                item.setStatus(1);
            }
            OAContactsSelectParameter parameter = new OAContactsSelectParameter();
            parameter.setTitle(getString(R.string.oa_report_select_recipient));
            parameter.setOrganizationId(mOrganizationId);
            parameter.setSelectType(2);//仅选人
            parameter.setCanChooseUnSignup(false);//未注册用户不可选
            parameter.setPreprocessList(preprocessList);
            parameter.setRequestCode(10002);
            OAContactsSelectActivity.startActivityForResult(this, parameter);
        });
        // Removing a receiver can leave the list empty, so the commit state is recomputed.
        mAdapter.setOnItemDeleteClickListener(position -> updateInputEvent());
        // The first branch fires only on a change into the clamped state and the second only on a
        // change out of it, so repeated events in the same state do nothing.
        mOsvContainer.setOnOverScrolledListener((clampedX, clampedY) -> {
            if (!isScrollTop && clampedX) {
                isScrollTop = true;
                showActionBarDivider(true);
            } else if (isScrollTop && !clampedX){
                isScrollTop = false;
                showActionBarDivider(false);
            }
        });
    }

    /**
     * With true, the bar gets the plain background color and an empty title; with false, the title
     * comes back and the divider is shown.
     */
    private void showActionBarDivider(boolean isScrollTop){
        if (getNavigationBar() != null){
            if (isScrollTop){
                getNavigationBar().setBackgroundColor(mColor001);
                getNavigationBar().setTitle("");
            } else {
                getNavigationBar().setTitle(mTitle);
                getNavigationBar().setShowDivider(true);
            }
        }
    }

    /**
     * checkInput(true) validates the whole form; the request is sent only if it passes, after
     * clearing any top tip.
     */
    private void submit() {
        if (mFormLayoutController.checkInput(true).isValid) {
            TopTip.dismiss();
            toPostWorkReportVal();
        }
    }

    /**
     * Status 2 means an existing report value is being edited, so it is updated under id 10009;
     * statuses 0 and 1 create a new one under id 10008.
     */
    private void toPostWorkReportVal() {
        if (status == 2) {//编辑
            updateWorkReportVal();
        } else {//新建、新建用户模版
            postWorkReportVal();
        }
    }

    private void initData() {
        requestData();
    }

    /**
     * Used both for the first load and for the error and network-blocked retries, so the same
     * status branch runs each time.
     */
    private void requestData() {
        if (mModelId > 0) {
            applyUserReportTemplateRequest();
        } else {
            getWorkReportValItem();
        }
    }

    //获取工作报告内容
    private void getWorkReportValItem() {
        WorkReportValIdCommand command = new WorkReportValIdCommand();
        // Zero ids are sent as null so that the server receives only the ids that were really
        // supplied.
        command.setReportId(mReportId == 0 ? null : mReportId);
        command.setReportValId(mReportValId == 0 ? null : mReportValId);
        command.setOriginFieldFlag((byte) 1);
        GetWorkReportValItemRequest request = new GetWorkReportValItemRequest(TaltevoApp.getContext(), command);
        request.setRestCallback(this);
        // Id 10007 routes this request's error and running states in the callbacks; its success is
        // matched by the response type.
        request.setId(10007);
        executeRequest(request.call());
    }

    //应用用户模版
    private void applyUserReportTemplateRequest() {
        // The report lookup is nested inside the template command, and the template itself is
        // picked by mModelId.
        WorkReportValIdCommand workReportValidComamnd = new WorkReportValIdCommand();
        workReportValidComamnd.setOriginFieldFlag((byte) 1);
        workReportValidComamnd.setReportId(mReportId);

        ApplyUserReportTemplateCommand cmd = new ApplyUserReportTemplateCommand();
        cmd.setId(mModelId);
        cmd.setWorkReportValidComamnd(workReportValidComamnd);
        ApplyUserReportTemplateRequest request = new ApplyUserReportTemplateRequest(getContext(), cmd);
        // Id 10006 shares the load handling with 10007 in onRestError and onRestStateChanged.
        request.setId(10006);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    //新增日报周报
    private void postWorkReportVal() {

        // The same command shape is built for create, update and draft; only the request class and
        // id differ.
        PostWorkReportValCommand cmd = new PostWorkReportValCommand();
        cmd.setReportId(mReportId == 0 ? null : mReportId);
        cmd.setReportValId(mReportValId == 0 ? null : mReportValId);
        cmd.setOrganizationId(mOrganizationId);
        // Receivers come from the adapter's current contacts, and the form values are read fresh
        // from the controller at submit time.
        cmd.setReceiverIds(getReceiverId());
        cmd.setReportTime(mReportTimeTime);
        cmd.setReportType(mReportType);
        cmd.setValues_v2(mFormLayoutController.getInputs());

        PostWorkReportValRequest request = new PostWorkReportValRequest(TaltevoApp.getContext(), cmd);
        request.setRestCallback(this);
        request.setId(10008);
        executeRequest(request.call());
    }

    //编辑日报周报
    private void updateWorkReportVal() {
        PostWorkReportValCommand cmd = new PostWorkReportValCommand();
        cmd.setReportId(mReportId == 0 ? null : mReportId);
        cmd.setReportValId(mReportValId == 0 ? null : mReportValId);
        cmd.setOrganizationId(mOrganizationId);
        cmd.setReceiverIds(getReceiverId());
        cmd.setReportTime(mReportTimeTime);
        cmd.setReportType(mReportType);
        cmd.setValues_v2(mFormLayoutController.getInputs());

        // Same payload as postWorkReportVal, but sent as an update under id 10009, which
        // onRestComplete handles without opening the detail screen.
        UpdateWorkReportValRequest request = new UpdateWorkReportValRequest(TaltevoApp.getContext(), cmd);
        request.setRestCallback(this);
        request.setId(10009);
        executeRequest(request.call());
    }

    @Override
    public void todoAfterEmpty() {

    }

    @Override
    public void todoAfterError() {
        requestData();
    }

    @Override
    public void todoAfterNetworkBlocked() {
        requestData();
    }

    @Override
    public void onRequireInputCheck(boolean checkPass) {
        updateInputEvent();
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {

        // Load responses are matched by response type, while submit responses are matched by
        // request id below.
        if (response instanceof WorkReportApplyUserReportTemplateRestResponse) {//获取用户模版
            mWorkReportValDTO = ((WorkReportApplyUserReportTemplateRestResponse) response).getResponse();
            updateUI(mWorkReportValDTO);
            // The content is shown only after updateUI has filled it.
            mProgress.loadingSuccess();
        } else if (response instanceof WorkReportGetWorkReportValItemRestResponse) {//显示已经填充的工作报内容
            mWorkReportValDTO = ((WorkReportGetWorkReportValItemRestResponse) response).getResponse();
            updateUI(mWorkReportValDTO);
            mProgress.loadingSuccess();
        } else if (request.getId() == 10008) {//新建完成
            isPostFormSuc = true;
            hideProgress();
            ToastManager.show(getContext(), getString(R.string.toast_commit_success));
            WorkReportPostWorkReportValRestResponse response1 = (WorkReportPostWorkReportValRestResponse) response;
            WorkReportValDTO responseDto = response1.getResponse();
            WorkReportDetailActivity.actionActivity(getContext(), mOrganizationId, responseDto, new ArrayList<>(), null, 2);
            WorkReportWriteReportEvent event = new WorkReportWriteReportEvent(true);
            event.setReportId(mReportId);
            event.setReportValId(mReportValId);
            event.setReportType(mReportType);
            EventBus.getDefault().post(event);
            finishActivity();
        } else if (request.getId() == 10009) {//编辑完成
            isPostFormSuc = true;
            hideProgress();
            ToastManager.show(getContext(), getString(R.string.toast_commit_success));
            WorkReportWriteReportEvent event = new WorkReportWriteReportEvent(false);
            event.setReportId(mReportId);
            event.setReportValId(mReportValId);
            event.setReportType(mReportType);
            EventBus.getDefault().post(event);
            finishActivity();
        }
        // Draft results (id 10010) match no branch, so a draft save needs no UI here.
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errCode, String errDesc) {
        switch (request.getId()) {
            case 10006:
            case 10007://预览工作报告
                String strButton = null;
                // For load errors, a retry button is offered unless the error code is 10005, in
                // which case the error page gets a null button text.
                if (errCode != 10005) {
                    strButton = getString(R.string.retry);
                }
                mProgress.error(R.drawable.uikit_blankpage_error_interface_icon, errDesc, strButton);
                break;
            case 10008://新建工作报告
            case 10009://编辑工作报告
                hideProgress();
                // Error code 10004 on create or update shows the cannot-submit dialog; any other
                // code shows the server message as a toast.
                if (10004 == errCode) {
                    showCanNotPostDialog();
                } else {
                    ToastManager.show(getContext(), errDesc);
                }
                break;
            // Draft failures stay silent because the activity has already been finished by
            // toSaveDraft.
            case 10010:
                break;
            default:
                mProgress.error(R.drawable.uikit_blankpage_error_interface_icon, errDesc, getString(R.string.retry));
                break;
        }
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (state) {
            // QUIT on a submit gives a failure toast, QUIT on a draft is ignored, and QUIT on any
            // other request shows the blocked state, which offers a retry.
            case QUIT:
                switch (request.getId()) {
                    case 10009:
                    case 10008:
                        hideProgress();
                        ToastManager.show(getContext(), getString(R.string.toast_post_failure));
                        break;
                    case 10010:
                        break;
                    default:
                        mProgress.networkblocked();
                        break;
                }
                break;
            // Loads show the page-level loading state, while submits show a modal progress with a
            // committing message.
            case RUNNING:
                switch (request.getId()) {
                    case 10007:
                    case 10006:
                        mProgress.loading();
                        break;
                    case 10009:
                    case 10008:
                        showProgress(getString(R.string.committing));
                        break;
                }
                break;
        }
    }

    @Override
    public boolean onHomeBackClick() {//左上角返回
        if (!onBackPressed()) {
            finishActivity();
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a confirmed result from the recipient picker replaces the receivers. The selection
        // is copied out of the shared ContactsTempData singleton into a new list.
        if (requestCode == 10002 && resultCode == Activity.RESULT_OK) {
            ArrayList<OAContactsItem> selectList = new ArrayList<>(ContactsTempData.INSTANCE.getSelectedContacts());

            mAdapter.setContactList(selectList, false);
            updateInputEvent();
        } else if (!mFormLayoutController.onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results for form fields are handled by the controller first, and reach the
        // superclass only if it declines them.
        if (!mFormLayoutController.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onDestroyView() {
        // The controller is released before the view hierarchy is torn down.
        mFormLayoutController.onDestroy();
        super.onDestroyView();
    }

    private void updateUI(WorkReportValDTO workReportValDTO) {
        // A null DTO or a finishing host leaves the screen untouched; the caller still marks
        // loading as successful.
        if (null == workReportValDTO || isFinishing()) {
            return;
        }
        String reportDate = workReportValDTO.getReportTimeText();
        String validText = workReportValDTO.getValidText();

        // The server title replaces mTitle only when present, so the argument title or the default
        // title is kept otherwise.
        mTitle = workReportValDTO.getTitle() == null ? mTitle : workReportValDTO.getTitle();
        reportDate = Utils.isNullString(reportDate) ? "" : reportDate;
        validText = Utils.isNullString(validText) ? "" : validText;
        mReportType = workReportValDTO.getReportType();

        //显示工作日报周报 类型
        mTvWorkReprotType.setText(mTitle);
        // The deadline tip is hidden when the server gives no valid text; otherwise the text is
        // shown in color 020 between two fixed strings.
        if (Utils.isNullString(validText)) {
            mTvReportTip.setVisibility(View.GONE);
        } else {
            SpanUtils spanUtils = new SpanUtils();//时间动态显示的tip
            spanUtils.append(getString(R.string.oa_report_submission_deadline_1)).append(validText).setForegroundColor(mColor20)
                    .append(getString(R.string.oa_report_submission_deadline_2));
            mTvReportTip.setText(spanUtils.create());
            mTvReportTip.setVisibility(View.VISIBLE);
        }
        mTvReprotDate.setText(reportDate);

        if (workReportValDTO.getReportTime() != null) {
            // Only a positive server time replaces the default, so a zero or negative epoch keeps
            // the creation-time value.
            mReportTimeTime = workReportValDTO.getReportTime().getTime() > 0 ? workReportValDTO.getReportTime().getTime() : mReportTimeTime;
        }
        List<WorkReportReceiverDTO> receiverDtos = workReportValDTO.getReceiverDtos();
        List<WorkReportReceiverDTO> draftReceiverDtos = workReportValDTO.getDraftReceiverDtos();
        List<GeneralFormFieldDTO> values_v2 = workReportValDTO.getValues_v2();
        List<GeneralFormFieldDTO> draftValues_v2 = workReportValDTO.getDraftValues_v2();

        // The draft list decides the fill. With status 1 the user chooses between the template and
        // the draft. With status 0 the draft is filled directly. With status 2 the draft is
        // ignored and the submitted values and receivers are used.
        if (CollectionUtils.isNotEmpty(draftValues_v2)) {
            if (status == 1) {//草稿箱
                showDraftValuesDialog();
            } else if (status == 0) {//直接填充草稿箱
                updateFormUI(draftValues_v2);
                updateReceiverUI(draftReceiverDtos);
            } else {
                // 有草稿箱直接填充List
                updateReceiverUI(receiverDtos);
                updateFormUI(values_v2);
            }
        } else {//没有草稿箱 直接填充List
            updateReceiverUI(receiverDtos);
            updateFormUI(values_v2);
        }

        // The bar is reset to the top-of-scroll look and the commit state is recomputed for the
        // newly filled content.
        showActionBarDivider(true);
        updateInputEvent();
    }

    private void updateReceiverUI(List<WorkReportReceiverDTO> receiverDtos) {
        // The receiver DTOs are converted into contact items and replace the adapter list.
        List<OAContactsItem> selectedList = WorkReportUtils.getSelectedStaticListByContacts(receiverDtos);
        mAdapter.setContactList(selectedList, false);
    }

    /**
     * The dialog cannot be cancelled, so the user must pick a source. The positive button fills
     * the template values and receivers, and the negative button fills the draft ones, both read
     * from mWorkReportValDTO.
     */
    private void showDraftValuesDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(R.string.oa_report_draft_tip);
        builder.setPositiveButton(R.string.oa_report_user_model, (dialog, which) -> {
            updateFormUI(mWorkReportValDTO.getValues_v2());
            updateReceiverUI(mWorkReportValDTO.getReceiverDtos());
        });
        builder.setNegativeButton(R.string.oa_report_user_draft, (dialog, which) -> {
            updateFormUI(mWorkReportValDTO.getDraftValues_v2());
            updateReceiverUI(mWorkReportValDTO.getDraftReceiverDtos());
        });
        builder.setCancelable(false);
        builder.show();
    }

    private void updateFormUI(List<GeneralFormFieldDTO> newValues) {
        // Old field views are always removed. A null or empty list leaves the container empty, and
        // mComponents then keeps its previous contents.
        mllWorkReportContainer.removeAllViews();

        if (CollectionUtils.isNotEmpty(newValues)) {
            mComponents.clear();
            mComponents.addAll(newValues);
            FormLayoutController.Config config = new FormLayoutController.Config();
            // The fields are inflated editable and horizontal, scoped to the current organization.
            config.isEditMode = true;
            config.isVerticalViewer = false;
            config.orgId = mOrganizationId;
            mllWorkReportContainer.addView(mFormLayoutController.inflateLayout(mComponents, config));
        }
    }

    private void updateInputEvent() {
        List<OAContactsItem> contactList = mAdapter.getContactList();
        boolean checkRequireInput = mFormLayoutController.checkRequireInput();
        // State 1 needs both conditions. Example: two receivers but a required field left blank
        // gives 0; one receiver and all required fields filled gives 1.
        int commitState = (CollectionUtils.isNotEmpty(contactList) && checkRequireInput) ? 1 : 0;
        mSmbCommit.updateState(commitState);
    }

    /**
     * 接收人ID
     */
    public List<Long> getReceiverId() {
        // Each contact is converted to a member DTO and its detail id is collected; contacts that
        // convert to null are skipped, and a null adapter list yields an empty list.
        List<Long> longs = new ArrayList<>();
        List<OAContactsItem> contactList = mAdapter.getContactList();
        if (contactList != null) {
            for (OAContactsItem item : contactList) {
                SimpleOrgMemberDTO member = ContactDataConvertor.toMemberDto(item);
                if (member != null) {
                    longs.add(member.getDetailId());
                }
            }
        }
        return longs;
    }

    private void showCanNotPostDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setCancelable(true);
        builder.setTitle(R.string.oa_report_unable_submit);
        builder.setMessage(R.string.oa_report_unable_submit_message);
        builder.setNegativeButton(R.string.know_the, null);
        builder.show();
    }

    @Override
    public boolean onBackPressed() {
        // The form controller gets the first chance to consume back, for example to close one of
        // its own popups, before any draft handling.
        if (mFormLayoutController.onBackPressed()) {
            return true;
        }
        return isSaveDraft();
    }

    //是否保存草稿箱并退出
    private boolean isSaveDraft() {
        // Drafts are offered only when not editing, when nothing has been submitted yet and when
        // the form has some input. Returning true means the back action is consumed, because the
        // draft path finishes the activity itself.
        if (status != 2 && isCanSaveDraft()) {
            // In template mode with an existing draft, the user confirms overwriting it through
            // the bottom dialog; in all other cases the draft is saved without asking.
            if (status == 1 && CollectionUtils.isNotEmpty(mWorkReportValDTO.getDraftValues_v2())) {//草稿箱
                showCoverDraftDialog();
            } else {//没有草稿箱 直接保存草稿箱
                toSaveDraft();
            }
            return true;
        }
        return false;
    }

    //保存草稿
    private void toSaveDraft() {
        // The draft request is fired and the activity is finished at once, without waiting; draft
        // responses under id 10010 are ignored in the callbacks.
        postWorkReportDraftValRequest();
        finishActivity();
    }

    private void showCoverDraftDialog() {
        // The bottom dialog is built once and reused. Item 0 saves the draft and leaves; item 1
        // discards the edits and just closes.
        if (mBottomDialog == null) {
            List<BottomDialogItem> itemList = new ArrayList<>();
            itemList.add(new BottomDialogItem(0, getString(R.string.oa_work_report_save_draft), 0));
            itemList.add(new BottomDialogItem(1, getString(R.string.oa_report_give_up_editor), 1));
            mBottomDialog = new BottomDialog(getContext(), itemList, item -> {
                switch (item.id) {
                    case 0:
                        toSaveDraft();
                        break;
                    case 1:
                        finishActivity();
                        break;
                }
            });
        }
        mBottomDialog.show();
    }

    private void finishActivity() {
        // The host may already be detached when a callback arrives, so it is null-checked.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    private boolean isCanSaveDraft() {
        // Nothing is worth saving once the report has been submitted or when every input is empty.
        return !isPostFormSuc && !mFormLayoutController.isEmptyAllInput();
    }

    private void postWorkReportDraftValRequest() {
        PostWorkReportValCommand cmd = new PostWorkReportValCommand();
        cmd.setReportId(mReportId == 0 ? null : mReportId);
        cmd.setReportValId(mReportValId == 0 ? null : mReportValId);
        cmd.setOrganizationId(mOrganizationId);
        cmd.setReceiverIds(getReceiverId());
        cmd.setReportTime(mReportTimeTime);
        cmd.setReportType(mReportType);
        cmd.setValues_v2(mFormLayoutController.getInputs());

        PostWorkReportDraftValRequest request = new PostWorkReportDraftValRequest(getContext(), cmd);
        request.setRestCallback(this);
        // Id 10010 is skipped in onRestError and in the QUIT state, and it matches no branch in
        // onRestComplete.
        request.setId(10010);
        executeRequest(request.call());
    }
}
