package com.taltevo.rest.promotion.launchad;

/**
 * Request for the launch (splash) ad of a namespace and current organization.
 */
public class GetLaunchAdCommand {

    private Integer namespaceId;
    /**
     * Work organization id, or the current address id when there is none.
     */
    private Long currentOrgId;

    public Integer getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public Long getCurrentOrgId() {
        return currentOrgId;
    }

    public void setCurrentOrgId(Long currentOrgId) {
        this.currentOrgId = currentOrgId;
    }
}
