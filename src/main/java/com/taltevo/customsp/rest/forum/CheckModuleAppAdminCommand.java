/*
 * Bundles three optional query values in boxed fields with plain accessors; no field is checked or
 * defaulted, so any left unset stays null.
 */
package com.taltevo.customsp.rest.forum;

/**
 * Asks whether the current user administers the forum module app of a category.
 */
public class CheckModuleAppAdminCommand {

    private Byte moduleType;
    private Long categoryId;
    /**
     * Boxed Long, so a missing org id stays null rather than 0.
     */
    private Long currentOrgId;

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

    public Long getCurrentOrgId() {
        return currentOrgId;
    }

    public void setCurrentOrgId(Long currentOrgId) {
        this.currentOrgId = currentOrgId;
    }
}
