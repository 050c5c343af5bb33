/*
 * Carries a ContractDetailDTO as the payload of a RestResponseBase reply, held in one field that
 * setResponse assigns by reference and getResponse returns as stored.
 */
package com.taltevo.propertymgr.rest.propertymgr.contract.v2.sign;

import com.taltevo.propertymgr.rest.contract.ContractDetailDTO;
import com.taltevo.rest.RestResponseBase;

public class ContractCheckDelegatingContractsRestResponse extends RestResponseBase {

    private ContractDetailDTO response;

    public ContractDetailDTO getResponse() {
        return response;
    }

    public void setResponse(ContractDetailDTO response) {
        this.response = response;
    }
}
