/*
 * Holds the query for whether a tag is required: a service type code string, a module type, a
 * namespace and a category, all nullable.
 */
package com.taltevo.rest.hotTag;

/**
 * Asks whether a tag is required when posting content of a service type.
 */
public class GetHotTagRequiredFlagCommand {

    /**
     * Code of a HotTagServiceType.
     */
    private String serviceType;
    /**
     * moduleType, namespaceId and categoryId are boxed and unchecked here, so any unset one is
     * null.
     */
    private Byte moduleType;
    private Integer namespaceId;
    private Long categoryId;

    public String getServiceType() {
        return serviceType;
    }

    /**
     * HotTagServiceType has no fromCode, so compare the stored code with equals against getCode()
     * values such as topic.
     */
    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public Byte getModuleType() {
        return moduleType;
    }

    public void setModuleType(Byte moduleType) {
        this.moduleType = moduleType;
    }

    public Integer getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }
}
