/*
 * Carries a PayContractAttInfoDTO as the payload of a RestResponseBase reply, held in one field
 * that setResponse assigns by reference and getResponse returns unchanged.
 */
package com.taltevo.propertymgr.rest.propertymgr.pay_contract;

import com.taltevo.propertymgr.rest.pay_contract.PayContractAttInfoDTO;
import com.taltevo.rest.RestResponseBase;

public class PayContractCheckPayContractAttInfoRestResponse extends RestResponseBase {

    private PayContractAttInfoDTO response;

    public PayContractAttInfoDTO getResponse() {
        return response;
    }

    public void setResponse(PayContractAttInfoDTO response) {
        this.response = response;
    }
}
