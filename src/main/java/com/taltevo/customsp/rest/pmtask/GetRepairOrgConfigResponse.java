package com.taltevo.customsp.rest.pmtask;

/**
 * Repair unit configuration; isRepairOrgCustom is TRUE when the repair unit is typed in freely
 * instead of being picked from a list.
 */
public class GetRepairOrgConfigResponse {

    private Byte isRepairOrgCustom;

    public Byte getIsRepairOrgCustom() {
        return isRepairOrgCustom;
    }

    public void setIsRepairOrgCustom(Byte isRepairOrgCustom) {
        this.isRepairOrgCustom = isRepairOrgCustom;
    }
}
