/*
 * Gives the namespace, community and organization that scope a warehouse listing. Each is nullable
 * and stored as given.
 */
package com.taltevo.realty.rest.warehouse;

/**
 * Lists the warehouses of a community.
 */
public class ListWarehousesByCommunityCommand {

    /**
     * A boxed Integer that, like the Long fields, stays null until its setter runs.
     */
    private Integer namespaceId;
    private Long communityId;
    private Long organizationId;

    public Integer getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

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
