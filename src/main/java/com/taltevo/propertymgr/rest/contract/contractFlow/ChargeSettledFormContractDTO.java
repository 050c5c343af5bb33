/*
 * Bundles a contract's form business data with the denunciation reason, name and time and the cost
 * generation code. Fields start as null, and the setters keep references as given, so neither the
 * business data object nor the Timestamp is copied.
 */
package com.taltevo.propertymgr.rest.contract.contractFlow;

import java.sql.Timestamp;

/**
 * Value of a contract charge settlement form field: the denunciation details and how costs are
 * computed (0 by billing period).
 */
public class ChargeSettledFormContractDTO {

    private ContractFormV2BusinessDataDTO businessData;
    /**
     * A boxed Byte, so it can be null, which is not the same as the 0 code. Comparing it with ==
     * to a literal unboxes it and throws NullPointerException when it is null.
     */
    private Byte costGenerationMethod;
    private String denunciationReason;
    private String denunciationName;
    /**
     * java.sql.Timestamp is mutable, and the getter hands out the stored instance, so changing
     * that instance changes this object too.
     */
    private Timestamp denunciationTime;

    public ContractFormV2BusinessDataDTO getBusinessData() {
        return businessData;
    }

    public void setBusinessData(ContractFormV2BusinessDataDTO businessData) {
        this.businessData = businessData;
    }

    public Byte getCostGenerationMethod() {
        return costGenerationMethod;
    }

    public void setCostGenerationMethod(Byte costGenerationMethod) {
        this.costGenerationMethod = costGenerationMethod;
    }

    public String getDenunciationReason() {
        return denunciationReason;
    }

    public void setDenunciationReason(String denunciationReason) {
        this.denunciationReason = denunciationReason;
    }

    public String getDenunciationName() {
        return denunciationName;
    }

    public void setDenunciationName(String denunciationName) {
        this.denunciationName = denunciationName;
    }

    public Timestamp getDenunciationTime() {
        return denunciationTime;
    }

    public void setDenunciationTime(Timestamp denunciationTime) {
        this.denunciationTime = denunciationTime;
    }
}
