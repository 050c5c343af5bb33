/*
 * Handles property-repair workflow button clicks by turning each button into a screen launch or a
 * payment request. onWorkflowButtonClick reads a nodeType from the button's JSON param and case
 * fields from a FlowCaseBriefDTO or FlowCaseDetailDTOV2. From these it opens the cost-confirm
 * route, the offline-pay form or the acceptance screen, or it calls getPayInfo. getPayInfo sends
 * an asynchronous pay-bills request with this object as the callback, and onRestComplete later
 * stores the order id and redirects to the pay URL. mActivity is saved on each click and used by
 * that redirect, so a click must come before the response.
 */
package com.taltevo.android.vendor.modual.workflow.independent.listener;

import android.app.Activity;
import android.content.Context;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.browser.oauth.UrlHandler;
import com.taltevo.android.router.Router;
import com.taltevo.android.support.json.JSONException;
import com.taltevo.android.support.json.JSONObject;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.modual.park.model.NodeParam;
import com.taltevo.android.vendor.modual.propertyrepair.AcceptanceActivity;
import com.taltevo.android.vendor.modual.propertyrepair.OfflinePayFragment;
import com.taltevo.android.vendor.modual.propertyrepair.rest.PayBillsV2Request;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.customsp.rest.customsp.pmtask.PmtaskPayBillsV2RestResponse;
import com.taltevo.customsp.rest.pmtask.CreatePmTaskOrderCommand;
import com.taltevo.customsp.rest.pmtask.PayBillsV2Response;
import com.taltevo.customsp.rest.pmtask.PmTaskDTO;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.flow.FlowButtonDTO;
import com.taltevo.rest.flow.FlowCaseBriefDTO;
import com.taltevo.rest.flow.FlowCaseDetailDTOV2;
import com.taltevo.rest.flow.FlowConstants;
import com.taltevo.rest.flow.FlowStepType;

/**
 *   pmtask 工作流 缴费事件监听
 */
public class OnPropertyRepairWorkflowButtonListener implements BaseOnWorkflowButtonListener , RestCallback {

    /**
     * Node types are compared with equalsIgnoreCase, except NODE_TYPE_OFFLINE_PAY, which must
     * match exactly.
     */
    private final static String NODE_TYPE_NEED_FEE = "NEEDFEE";
    private final static String NODE_TYPE_CONFIRM_FEE = "CONFIRMFEE";
    private final static String NODE_TYPE_MODIFY_FEE = "MOTIFYFEE";
    private final static String NODE_TYPE_OFFLINE_PAY = "OFFLINEPAY";     //线下支付

    /**
     * Tags the pay-bills request so onRestComplete can pick out its response.
     */
    private final static int PAY_BILLS_V2_REQUEST_ID = 100;
    /**
     * Order id from the last pay-bills response; it stays null until a response with a body
     * arrives, and getOrderNo returns it as is.
     */
    private Long mOrderNo = null;
    /**
     * Set on every click and read later by onRestComplete, so the payment redirect goes to the
     * activity of the latest click.
     */
    private Activity mActivity;

