/*
 * Groups three optional ids (community, organization and family) into one mutable holder, which
 * ListAllAppsCommand carries as its context. Each id is boxed, so any of them may be left null.
 */
package com.taltevo.rest.launchpadbase;

/**
 * The context (community, organization, family) an app is used in.
 */
public class AppContext {

    private Long communityId;
    private Long organizationId;
    private Long familyId;

    public Long getCommunityId() {
        return communityId;
    }

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }

    public Long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public Long getFamilyId() {
        return familyId;
    }

    public void setFamilyId(Long familyId) {
        this.familyId = familyId;
    }

}
