package com.taltevo.rest.hotTag;

/**
 * Whether a tag is required for the asked service type.
 */
public class GetHotTagRequiredFlagResponse {

    /**
     * TrueOrFalseFlag code; 1 means a tag is required.
     */
    private Byte requiredFlag;

    public Byte getRequiredFlag() {
        return requiredFlag;
    }

    public void setRequiredFlag(Byte requiredFlag) {
        this.requiredFlag = requiredFlag;
    }
}
