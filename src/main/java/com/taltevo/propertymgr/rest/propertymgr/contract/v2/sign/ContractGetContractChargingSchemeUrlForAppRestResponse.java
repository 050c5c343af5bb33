package com.taltevo.propertymgr.rest.propertymgr.contract.v2.sign;

import com.taltevo.propertymgr.rest.contract.ContractChargingSchemeUrlResponse;
import com.taltevo.rest.RestResponseBase;

/**
 * Response wrapper whose payload is the charging scheme URL of a contract.
 */
public class ContractGetContractChargingSchemeUrlForAppRestResponse extends RestResponseBase {

    private ContractChargingSchemeUrlResponse response;

    public ContractChargingSchemeUrlResponse getResponse() {
        return response;
    }

    public void setResponse(ContractChargingSchemeUrlResponse response) {
        this.response = response;
    }
}
