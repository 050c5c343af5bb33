package com.taltevo.rest.authorization_v2.oa_authorization;

/**
 * Request for the communities of an organization's app that a user is authorized for.
 */
public class GetAuthorizedCommunitiesCommand {

    private Integer namespaceId;
    private Long orgId;
    private Long appId;
    private Long userId;
    /**
     * 1 keeps only the communities the user is authorized for.
     */
    private Byte filterByAuthorization;
    /**
     * Kind of community to fetch, e.g. "CATEGORY_COMMUNITY".
     */
    private String communityFetchType;

    public Integer getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public Long getOrgId() {
        return orgId;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    public Long getAppId() {
        return appId;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Byte getFilterByAuthorization() {
        return filterByAuthorization;
    }

    public void setFilterByAuthorization(Byte filterByAuthorization) {
        this.filterByAuthorization = filterByAuthorization;
    }

    public String getCommunityFetchType() {
        return communityFetchType;
    }

    public void setCommunityFetchType(String communityFetchType) {
        this.communityFetchType = communityFetchType;
    }
}
