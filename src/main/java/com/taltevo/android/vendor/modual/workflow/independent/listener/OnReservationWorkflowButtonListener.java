package com.taltevo.android.vendor.modual.workflow.independent.listener;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.dispatcher.moduledispatcher.ModuleDispatchingController;
import com.taltevo.android.utils.Utils;
import com.taltevo.rest.flow.FlowButtonDTO;
import com.taltevo.rest.flow.FlowCaseBriefDTO;
import com.taltevo.rest.flow.FlowCaseDetailDTOV2;
import com.taltevo.rest.module.AccessControlType;

/**
 * Buttons of resource reservation (rental) cases. A button with a router of its own (e.g. paying
 * the reservation) opens that page; the listener keeps the order number of the case (from its
 * custom object), so the case screen refreshes when that order is paid.
 */
public class OnReservationWorkflowButtonListener implements BaseOnWorkflowButtonListener {

    private String orderNo;

    /**
     * @return 3 when the button's page was opened, otherwise 0
     */
    @Override
    public int onWorkflowButtonClick(BaseFragmentActivity activity, FlowButtonDTO button, Object object) {
        if (activity == null || button == null || object == null) {
            return 0;
        }
        String customObject = null;
        if (object instanceof FlowCaseDetailDTOV2) {
            customObject = ((FlowCaseDetailDTOV2) object).getCustomObject();
        } else if (object instanceof FlowCaseBriefDTO) {
            customObject = ((FlowCaseBriefDTO) object).getCustomObject();
        }
        String caseOrderNo = readOrderNo(customObject);
        if (caseOrderNo != null) {
            orderNo = caseOrderNo;
        }
        if (Utils.isNullString(button.getRouter())) {
            return 0;
        }
        ModuleDispatchingController.forward(activity, AccessControlType.LOGON.getCode(), button.getRouter());
        return 3;
    }

    /** The order number of the reservation last handled, null before. */
    public String getOrderNo() {
        return orderNo;
    }

    private static String readOrderNo(String customObject) {
        if (Utils.isNullString(customObject)) {
            return null;
        }
        try {
            JsonElement element = JsonParser.parseString(customObject);
            if (element.isJsonObject()) {
                JsonObject json = element.getAsJsonObject();
                JsonElement value = json.get("orderNo");
                if (value != null && !value.isJsonNull()) {
                    return value.getAsString();
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return null;
    }
}
