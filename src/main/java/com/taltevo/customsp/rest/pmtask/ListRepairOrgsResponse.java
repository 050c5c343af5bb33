/*
 * Wraps the repair unit list in one field. The getter returns the stored list itself, which may be
 * null when unset.
 */
package com.taltevo.customsp.rest.pmtask;

import java.util.List;

/**
 * The repair units of a repair app.
 */
public class ListRepairOrgsResponse {

    private List<PmTaskRepairOrgDTO> repairOrgs;

    public List<PmTaskRepairOrgDTO> getRepairOrgs() {
        return repairOrgs;
    }

    public void setRepairOrgs(List<PmTaskRepairOrgDTO> repairOrgs) {
        this.repairOrgs = repairOrgs;
    }
}
