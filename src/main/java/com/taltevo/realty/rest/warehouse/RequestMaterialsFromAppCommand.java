/*
 * Collects a material request from the app: the namespace, community and organization it belongs
 * to, the reason text and a list of requested lines. The setter stores the caller's list itself,
 * so a null, empty or later-changed list passes through unchanged.
 */
package com.taltevo.realty.rest.warehouse;

import java.util.List;

/**
 * Requests materials from the app, with the reason text.
 */
public class RequestMaterialsFromAppCommand {

    private Integer namespaceId;
    private Long communityId;
    private Long organizationId;
    private String context;
    /**
     * Each element names a warehouse, category and material with a count; repeated entries for one
     * material are kept as separate elements.
     */
    private List<RequestMaterialsDTO> requestList;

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

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public List<RequestMaterialsDTO> getRequestList() {
        return requestList;
    }

    public void setRequestList(List<RequestMaterialsDTO> requestList) {
        this.requestList = requestList;
    }
}
