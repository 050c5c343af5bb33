/*
 * Handles OA approval buttons of NO_STEP type: copying form values, withdrawing and resubmitting,
 * or showing cancel rules. A click stores case data in fields that the later popup, REST callbacks
 * and routing read. On the withdraw path, a confirming popup sends a stop-flows request. On
 * success it posts a refresh event, then either fetches the form id before opening the V2 form
 * submit screen, or opens approval creation. Both requests share the callbacks and are told apart
 * by request id. A progress dialog that ignores the back key stays up while requests run.
 */
package com.taltevo.android.vendor.modual.workflow.independent.listener;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.events.workflow.RefreshFlowCaseEvent;
import com.taltevo.android.oa.base.rest.GetFlowFormIdByApprovalIdRequest;
import com.taltevo.android.oa.base.rest.StopApprovalFlowsRequest;
import com.taltevo.android.oa.punch.bean.PunchFormV2Parameter;
import com.taltevo.android.router.Route;
import com.taltevo.android.router.Router;
import com.taltevo.android.support.json.JSONException;
import com.taltevo.android.support.json.JSONObject;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.modual.workflow.view.OAApprovalResubmitPopupWindow;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.officeauto.rest.enterpriseApproval.ApprovalFlowIdsCommand;
import com.taltevo.officeauto.rest.enterpriseApproval.GetFlowFormIdByApprovalIdCommand;
import com.taltevo.officeauto.rest.officeauto.enterpriseApproval.EnterpriseApprovalGetFlowFormIdByApprovalIdCommandRestResponse;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.flow.FlowButtonDTO;
import com.taltevo.rest.flow.FlowCaseBriefDTO;
import com.taltevo.rest.flow.FlowCaseDetailDTOV2;
import com.taltevo.rest.flow.FlowStepType;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OnOAApprovalWorkflowButtonListener implements BaseOnWorkflowButtonListener, RestCallback {

    private final static String APPROVAL_SHOW_CANCEL_INFO = "APPROVAL_SHOW_CANCEL_INFO";
    private final static String APPROVAL_CANCEL_AND_RESUMBIT = "APPROVAL_CANCEL_AND_RESUMBIT";
    private static final String APPROVAL_EDIT_CURRENT_FORM = "APPROVAL_EDIT_CURRENT_FORM";
    private static final String APPROVAL_COPY_FORM_VALUES = "APPROVAL_COPY_FORM_VALUES";

    /**
     * Request ids set on each request so the shared callbacks can tell the stop and form-id
     * responses apart.
     */
    private static final int STOP_APPROVAL_FLOWS = 1;
    private static final int GET_FLOW_FORM_ID_BY_APPROVAL = 2;

    private BaseFragmentActivity mActivity;
    private Long mFlowCaseId;
    private Long mFlowButtonId;
    private Long mReferId;
    private Long mOrganizationId;
    private Long mOwnerId;
    private Long mStepCount;
    private String mTitle;
    /**
     * A positive form value id marks the case as a V2 form; see isFormV2.
     */
    private Long mFormValueId;
    private Long mFormId;
    private boolean isFormV2;

    private ProgressDialog mProgressDialog;

    @Override
    public int onWorkflowButtonClick(BaseFragmentActivity activity, FlowButtonDTO flowButtonDTO, Object object) {
        if (flowButtonDTO == null) {
            return 0;
        }

        if (object == null) {
            return 0;
        }

        FlowStepType flowStepType = FlowStepType.fromCode(flowButtonDTO.getFlowStepType());
        // Other step types return 0 without storing the activity.
        if(FlowStepType.NO_STEP != flowStepType){
            return 0;
        }
        mActivity = activity;

        String param = flowButtonDTO.getParam();
        Long flowNodeId = flowButtonDTO.getFlowNodeId();
        String buttonName = flowButtonDTO.getButtonName();
        // The button id is kept so the form submit screen can receive it as flowButtonId.
        mFlowButtonId = flowButtonDTO.getId();
        String nodeType = null;
        if(!Utils.isNullString(param)){
            try {
                JSONObject json = new JSONObject(param);
                nodeType = json.getString("nodeType");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // A missing or unparseable node type returns 0. Any node type past this point returns -1,
        // whether or not an action ran.
        if (Utils.isNullString(nodeType)) {
            return 0;
        }

        // An object of neither type leaves the fields from the previous click unchanged.
        if (object instanceof FlowCaseBriefDTO) {
            FlowCaseBriefDTO flowCase = (FlowCaseBriefDTO) object;
            mFlowCaseId = flowCase.getId();
            mReferId = flowCase.getReferId();
            mOrganizationId = flowCase.getOrganizationId();
            mOwnerId = flowCase.getOwnerId();
            mStepCount = flowCase.getStepCount();
            mTitle = flowCase.getTitle();
            mFormValueId = flowCase.getFormValueId();
        } else if (object instanceof FlowCaseDetailDTOV2) {
            FlowCaseDetailDTOV2 detail = (FlowCaseDetailDTOV2) object;
            mFlowCaseId = detail.getId();
            mReferId = detail.getReferId();
            mOrganizationId = detail.getOrganizationId();
            mOwnerId = detail.getOwnerId();
            mStepCount = detail.getStepCount();
            mTitle = detail.getTitle();
            mFormValueId = detail.getFormValueId();
        }
        // For example, a form value id of 0 or null gives false and 42 gives true.
        isFormV2 = mFormValueId != null && mFormValueId > 0;

        // Only V2 cases act here, and APPROVAL_EDIT_CURRENT_FORM is excluded. Node types are
        // compared case-insensitively.
        if (isFormV2 && !APPROVAL_EDIT_CURRENT_FORM.equalsIgnoreCase(nodeType)) {
            if (APPROVAL_COPY_FORM_VALUES.equalsIgnoreCase(nodeType)) {
                // 获取 FormId
                getFlowFormIdByApprovalIdRequest();

            } else if (APPROVAL_CANCEL_AND_RESUMBIT.equalsIgnoreCase(nodeType)) {
                showConfirePopupWindow();
            } else if (APPROVAL_SHOW_CANCEL_INFO.equalsIgnoreCase(nodeType)) {
                Router.open(new Route.Builder(activity)
                        .path("zl://approval/rules/cancel")
                        .withParam("displayName", buttonName)
                        .build());
            }
        }

        return -1;
    }

    /**
     * Created on first use and reused for later clicks.
     */
    private OAApprovalResubmitPopupWindow popupWindow;

    private void showConfirePopupWindow() {
        if (popupWindow == null) {
            popupWindow = new OAApprovalResubmitPopupWindow(mActivity);
        }
        // The dismiss listener is replaced on every show. A true flag shows the withdrawing dialog
        // and sends the stop request; false does nothing.
        popupWindow.setOnDismissListener(b -> {
            if (b) {
                showProgress(mActivity.getString(R.string.withdrawing));
                getStopApprovalFlowsRequest();
                return;
            }
        });
        popupWindow.show();
    }

    public void getStopApprovalFlowsRequest(){
        // Skipped once the activity is gone or finishing. Only the current case id is sent.
        if (mActivity != null && !mActivity.isFinishing()){
            List<Long> flowCaseList = new ArrayList<>();
            flowCaseList.add(mFlowCaseId);
            ApprovalFlowIdsCommand cmd = new ApprovalFlowIdsCommand();
            cmd.setFlowCaseIds(flowCaseList);
            StopApprovalFlowsRequest request = new StopApprovalFlowsRequest(mActivity, cmd);
            request.setRestCallback(this);
            request.setId(STOP_APPROVAL_FLOWS);
            mActivity.executeRequest(request.call());
        }
    }

    public void getFlowFormIdByApprovalIdRequest() {
        // Requests the form id for the approval identified by mReferId.
        showProgress(mActivity.getString(R.string.loading));
        GetFlowFormIdByApprovalIdCommand cmd = new GetFlowFormIdByApprovalIdCommand();
        cmd.setApprovalId(mReferId);
        GetFlowFormIdByApprovalIdRequest request = new GetFlowFormIdByApprovalIdRequest(mActivity, cmd);
        request.setRestCallback(this);
        request.setId(GET_FLOW_FORM_ID_BY_APPROVAL);
        mActivity.executeRequest(request.call());
    }

    public void showProgress(String msg) {

        // The dialog is created once and reused; its message, touch setting and key listener are
        // reapplied on each show.
        if (mActivity != null && msg != null && !mActivity.isFinishing()) {
            if (mProgressDialog == null) {
                mProgressDialog = new ProgressDialog(mActivity);
            }
            mProgressDialog.setMessage(msg);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setOnKeyListener(mProgressDialogListener);
            mProgressDialog.show();
        }
    }

    public void hideProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // The dialog is hidden before dispatching on the request id.
        hideProgressDialog();
        if (request.getId() == STOP_APPROVAL_FLOWS) {
            ToastManager.showToastShort(mActivity, R.string.withdraw_success);
            EventBus.getDefault().post(new RefreshFlowCaseEvent(this.mFlowCaseId));
            // For V2 cases the copy flow continues through the form-id request. Otherwise approval
            // creation opens for a result with owner id, case id and title.
            if (isFormV2) {
                // 获取 FormId
                getFlowFormIdByApprovalIdRequest();
                return true;
            }
            Router.openForResult(new Route.Builder(mActivity)
                    .path("zl://approval/create")
                    .withParam("ownerId", mOwnerId)
                    .withParam("flowCaseId", mFlowCaseId)
                    .withParam("displayName", mTitle)
                    .build(), approvalRequestCode);
        } else if (request.getId() == GET_FLOW_FORM_ID_BY_APPROVAL) {
            // mFormId is set only when the response has the expected type; otherwise the previous
            // value is used. The form opens in both cases.
            if (response instanceof EnterpriseApprovalGetFlowFormIdByApprovalIdCommandRestResponse) {
                mFormId = ((EnterpriseApprovalGetFlowFormIdByApprovalIdCommandRestResponse) response).getResponse().getFormId();
            }
            toCopyApprovalByFormV2();
        }
        return true;
    }

    /**
     * Request code for the approval creation screen.
     */
    private static final int approvalRequestCode = 10002;

    @Override
    public boolean onRestError(RestRequestBase request, int errCode, String errDesc) {
        hideProgressDialog();
        // A failed stop still posts the refresh event. A failed form-id request still opens the
        // form with the current mFormId.
        if (request.getId() == STOP_APPROVAL_FLOWS) {
            ToastManager.showToastShort(TaltevoApp.getContext(), errDesc);
            EventBus.getDefault().post(new RefreshFlowCaseEvent(this.mFlowCaseId));
        } else if (request.getId() == GET_FLOW_FORM_ID_BY_APPROVAL) {
            toCopyApprovalByFormV2();
        }
        return true;
    }

    private void toCopyApprovalByFormV2() {

        // The owner id becomes the source id, and the parameter is sent as JSON under
        // businessData.
        PunchFormV2Parameter parameter = new PunchFormV2Parameter();
        if (mOwnerId != null) {
            parameter.setSourceId(mOwnerId);
        }

        Router.open(new Route.Builder(mActivity)
                .path("zl://form/second/submit")
                .withParam("formId", mFormId)
                .withParam("formValueId", mFormValueId)
                .withParam("title", mTitle)
                .withParam("flowButtonId", mFlowButtonId)
                .withParam("businessData", GsonHelper.toJson(parameter))
                .build()
        );
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // Only QUIT is handled: it hides the dialog and then shows a network toast for a stop
        // request, or still opens the form for a form-id request.
        switch (state) {
            case QUIT:
                hideProgressDialog();
                if (request.getId() == STOP_APPROVAL_FLOWS) {
                    ToastManager.showToastShort(TaltevoApp.getContext(), R.string.network_abnormal);
                } else if (request.getId() == GET_FLOW_FORM_ID_BY_APPROVAL) {
                    toCopyApprovalByFormV2();
                }
                break;
        }

    }

    /**
     * Returns true for the back key, so back presses are consumed and cannot dismiss the dialog.
     */
    private DialogInterface.OnKeyListener mProgressDialogListener = (dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK;
}
