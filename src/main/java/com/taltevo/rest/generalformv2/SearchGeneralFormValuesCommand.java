/*
 * Plain request bean for one page of search results. It is scoped by namespace, organization and
 * module, with a page size; all fields are nullable.
 */
package com.taltevo.rest.generalformv2;

/**
 * Command to search the filled-in forms of a module, one page at a time.
 */
public class SearchGeneralFormValuesCommand {

    /**
     * An Integer, while the organization and module ids are Long.
     */
    private Integer namespaceId;
    private Long organizationId;
    private Long moduleId;
    private String moduleType;
    /**
     * Null means no size was given. No default or upper bound is applied here, and the bean has no
     * page anchor field.
     */
    private Integer pageSize;

    public Integer getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public Long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public Long getModuleId() {
        return moduleId;
    }

    public void setModuleId(Long moduleId) {
        this.moduleId = moduleId;
    }

    public String getModuleType() {
        return moduleType;
    }

    public void setModuleType(String moduleType) {
        this.moduleType = moduleType;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

}
