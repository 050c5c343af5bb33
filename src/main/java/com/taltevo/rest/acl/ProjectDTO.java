package com.taltevo.rest.acl;

import java.util.List;

/**
 * A project node of the authorization tree: a community, or a space group holding child projects.
 */
public class ProjectDTO {

    private Long projectId;
    private String projectName;
    /**
     * Table name of the node, e.g. "EhCommunities" or "EhSpaceGroups".
     */
    private String projectType;
    private List<ProjectDTO> projects;

    public Long getProjectId() {
        return projectId;
    }

    public void setProjectId(Long projectId) {
        this.projectId = projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getProjectType() {
        return projectType;
    }

    public void setProjectType(String projectType) {
        this.projectType = projectType;
    }

    public List<ProjectDTO> getProjects() {
        return projects;
    }

    public void setProjects(List<ProjectDTO> projects) {
        this.projects = projects;
    }
}
