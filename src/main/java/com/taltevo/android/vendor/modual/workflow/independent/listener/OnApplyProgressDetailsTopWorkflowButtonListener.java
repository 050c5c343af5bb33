/*
 * Routes a workflow button click on a parking card application to a payment screen, a rejection
 * screen, or a re-apply flow, depending on the step type and node type. onWorkflowButtonClick
 * copies case data from a brief or detail flow case into fields, then picks the route. For a
 * resubmission it calls listParkingLots, which sends a parking lot list request with this object
 * as the callback. onRestComplete later reads mParkingLotId, mActivity, mFlowCaseId and mReferId
 * from that earlier click to find the lot and open the card choice screen. onRestStateChanged
 * shows and hides the activity's progress indicator while the request runs.
 */
package com.taltevo.android.vendor.modual.workflow.independent.listener;

import android.text.TextUtils;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.core.data.BasePreferences;
import com.taltevo.android.rest.techpark.park.ListParkingLotsRequest;
import com.taltevo.android.support.json.JSONException;
import com.taltevo.android.support.json.JSONObject;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.modual.park.activity.ParkApplyChargeActivity;
import com.taltevo.android.vendor.modual.park.apply.ApplyCardChooseActivity;
import com.taltevo.android.vendor.modual.park.apply.ParkingApplyRejectActivity;
import com.taltevo.android.vendor.modual.park.bean.PaymentConfirmParameter;
import com.taltevo.android.vendor.modual.park.model.NodeParam;
import com.taltevo.android.vendor.modual.park.util.ParkUtil;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.parking.rest.parking.ListParkingLotsCommand;
import com.taltevo.parking.rest.parking.ParkingCardRequestDTO;
import com.taltevo.parking.rest.parking.ParkingLotDTO;
import com.taltevo.parking.rest.parking.ParkingOwnerType;
import com.taltevo.parking.rest.parking.parking.ParkingListParkingLotsRestResponse;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.flow.FlowButtonDTO;
import com.taltevo.rest.flow.FlowCaseBriefDTO;
import com.taltevo.rest.flow.FlowCaseDetailDTOV2;
import com.taltevo.rest.flow.FlowStepType;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

/**
 * 详情界面
 */
public class OnApplyProgressDetailsTopWorkflowButtonListener implements BaseOnWorkflowButtonListener, RestCallback{

    /**
     * Set on each click that passes the null checks and read by the REST callbacks, so those
     * callbacks act on the activity of the most recent such click.
     */
    private BaseFragmentActivity mActivity;
    /**
     * mReferId and mFlowCaseId are overwritten on every accepted click and read again when the lot
     * list response arrives.
     */
    private Long mReferId;
    private Long mFlowCaseId;
    /**
     * Set by listParkingLots and used by onRestComplete to pick the matching lot out of the
     * returned list.
     */
    private Long mParkingLotId;

    private static final String SUCCEED = "SUCCEED";
    private static final String REFUSE_CARD_REQUEST = "REFUSE_CARD_REQUEST";
    private static final String RESUBMIT_CARD_REQUEST = "RESUBMIT_CARD_REQUEST";
    /**
     * Request code passed when the payment screen is opened for a result.
     */
    private final int REQUEST_CODE = 1;

