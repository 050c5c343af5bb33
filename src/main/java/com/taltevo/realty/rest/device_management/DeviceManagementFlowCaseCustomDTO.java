package com.taltevo.realty.rest.device_management;

/**
 * Custom object of a device management flow case: its community and organization.
 */
public class DeviceManagementFlowCaseCustomDTO {

    private Long communityId;
    private Long organizationId;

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
}
