package com.taltevo.rest.organization_v6;

/**
 * Job level of a member: name, level number and the job level group it belongs to.
 */
public class JobLevelDTO {

    private String name;
    private Integer level;
    private Long jobLevelGroupId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public Long getJobLevelGroupId() {
        return jobLevelGroupId;
    }

    public void setJobLevelGroupId(Long jobLevelGroupId) {
        this.jobLevelGroupId = jobLevelGroupId;
    }
}