    @Override
    public int onWorkflowButtonClick(BaseFragmentActivity activity, FlowButtonDTO flowButtonDTO, Object object) {
        // A null button or a null case returns 0 before mActivity is assigned, so the activity
        // from the previous click stays in place.
        if (flowButtonDTO == null) {
            return 0;
        }

        if (object == null) {
            return 0;
        }
        mActivity = activity;

        FlowStepType flowStepType = FlowStepType.fromCode(flowButtonDTO.getFlowStepType());
        boolean absortStep = FlowStepType.ABSORT_STEP.equals(flowStepType);//代替步骤
        String customObject = null;
        String currNodeParams = null;
        Long originAppId  = null;
        // Any object that is not a FlowCaseBriefDTO must be a FlowCaseDetailDTOV2, because the
        // else branch casts to it without a check.
        if (object instanceof FlowCaseBriefDTO) {
            FlowCaseBriefDTO flowCaseBriefDTO = (FlowCaseBriefDTO) object;
            customObject = flowCaseBriefDTO.getCustomObject();
            mReferId = flowCaseBriefDTO.getReferId();
            mFlowCaseId = flowCaseBriefDTO.getId();
            currNodeParams = flowCaseBriefDTO.getCurrNodeParams();
            originAppId = flowCaseBriefDTO.getOriginAppId();
        } else {
            FlowCaseDetailDTOV2 flowCaseDetailDTOV2 = (FlowCaseDetailDTOV2) object;
            customObject = flowCaseDetailDTOV2.getCustomObject();
            mReferId = flowCaseDetailDTOV2.getReferId();
            mFlowCaseId = flowCaseDetailDTOV2.getId();
            currNodeParams = flowCaseDetailDTOV2.getCurrNodeParams();
            originAppId = flowCaseDetailDTOV2.getOriginAppId();
        }

        String nodeType = null;
        // For ABSORT_STEP the node type comes from the case's currNodeParams JSON. For NO_STEP it
        // comes from the "nodeType" key of the button's param JSON. Any other step type returns 0.
        if (absortStep) {
            NodeParam nodeParam = GsonHelper.fromJson(currNodeParams, NodeParam.class);
            if (nodeParam == null || nodeParam.getNodeType() == null) {
                return 0;
            }

            nodeType = nodeParam.getNodeType();
        }else if(FlowStepType.NO_STEP.equals(flowStepType)){
            if(!Utils.isNullString(flowButtonDTO.getParam())){
                try {
                    JSONObject object1 = new JSONObject(flowButtonDTO.getParam());
                    nodeType = object1.getString("nodeType");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }else{
            return 0;
        }

        if (Utils.isNullString(nodeType)) {
            return 0;
        }

        // ABSORT_STEP handles only the SUCCEED node type (case-insensitive). It needs a non-empty
        // customObject that deserializes to a card request. It returns 3 once the payment screen
        // opens, and 0 in every other case.
        if (absortStep) {
            //代收费的到收费界面
            if (nodeType.equalsIgnoreCase(SUCCEED)){
                if(TextUtils.isEmpty(customObject)){
                    return 0;
                }
                ParkingCardRequestDTO parkingCardRequestDTO = GsonHelper.fromJson(customObject, ParkingCardRequestDTO.class);
                if(parkingCardRequestDTO == null){
                    return 0;
                }
                PaymentConfirmParameter confirmParameter = new PaymentConfirmParameter();
                confirmParameter.setOwnerType(parkingCardRequestDTO.getOwnerType());
                confirmParameter.setOwnerId(parkingCardRequestDTO.getOwnerId());
                confirmParameter.setParkinglotId(parkingCardRequestDTO.getParkingLotId());
                confirmParameter.setPlateNumber(parkingCardRequestDTO.getPlateNumber());
                // A null flow id is sent to the payment screen as 0.
                confirmParameter.setFlowId(parkingCardRequestDTO.getFlowId() == null ? 0 : parkingCardRequestDTO.getFlowId());
                confirmParameter.setRequestId(parkingCardRequestDTO.getId());
                confirmParameter.setCardRequestMonthCount(parkingCardRequestDTO.getCardRequestMonthCount());
                confirmParameter.setCardRequestRechargeType(parkingCardRequestDTO.getCardRequestRechargeType());
                confirmParameter.setCardRequestRuleType(parkingCardRequestDTO.getCardRequestRuleType());
                // The flow case id comes from the clicked case, not from the deserialized card
                // request.
                confirmParameter.setFlowCaseId(mFlowCaseId);
                ParkApplyChargeActivity.actionActivityForResult(activity, REQUEST_CODE, confirmParameter);
                return 3;

            }
            return 0;
        }

        if (nodeType.equalsIgnoreCase(REFUSE_CARD_REQUEST)) {
            // 办卡被拒
            Long floatId = flowButtonDTO.getId();
            String buttonName = flowButtonDTO.getButtonName() == null ? "" : flowButtonDTO.getButtonName();
            ParkingApplyRejectActivity.actionActivity(activity, mReferId, floatId, mFlowCaseId, buttonName);
            return -1;
        }

        // A resubmission always returns -1, even when customObject is empty or fails to
        // deserialize and no lookup starts.
        if (nodeType.equalsIgnoreCase(RESUBMIT_CARD_REQUEST)) {

            // 跳转到之前选择停车场列表，再跳回表单
            if (TextUtils.isEmpty(customObject)) {
                return -1;
            }
            // Stores the case's origin app id in the static ParkUtil.appId before the lookup. A
            // null id leaves the previous value in place.
            if (null != originAppId) {
                ParkUtil.appId = originAppId;
            }

            ParkingCardRequestDTO cardRequestDTO = GsonHelper.fromJson(customObject, ParkingCardRequestDTO.class);
            if (cardRequestDTO != null) {
                listParkingLots(cardRequestDTO.getParkingLotId(), cardRequestDTO.getOwnerId(), activity);
            }
            return -1;
        }

        // NO_STEP node types other than the two above return 4.
        return 4;
    }

    /**
     * A null lot id shows a "parking lot does not exist" toast and sends no request. The query
     * always uses owner type COMMUNITY, whatever owner type the card request had, and filters by
     * the given owner id.
     */
    public void listParkingLots(Long parkingLotId, Long ownerId, BaseFragmentActivity activity) {

        mParkingLotId = parkingLotId;
        if (mParkingLotId == null) {
            ToastManager.showToastShort(TaltevoApp.getContext(), activity.getString(R.string.park_has_not_exist));
            return;
        }

        ListParkingLotsCommand cmd = new ListParkingLotsCommand();
        cmd.setOwnerType(ParkingOwnerType.COMMUNITY.getCode());
        cmd.setOwnerId(ownerId);
        ListParkingLotsRequest request = new ListParkingLotsRequest(activity, cmd);
        request.setRestCallback(this);
        activity.executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {

        // Assumes the response is a ParkingListParkingLotsRestResponse. It scans for the first lot
        // whose id equals mParkingLotId, and an empty or null list leaves parkingLotDTO null.
        List<ParkingLotDTO> parkingLots = ((ParkingListParkingLotsRestResponse) response).getResponse();
        ParkingLotDTO parkingLotDTO = null;
        if (CollectionUtils.isNotEmpty(parkingLots)) {
            for (ParkingLotDTO parkingLot : parkingLots) {
                if (parkingLot.getId().equals(mParkingLotId)) {
                    parkingLotDTO = parkingLot;
                    break;
                }
            }
        }
        // If listParkingLots was called without a prior accepted click, mActivity is null and the
        // response is dropped here.
        if (mActivity == null) {
            return true;
        }
        if (parkingLotDTO == null) {
            ToastManager.showToastShort(TaltevoApp.getContext(), mActivity.getString(R.string.park_has_not_exist));
            return true;
        }

        // Province and city are saved under the plate number keys only when non-empty, so empty
        // values never overwrite stored ones.
        if (!Utils.isNullString(parkingLotDTO.getProvince())) {
            BasePreferences.saveString(mActivity, "plate_number_province", parkingLotDTO.getProvince());
        }

        if (!Utils.isNullString(parkingLotDTO.getCity())) {
            BasePreferences.saveString(mActivity, "plate_number_city", parkingLotDTO.getCity());
        }

        // The flow case id is saved before the card choice screen opens, which receives the
        // matched lot and the refer id.
        ParkUtil.saveApplyFlowCaseId(mActivity, mFlowCaseId);
        ApplyCardChooseActivity.actionActivity(mActivity, parkingLotDTO, mReferId);
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errCode, String errDesc) {
        // Shows the server's error description as a short toast and opens no screen.
        ToastManager.showToastShort(TaltevoApp.getContext(), errDesc);
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // RUNNING shows progress and DONE or QUIT hides it. Other states leave the indicator as it
        // is.
        switch (state) {
            case RUNNING:
                showProgress(true);
                break;
            case DONE:
            case QUIT:
                showProgress(false);
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing when no click has set mActivity.
     */
    private void showProgress(boolean show) {
        if (mActivity == null) {
            return;
        }

        if (show) {
            mActivity.showProgress();
        } else {
            mActivity.hideProgress();
        }
    }
}
