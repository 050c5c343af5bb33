package com.taltevo.propertymgr.rest.propertymgr.contract.contract;

import com.taltevo.propertymgr.rest.contract.ContractDetailDTO;
import com.taltevo.rest.RestResponseBase;

/**
 * Response wrapper whose payload is the contract detail; null when not found.
 */
public class ContractFindContractRestResponse extends RestResponseBase {

    private ContractDetailDTO response;

    public ContractDetailDTO getResponse() {
        return response;
    }

    public void setResponse(ContractDetailDTO response) {
        this.response = response;
    }
}
