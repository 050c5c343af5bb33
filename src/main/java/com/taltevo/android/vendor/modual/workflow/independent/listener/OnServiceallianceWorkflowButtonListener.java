/*
 * Handles service-alliance workflow buttons that have no step type, choosing between a form
 * approval screen and a new-event screen. A button param is either JSON with a nodeType or one of
 * two form-router marker strings. For a marker, the current node is found from the case's lanes
 * and passed to actionApprovalActivity. That method builds the extras and starts the approval
 * activity by class name with request code 100. For a NEW_EVENT nodeType, the new-event screen
 * opens only if the case's custom object has enableProvider set to the true flag; otherwise a
 * toast is shown.
 */
package com.taltevo.android.vendor.modual.workflow.independent.listener;

import android.content.Intent;
import android.os.Bundle;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.support.json.JSONException;
import com.taltevo.android.support.json.JSONObject;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.modual.servicealliance.fragment.ServiceAllianceNewEventFragment;
import com.taltevo.officeauto.rest.general_approval.GeneralFormFieldsConfigDTO;
import com.taltevo.rest.common.TrueOrFalseFlag;
import com.taltevo.rest.flow.FlowButtonDTO;
import com.taltevo.rest.flow.FlowCaseBriefDTO;
import com.taltevo.rest.flow.FlowCaseDetailDTOV2;
import com.taltevo.rest.flow.FlowLaneLogDTO;
import com.taltevo.rest.flow.FlowNodeLogDTO;
import com.taltevo.rest.flow.FlowStepType;

public class OnServiceallianceWorkflowButtonListener implements BaseOnWorkflowButtonListener {


