package com.taltevo.rest.neworganization;

/**
 * Command to find the archive contact of a user in an organization.
 */
public class FindArchivesContactCommand {

    private Long organizationId;
    private Long userId;

    public Long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
