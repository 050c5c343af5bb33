/*
 * Carries a DurationParamDTO as the payload of a RestResponseBase reply, held in one field that
 * setResponse assigns by reference and getResponse returns as stored.
 */
package com.taltevo.propertymgr.rest.propertymgr.contract.v2.sign;

import com.taltevo.propertymgr.rest.contract.DurationParamDTO;
import com.taltevo.rest.RestResponseBase;

public class ContractGetDurationForAgentBillRestResponse extends RestResponseBase {

    private DurationParamDTO response;

    public DurationParamDTO getResponse() {
        return response;
    }

    public void setResponse(DurationParamDTO response) {
        this.response = response;
    }
}
