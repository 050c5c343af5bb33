/*
 * Request bean for a paged search of operation logs, narrowed by organization, user, keyword and
 * service type; all fields are nullable.
 */
package com.taltevo.rest.flow;

/**
 * Command to search flow operation logs, page by page.
 */
public class SearchFlowOperateLogsCommand {

    private Long organizationId;
    private Long userId;
    private String keyword;
    /**
     * A plain string, with no check against known service types.
     */
    private String serviceType;
    /**
     * Continue with the nextPageAnchor of the previous SearchFlowOperateLogResponse; null there
     * means no page follows.
     */
    private Long pageAnchor;
    /**
     * Integer, so an unset size is null.
     */
    private Integer pageSize;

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

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public Long getPageAnchor() {
        return pageAnchor;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }
}
