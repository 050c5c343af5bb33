package com.taltevo.realty.rest.realty.device_management;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.realty.rest.device_management.DeviceManagementRepairTaskMaterialData;

/**
 * Response wrapper whose payload holds the materials recorded for a flow case.
 */
public class DeviceManagementListMaterialsByFlowCaseIdRestResponse extends RestResponseBase {

    private DeviceManagementRepairTaskMaterialData response;

    public DeviceManagementRepairTaskMaterialData getResponse() {
        return response;
    }

    public void setResponse(DeviceManagementRepairTaskMaterialData response) {
        this.response = response;
    }
}
