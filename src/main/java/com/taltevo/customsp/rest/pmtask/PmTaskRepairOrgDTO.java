package com.taltevo.customsp.rest.pmtask;

/**
 * A repair unit that can take repair tasks.
 */
public class PmTaskRepairOrgDTO {

    private Long id;
    private String orgName;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }
}
