package com.taltevo.propertymgr.rest.contract.contractFlow;

/**
 * Value of a contract price rules form field.
 */
public class PriceRulesFormContractDTO {

    private ContractFormV2BusinessDataDTO businessData;

    public ContractFormV2BusinessDataDTO getBusinessData() {
        return businessData;
    }

    public void setBusinessData(ContractFormV2BusinessDataDTO businessData) {
        this.businessData = businessData;
    }
}