    @Override
    public int onWorkflowButtonClick(BaseFragmentActivity activity, FlowButtonDTO button, Object object) {

        /*
         注意: 需要传入与工作流绑定的对象
         */
        mActivity = activity;

        // Returns 0 without acting when either argument is null; 3 is returned only when a screen
        // or the pay request was started.
        if (button == null) {
            return 0;
        }

        if (object == null) {
            return 0;
        }

        //需要通过nodeType字段判断按钮的行为
        String nodeType = null;
        // The param is expected to be JSON holding a nodeType; if it is empty or cannot be parsed,
        // nodeType stays null and only the else branch below can apply.
        String param = button.getParam();
        if (!Utils.isNullString(param)){
            try {
                JSONObject object1 = new JSONObject(param);
                nodeType = object1.getString("nodeType");

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        String customObject = null;
        String currNodeParams = null;
        Long moduleId = null;
        Long id = null;
        Long referId = null;
        Integer namespaceId;
        Long ownerId = null;
        String ownerType = null;
        String moduleType = null;
        // Any object that is not a FlowCaseBriefDTO is cast to FlowCaseDetailDTOV2, so any other
        // type fails with ClassCastException.
        if(object instanceof FlowCaseBriefDTO){
            customObject = ((FlowCaseBriefDTO)object).getCustomObject();
            referId = ((FlowCaseBriefDTO)object).getReferId();
            namespaceId = ((FlowCaseBriefDTO)object).getNamespaceId();
            ownerId = ((FlowCaseBriefDTO)object).getOwnerId();
            ownerType = ((FlowCaseBriefDTO)object).getOwnerType();
            moduleType = ((FlowCaseBriefDTO)object).getModuleType();
            id = ((FlowCaseBriefDTO)object).getId();
        }else{    //调用了FlowCaseDetailDTOV2
            customObject = ((FlowCaseDetailDTOV2)object).getCustomObject();
            referId = ((FlowCaseDetailDTOV2)object).getReferId();
            namespaceId = ((FlowCaseDetailDTOV2)object).getNamespaceId();
            ownerId = ((FlowCaseDetailDTOV2)object).getOwnerId();
            ownerType = ((FlowCaseDetailDTOV2)object).getOwnerType();
            moduleType = ((FlowCaseDetailDTOV2)object).getModuleType();
            id  = ((FlowCaseDetailDTOV2)object).getId();
        }


        //通过nodeType判断状态
        if (FlowStepType.fromCode(button.getFlowStepType()) == FlowStepType.NO_STEP && !Utils.isNullString(nodeType)) {
            // Reached only for NO_STEP buttons that carry a nodeType; NEEDFEE and MOTIFYFEE open
            // the same route and differ only in submitType, 0 or 1, with the button name as the
            // title.
            if (nodeType.equalsIgnoreCase(NODE_TYPE_NEED_FEE)){
                //工单审核节点,需要确认费用,跳转到确认信息的页面
                Router.open(activity,"zl://property-repair/costconfirm?taskId=" + referId + "&ownerId=" + ownerId
                        + "&ownerType=" + ownerType + "&namespaceId=" + namespaceId + "&submitType=0" + "&title=" + button.getButtonName()
                        + "&moduleType=" + moduleType);
                return 3;
            }else if (nodeType.equalsIgnoreCase(NODE_TYPE_CONFIRM_FEE)){
                //获取支付信息并跳转到支付页面
                getPayInfo(mActivity,referId);
                // The payment page is not open yet; it opens from onRestComplete once getPayInfo's
                // request returns.
                return 3;
            }else if (nodeType.equalsIgnoreCase(NODE_TYPE_MODIFY_FEE)){
                //工单审核节点,修改费用,跳转到确认信息的页面
                Router.open(activity,"zl://property-repair/costconfirm?taskId=" + referId + "&ownerId=" + ownerId
                        + "&ownerType=" + ownerType + "&namespaceId=" + namespaceId + "&submitType=1" + "&title=" + button.getButtonName()
                        + "&moduleType=" + moduleType);
                return 3;
            }else if (nodeType.equals(NODE_TYPE_OFFLINE_PAY)){
                //确认线下支付,跳转到线下支付的页面填写表单
                OfflinePayFragment.actionActivity(mActivity,referId,ownerId, ownerType,namespaceId,id);
                return 3;
            }else {
                // An unknown nodeType ends here with 0 and never reaches the acceptance check in
                // the else branch.
                return 0;

            }
        } else {
            // A button without a nodeType, or with a step other than NO_STEP, is acted on only as
            // an approve step on an ACCEPTING node of the PM task module.
            if (Utils.isNullString(customObject)) {
                return 0;
            }

            if (object instanceof FlowCaseBriefDTO) {
                moduleId = ((FlowCaseBriefDTO) object).getModuleId();
                currNodeParams = ((FlowCaseBriefDTO) object).getCurrNodeParams();
            } else {
                moduleId = ((FlowCaseDetailDTOV2) object).getModuleId();
                currNodeParams = ((FlowCaseDetailDTOV2) object).getCurrNodeParams();
            }

            if (moduleId == null) {
                return 0;
            }

            if (Utils.isNullString(customObject)) {
                return 0;
            }

            if (Utils.isNullString(currNodeParams)) {
                return 0;
            }

            // Both strings are JSON: the task gives the id and owner for the acceptance screen,
            // and the node params give the current node type.
            PmTaskDTO pmTask = GsonHelper.fromJson(customObject, PmTaskDTO.class);
            NodeParam nodeParam = GsonHelper.fromJson(currNodeParams, NodeParam.class);
            if (nodeParam != null && nodeParam.getNodeType() != null) {
                if (moduleId.longValue() == FlowConstants.PM_TASK_MODULE.longValue()) {
                    if (!Utils.isNullString(button.getFlowStepType())) {
                        if (FlowStepType.fromCode(button.getFlowStepType()) == FlowStepType.APPROVE_STEP) {
                            if ("ACCEPTING".equalsIgnoreCase(nodeParam.getNodeType())) { //验收
                                AcceptanceActivity.actionActivityForResult(
                                        activity,
                                        pmTask.getId(),
                                        pmTask.getOwnerId(),
                                        pmTask.getOwnerType(),
                                        1
                                );
                                return 3;
                            }
                        }

                    }
                }
            }




        }

        return 0;
    }

    /**
     * Builds an order command from the task id and the app realm and queues it with this listener
     * as the callback; nothing comes back here, and the result arrives in onRestComplete.
     */
    private void getPayInfo(Context context,Long id){
        CreatePmTaskOrderCommand cmd = new CreatePmTaskOrderCommand();
        cmd.setTaskId(id);
        cmd.setClientAppName(TaltevoApp.getBaseConfig().getRealm());
        PayBillsV2Request request = new PayBillsV2Request(context,cmd);
        request.setRestCallback(this);
        request.setId(PAY_BILLS_V2_REQUEST_ID);
        RestRequestManager.addRequest(request.call(), this);
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // Errors change no state, so mOrderNo keeps its earlier value and no page opens.
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Only the pay-bills response is handled, and the cast depends on that request id; a
        // response without a body leaves mOrderNo unchanged and opens nothing.
        if (request.getId() == PAY_BILLS_V2_REQUEST_ID){
            PmtaskPayBillsV2RestResponse pmtaskPayBillsV2RestResponse = (PmtaskPayBillsV2RestResponse) response;
            PayBillsV2Response dto = pmtaskPayBillsV2RestResponse.getResponse();
            if (dto != null){
                mOrderNo = dto.getOrderId();
                UrlHandler.redirect(mActivity,dto.getPayUrl());
            }
            return true;
        }
        return true;
    }

    public Long getOrderNo() {
        return mOrderNo;
    }

    /*
      剩下的全靠外面  重写 onActivityResult 补充
     */

}
