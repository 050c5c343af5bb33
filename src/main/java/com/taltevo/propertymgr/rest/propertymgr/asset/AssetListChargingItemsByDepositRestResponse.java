/*
 * Carries a list of ChargingItemDTO entries in a RestResponseBase reply; the setter keeps the
 * caller's list instance, so later changes to it show through getResponse.
 */
package com.taltevo.propertymgr.rest.propertymgr.asset;

import com.taltevo.propertymgr.rest.asset.ChargingItemDTO;
import com.taltevo.rest.RestResponseBase;

import java.util.List;

public class AssetListChargingItemsByDepositRestResponse extends RestResponseBase {

    private List<ChargingItemDTO> response;

    public List<ChargingItemDTO> getResponse() {
        return response;
    }

    public void setResponse(List<ChargingItemDTO> response) {
        this.response = response;
    }
}
