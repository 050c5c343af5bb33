/*
 * Opens the goods-receiving screen from a device management workflow button. The node type comes
 * from the button's param JSON, and the custom object, case id and current node id come from
 * either a brief or detail flow case. Only a NO_STEP button whose node type equals
 * DEVICE_MANAGEMENT_REQUEST_MATERIAL (case-insensitive) does anything, and it returns -1; every
 * other input returns 0.
 */
package com.taltevo.android.vendor.modual.workflow.independent.listener;

import android.app.Activity;
import android.text.TextUtils;

import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.oa.goodsreceive.activity.GoodsReceiveActivity;
import com.taltevo.android.support.json.JSONException;
import com.taltevo.android.support.json.JSONObject;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.realty.rest.device_management.DeviceManagementFlowCaseCustomDTO;
import com.taltevo.rest.flow.FlowButtonDTO;
import com.taltevo.rest.flow.FlowCaseBriefDTO;
import com.taltevo.rest.flow.FlowCaseDetailDTOV2;
import com.taltevo.rest.flow.FlowStepType;

public class OnDeviceManagementWorkflowButtonListener implements BaseOnWorkflowButtonListener{

    private static final String NODE_TYPE_REQUEST_MATERIAL = "DEVICE_MANAGEMENT_REQUEST_MATERIAL";

    private Activity mActivity;

    @Override
    public int onWorkflowButtonClick(BaseFragmentActivity activity, FlowButtonDTO flowButton, Object object) {
        // Assigned before the null checks, so even a rejected click replaces the stored activity.
        this.mActivity = activity;

        if (flowButton == null) {
            return 0;
        }

        if (object == null) {
            return 0;
        }

        // Stays 0 unless the material-request node type matches.
        int result = 0;
        String nodeType = null;
        String param = flowButton.getParam();
        if(!Utils.isNullString(param)){
            try {
                JSONObject json = new JSONObject(param);
                nodeType = json.getString("nodeType");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        String customObject = null;
        Long id = null;
        Long currentNodeId = null;
        // Any object that is not a FlowCaseBriefDTO must be a FlowCaseDetailDTOV2, because the
        // else branch casts without a check.
        if (object instanceof FlowCaseBriefDTO) {
            FlowCaseBriefDTO flowCase = (FlowCaseBriefDTO) object;
            customObject = flowCase.getCustomObject();
            id = flowCase.getId();
            currentNodeId = flowCase.getCurrentNodeId();
        }else {
            FlowCaseDetailDTOV2 detail = (FlowCaseDetailDTOV2) object;
            customObject = detail.getCustomObject();
            id = detail.getId();
            currentNodeId = detail.getCurrentNodeId();
        }

        FlowStepType flowStepType = FlowStepType.fromCode(flowButton.getFlowStepType());
        if(FlowStepType.NO_STEP == flowStepType){
            if (!Utils.isNullString(nodeType)){
                //跳转物品领用
                if (nodeType.equalsIgnoreCase(NODE_TYPE_REQUEST_MATERIAL)){
                    // An empty customObject opens nothing but still yields -1.
                    if(!TextUtils.isEmpty(customObject)){
                        try {
                            // Passes the community and organization ids from the custom object,
                            // plus the case id and current node id.
                            DeviceManagementFlowCaseCustomDTO customDTO =
                                    GsonHelper.fromJson(customObject, DeviceManagementFlowCaseCustomDTO.class);
                            GoodsReceiveActivity.actionActivity(mActivity, customDTO.getCommunityId(), customDTO.getOrganizationId(), id, currentNodeId);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    result = -1;
                }
            }
        }


        return result;
    }
}
