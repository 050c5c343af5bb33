package com.taltevo.rest.selector;

import com.taltevo.rest.organization_v6.JobLevelDTO;

import java.util.List;

/**
 * A job level group with the job levels in it, as offered by the contacts selector.
 */
public class JobLevelGroupDTO {

    private Long id;
    private List<JobLevelDTO> jobLevels;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public List<JobLevelDTO> getJobLevels() {
        return jobLevels;
    }

    public void setJobLevels(List<JobLevelDTO> jobLevels) {
        this.jobLevels = jobLevels;
    }
}
