/*
 * Collects the choices for one level of the selector in five lists plus the current org, with each
 * list holding a different kind of pick. The getters return the stored references without copying,
 * so callers share them. Nothing here sets defaults, so any field may be null.
 */
package com.taltevo.rest.selector;

import com.taltevo.rest.organization.dto.SimpleOrgDTO;
import com.taltevo.rest.organization.position.SimpleJobPositionDTO;

import java.util.List;

/**
 * What the contacts selector can pick from at one level: departments, job levels, labels or job
 * positions.
 */
public class SelectorClientResponse {

    /**
     * The organization being browsed.
     */
    private SimpleOrgDTO currentOrg;
    /**
     * Child departments of currentOrg.
     */
    private List<SimpleOrgDTO> orgList;
    /**
     * Job level groups, each a JobLevelGroupDTO holding its own list of JobLevelDTO entries.
     */
    private List<JobLevelGroupDTO> jobLevelGroupList;
    /**
     * Label groups, each a LabelGroupDTO holding a list of SimpleLabelDTO entries.
     */
    private List<LabelGroupDTO> labelGroupList;
    /**
     * Job positions come as a flat list, not grouped like job levels and labels.
     */
    private List<SimpleJobPositionDTO> jobPositionList;

    public SimpleOrgDTO getCurrentOrg() {
        return currentOrg;
    }

    public void setCurrentOrg(SimpleOrgDTO currentOrg) {
        this.currentOrg = currentOrg;
    }

    public List<SimpleOrgDTO> getOrgList() {
        return orgList;
    }

    public void setOrgList(List<SimpleOrgDTO> orgList) {
        this.orgList = orgList;
    }

    public List<JobLevelGroupDTO> getJobLevelGroupList() {
        return jobLevelGroupList;
    }

    public void setJobLevelGroupList(List<JobLevelGroupDTO> jobLevelGroupList) {
        this.jobLevelGroupList = jobLevelGroupList;
    }

    public List<LabelGroupDTO> getLabelGroupList() {
        return labelGroupList;
    }

    public void setLabelGroupList(List<LabelGroupDTO> labelGroupList) {
        this.labelGroupList = labelGroupList;
    }

    public List<SimpleJobPositionDTO> getJobPositionList() {
        return jobPositionList;
    }

    public void setJobPositionList(List<SimpleJobPositionDTO> jobPositionList) {
        this.jobPositionList = jobPositionList;
    }
}
