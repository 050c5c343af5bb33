/*
 * Holds the three filter values for listing post kinds; every field is boxed and stays null until
 * its setter runs.
 */
package com.taltevo.customsp.rest.forum;

/**
 * Lists the kinds of post that can be published in a forum module.
 */
public class ListForumServiceTypesCommand {

    /**
     * Unlike the Long ids here, namespaceId is an Integer.
     */
    private Integer namespaceId;
    /**
     * A Byte code, null when not given.
     */
    private Byte moduleType;
    private Long categoryId;

    public Integer getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public Byte getModuleType() {
        return moduleType;
    }

    public void setModuleType(Byte moduleType) {
        this.moduleType = moduleType;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }
}
