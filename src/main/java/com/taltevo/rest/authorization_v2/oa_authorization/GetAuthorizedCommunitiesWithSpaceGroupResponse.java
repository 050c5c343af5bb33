package com.taltevo.rest.authorization_v2.oa_authorization;

import com.taltevo.rest.acl.ProjectDTO;

import java.util.List;

/**
 * Authorized communities of a user, as project trees that may group communities in space groups.
 */
public class GetAuthorizedCommunitiesWithSpaceGroupResponse {

    private List<ProjectDTO> authorizedCommunities;

    public List<ProjectDTO> getAuthorizedCommunities() {
        return authorizedCommunities;
    }

    public void setAuthorizedCommunities(List<ProjectDTO> authorizedCommunities) {
        this.authorizedCommunities = authorizedCommunities;
    }
}
