/*
 * Handles relocation workflow buttons by opening a QR code scanner for an approved relocation
 * request. onWorkflowButtonClick checks the flow case fields. For an APPROVE_STEP or ABSORT_STEP
 * button on an APPROVED node, it saves the button as JSON and the request's QR code URL in fields,
 * then calls captureActivityCheckInQr. That method either asks for the camera permission or starts
 * CaptureV2Activity. onPermissionGranted starts the scanner with the same saved fields, so they
 * must be set before that callback arrives.
 */
package com.taltevo.android.vendor.modual.workflow.independent.listener;

import android.app.Activity;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.support.qrcode.CaptureV2Activity;
import com.taltevo.android.support.qrcode.common.QRCodeConst;
import com.taltevo.android.utils.PermissionUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.modual.park.model.NodeParam;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.customsp.rest.relocation.RelocationFlowNodeParam;
import com.taltevo.customsp.rest.relocation.RelocationRequestDTO;
import com.taltevo.rest.flow.FlowButtonDTO;
import com.taltevo.rest.flow.FlowCaseBriefDTO;
import com.taltevo.rest.flow.FlowCaseDetailDTOV2;
import com.taltevo.rest.flow.FlowStepType;
import com.taltevo.rest.qrcode.QRCodeSource;

public class OnRelocationWorkflowButtonListener implements BaseOnWorkflowButtonListener, PermissionUtils.PermissionListener {
    /**
     * The button serialized as JSON on the last matching click, handed to the scanner.
     */
    private String data;
    /**
     * QR code URL from the relocation request; it is overwritten only when the new one is
     * non-empty, so an earlier click's value can remain.
     */
    private String qrCodeUrl;
    /**
     * Set only after the input checks pass; used by the scanner launch and by both permission
     * callbacks.
     */
    private Activity mContext;
    /**
     * Request code given to CaptureV2Activity.startPage in both launch paths.
     */
    public static final int REQUEST_CODE_CAPTURE = 10000;

    @Override
    public int onWorkflowButtonClick(BaseFragmentActivity activity, FlowButtonDTO buttonDTO, Object dto) {
        // Returns 0 when nothing is launched and 3 once the scanner path has started, even if it
        // is still waiting for the permission.
        if (buttonDTO == null) { return 0; }
        if (dto == null) { return 0; }

        String customObject;
        String currNodeParams;
        Long moduleId;
        // Objects that are not brief DTOs are cast to FlowCaseDetailDTOV2.
        if (dto instanceof FlowCaseBriefDTO) {
            FlowCaseBriefDTO briefDTO = (FlowCaseBriefDTO) dto;
            moduleId = briefDTO.getModuleId();
            customObject = briefDTO.getCustomObject();
            currNodeParams = briefDTO.getCurrNodeParams();
        } else {
            FlowCaseDetailDTOV2 detailDTOV2 = (FlowCaseDetailDTOV2) dto;
            moduleId = detailDTOV2.getModuleId();
            customObject = detailDTOV2.getCustomObject();
            currNodeParams = detailDTOV2.getCurrNodeParams();
        }

        if (moduleId == null) { return 0; }
        if (Utils.isNullString(currNodeParams)) { return 0; }
        if (Utils.isNullString(customObject)) { return 0; }

        mContext = activity;

        // The step code is compared, ignoring case, with the APPROVE_STEP and ABSORT_STEP codes;
        // other steps return 0.
        if (!Utils.isNullString(buttonDTO.getFlowStepType())
                && (buttonDTO.getFlowStepType().equalsIgnoreCase(FlowStepType.APPROVE_STEP.getCode())
                || buttonDTO.getFlowStepType().equalsIgnoreCase(FlowStepType.ABSORT_STEP.getCode()))) {

            NodeParam nodeParam = GsonHelper.fromJson(currNodeParams, NodeParam.class);
            if (nodeParam == null || Utils.isNullString(nodeParam.getNodeType())) { return 0; }
            RelocationRequestDTO relocationRequestDTO = GsonHelper.fromJson(customObject, RelocationRequestDTO.class);
            if (!Utils.isNullString(relocationRequestDTO.getQrCodeUrl())){
                qrCodeUrl = relocationRequestDTO.getQrCodeUrl();
            }

            if (nodeParam.getNodeType().equalsIgnoreCase(RelocationFlowNodeParam.APPROVED.getCode())){
                data = GsonHelper.toJson(buttonDTO);
                captureActivityCheckInQr();
                return 3;
            }

        }

        return 0;
    }

    private void captureActivityCheckInQr() {
        // Without the camera permission only the request is made here, and the scanner is started
        // later by onPermissionGranted.
        if (!PermissionUtils.hasPermissionForCamera(mContext)) {
            PermissionUtils.requestPermissions(mContext, PermissionUtils.PERMISSION_CAMERA, new int[]{
                            4}, 4,
                    TaltevoApp.getString(R.string.permission_msg_for_qr_scan), null);
        } else {
            // The shared static source is set to FLOW before every launch, both here and in
            // onPermissionGranted.
            QRCodeConst.mQrCodeSource = QRCodeSource.FLOW;
            CaptureV2Activity.startPage(mContext, REQUEST_CODE_CAPTURE, false, data, qrCodeUrl);
        }
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        QRCodeConst.mQrCodeSource = QRCodeSource.FLOW;
        CaptureV2Activity.startPage(mContext, REQUEST_CODE_CAPTURE, false, data, qrCodeUrl);
    }

    @Override
    public void onPermissionDenied(int requestCode) {
        PermissionUtils.showPermissionDialog(R.string.flavor_app_name, mContext, requestCode);
    }

}