    /**
     * 新异常处理
     */
    private static final String NODE_TYPE_NEW_EVENT = "NEW_EVENT";
    /**
     * Param values that mean open the node's form; they are plain strings, not JSON.
     */
    private static final String FLOW_NODE_FORM_ROUTER = "flow_node_form_router";
    private static final String FORM_ROUTER_WITH_NEXT_STEP = "form_router_with_next_step";
    @Override
    public int onWorkflowButtonClick(BaseFragmentActivity activity, FlowButtonDTO button, Object object) {

        /*
         注意: 需要传入与工作流绑定的对象
         */


        if (button == null) {
            return 0;
        }

        if (object == null) {
            return 0;
        }

        // Only NO_STEP buttons are handled, and every other step type returns 0.
        if (FlowStepType.fromCode(button.getFlowStepType()) != FlowStepType.NO_STEP)
            return 0;

        String param = button.getParam();
        String nodeType = null;
        // A marker string is not JSON, so parsing throws, the exception is caught and nodeType
        // stays null; the marker check below still lets such a button through.
        if (!Utils.isNullString(param)) {
            try {
                JSONObject object1 = new JSONObject(param);
                nodeType = object1.getString("nodeType");

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // A null param becomes empty so the equals calls below cannot throw.
            param = "";
        }

        // Goes on only with a nodeType or one of the two markers; for example, a param of "x" that
        // is not JSON returns 0 here.
        if (Utils.isNullString(nodeType) && !param.equals(FLOW_NODE_FORM_ROUTER) && !param.equals(FORM_ROUTER_WITH_NEXT_STEP))
            return 0;


        FlowNodeLogDTO flowNodeLogDTO = null;
        String customObject = null;
        // id and flowCaseId both come from the case's getId().
        Long id = 0l;
        Long referId;
        Long ownerId;
        String ownerType ;
        Long flowCaseId;
        Long organizationId;
        String title;
        String sourceType;

        if (object instanceof FlowCaseBriefDTO) {
            id = ((FlowCaseBriefDTO) object).getId();
            customObject = ((FlowCaseBriefDTO) object).getCustomObject();
            ownerId = ((FlowCaseBriefDTO) object).getOwnerId();
            title = ((FlowCaseBriefDTO) object).getTitle();
            flowCaseId = ((FlowCaseBriefDTO) object).getId();
        } else {    //调用了FlowCaseDetailDTOV2
            id = ((FlowCaseDetailDTOV2) object).getId();
            customObject = ((FlowCaseDetailDTOV2) object).getCustomObject();
            ownerId = ((FlowCaseDetailDTOV2) object).getOwnerId();
            title = ((FlowCaseDetailDTOV2) object).getTitle();
            flowCaseId = ((FlowCaseDetailDTOV2) object).getId();
        }

        if (param.equals(FLOW_NODE_FORM_ROUTER) || param.equals(FORM_ROUTER_WITH_NEXT_STEP)){
            // For the detail DTO, the first lane with a non-null current node opens the form and
            // returns -1. If no lane has one, execution reaches the NEW_EVENT check, which is
            // skipped because nodeType is null, so 0 is returned.
            if (object instanceof FlowCaseDetailDTOV2){
                organizationId = ((FlowCaseDetailDTOV2) object).getOrganizationId();
                referId = ((FlowCaseDetailDTOV2) object).getReferId();
                sourceType = ((FlowCaseDetailDTOV2) object).getReferType();
                ownerType = ((FlowCaseDetailDTOV2) object).getOwnerType();

                if(((FlowCaseDetailDTOV2) object).getLanes() != null && ((FlowCaseDetailDTOV2) object).getLanes().size()>0) {
                    for(int i=0;i<((FlowCaseDetailDTOV2) object).getLanes().size();i++){
                        FlowLaneLogDTO flowLaneLogDTO = ((FlowCaseDetailDTOV2) object).getLanes().get(i);
                        if (flowLaneLogDTO != null){
                            flowNodeLogDTO = flowLaneLogDTO.getCurrentNode();
                            if (flowNodeLogDTO != null){
                                actionApprovalActivity(activity, flowNodeLogDTO, organizationId, ownerId, title, flowCaseId, referId, sourceType, ownerType);
                                return -1; // 已经处理
                            }

                        }

                    }
                }

            }else{    //调用了flowCaseBriefDTO
                organizationId = ((FlowCaseBriefDTO) object).getOrganizationId();
                referId = ((FlowCaseBriefDTO) object).getReferId();
                sourceType = ((FlowCaseBriefDTO) object).getReferType();
                ownerType = ((FlowCaseBriefDTO) object).getOwnerType();

                // The brief DTO carries only the current lane; a non-null lane returns -1 even
                // when its current node is null, and in that case actionApprovalActivity opens
                // nothing.
                if(((FlowCaseBriefDTO) object).getCurrentLane() != null){
                    FlowLaneLogDTO flowLaneLogDTO = ((FlowCaseBriefDTO) object).getCurrentLane();
                    if (flowLaneLogDTO != null){
                        flowNodeLogDTO =  flowLaneLogDTO.getCurrentNode();

                        actionApprovalActivity(activity, flowNodeLogDTO, organizationId, ownerId, title, flowCaseId, referId, sourceType, ownerType);

                        return -1; // 已经处理
                    }

                }
            }
        }


        // equalsIgnoreCase on a null nodeType is false, so marker buttons never enter this block.
        if (NODE_TYPE_NEW_EVENT.equalsIgnoreCase(nodeType)) { //新异常处理
            if (!Utils.isNullString(customObject)) {
                try {
                    JSONObject object1 = new JSONObject(customObject);
                    // enableProvider is read as an int and narrowed to a byte before the flag
                    // lookup; a custom object that cannot be parsed is caught and ends with 0.
                    int i = object1.getInt("enableProvider");
                    TrueOrFalseFlag provider = TrueOrFalseFlag.fromCode((byte) i);
                    // 启用服务供应商 这步骤才能进行异常提交工单
                    if (provider == TrueOrFalseFlag.TRUE) {
                        ServiceAllianceNewEventFragment.actionActivityForResult(activity,id);
                        // 1 is returned only here, after the new-event screen was opened for the
                        // case id.
                        return 1;
                    } else {
                        // After this toast the method falls through and returns 0.
                        ToastManager.show(activity, R.string.cannot_operation_without_config_params);// 服务未启用，不可使用该功能
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

        }

        return 0;
    }

    /**
     * Collects the form's identity from the node log and starts the approval screen; the remaining
     * arguments are passed through as extras.
     */
    private void actionApprovalActivity(BaseFragmentActivity activity, FlowNodeLogDTO flowNodeLogDTO , Long organizationId, Long ownerId, String title,
                                        Long flowCaseId, Long referId, String sourceType, String ownerType) {
        // A formRelationType of 2 selects the V2 form: version, origin, module and organization
        // come from the node's form config, and only the config id is sent. Any other value uses
        // the node log's version and origin, leaving moduleId at 0 and moduleType empty.
        Byte formRelationType = null;
        Long formVersion = 0l;
        Long formOriginId = 0l;
        Long moduleId = 0l;
        String moduleType = "";

        if (flowNodeLogDTO != null) {
            formRelationType = flowNodeLogDTO.getFormRelationType();
            Long formFieldsConfigId = 0l;
            try {
                if (formRelationType.byteValue() == 2) {
                    //基于表单模块V2.0
                    GeneralFormFieldsConfigDTO fieldsConfigDTO = flowNodeLogDTO.getFormConfigDTO();
                    formVersion = fieldsConfigDTO.getFormVersion();
                    formOriginId = fieldsConfigDTO.getFormOriginId();
                    moduleId = fieldsConfigDTO.getModuleId();
                    moduleType = fieldsConfigDTO.getModuleType();
                    // The form config's organization replaces the one passed in.
                    organizationId = fieldsConfigDTO.getOrganizationId();
                    formFieldsConfigId = fieldsConfigDTO.getId();
                } else {
                    //基于表单模块1.0
                    formVersion = flowNodeLogDTO.getFormVersion();
                    formOriginId = flowNodeLogDTO.getFormOriginId();
                }

                // putLong unboxes each Long, so a null id or form value throws
                // NullPointerException, and so does a null formRelationType or form config. The
                // catch turns every such case into the please-configure-form toast, and no screen
                // opens.
                Bundle args = new Bundle();
                args.putLong("ownerId", ownerId);
                args.putLong("sourceId", referId);
                args.putString("sourceType", sourceType);
                args.putString("ownerType", ownerType);
                args.putString("displayName", title);
                args.putLong("flowCaseId", flowCaseId);
                args.putLong("moduleId", moduleId);
                args.putLong("OrganizationId", organizationId);
                args.putString("moduleType", moduleType);

                if (formRelationType.byteValue() == 2) {
                    args.putLong("formFieldsConfigId", formFieldsConfigId);
                } else {
                    args.putLong("formVersion", formVersion);
                    args.putLong("formOriginId", formOriginId);
                }

                Intent intent = new Intent();
                // The target is named by a string, so it is resolved only at run time; its result
                // returns to the calling activity with request code 100.
                intent.setClassName(activity, "com.taltevo.android.vendor.module.approval.activity.ApprovalActivity");
                intent.putExtras(args);
                activity.startActivityForResult(intent, 100);
            } catch (NullPointerException e) {
                ToastManager.showToastShort(activity,R.string.please_config_form);
                e.printStackTrace();
            }

        }
    }


}
