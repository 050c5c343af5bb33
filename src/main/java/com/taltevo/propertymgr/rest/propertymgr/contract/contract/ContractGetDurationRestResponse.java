package com.taltevo.propertymgr.rest.propertymgr.contract.contract;

import com.taltevo.propertymgr.rest.contract.DurationParamDTO;
import com.taltevo.rest.RestResponseBase;

/**
 * Response wrapper whose payload is the settlement totals of a contract.
 */
public class ContractGetDurationRestResponse extends RestResponseBase {

    private DurationParamDTO response;

    public DurationParamDTO getResponse() {
        return response;
    }

    public void setResponse(DurationParamDTO response) {
        this.response = response;
    }
}
