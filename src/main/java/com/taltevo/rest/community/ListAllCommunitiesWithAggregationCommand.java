package com.taltevo.rest.community;

/**
 * Request for all communities, either aggregated across namespaces or limited to one namespace.
 */
public class ListAllCommunitiesWithAggregationCommand {

    /**
     * TrueOrFalseFlag code: 1 aggregates across namespaces, 0 limits to namespaceId.
     */
    private Byte aggregationFlag;
    private Integer namespaceId;
    private Integer pageSize;

    public Byte getAggregationFlag() {
        return aggregationFlag;
    }

    public void setAggregationFlag(Byte aggregationFlag) {
        this.aggregationFlag = aggregationFlag;
    }

    public Integer getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }
}
