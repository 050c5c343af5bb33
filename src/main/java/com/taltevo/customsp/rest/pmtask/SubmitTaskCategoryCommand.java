/*
 * Carries one category-and-repair-unit assignment for a task, scoped by the same namespace, app
 * and owner fields as the other repair commands. Every field is boxed, unchecked and null until
 * set. The command holds values only and enforces no combination of them.
 */
package com.taltevo.customsp.rest.pmtask;

/**
 * Sets the category and repair unit of a repair task. The repair unit is given by id, or by
 * name when it is typed in.
 */
public class SubmitTaskCategoryCommand {

    private Integer namespaceId;
    private Long appId;
    private String ownerType;
    private Long ownerId;
    private Long taskId;
    /**
     * categoryId and repairOrgId are Longs, the same type as CategoryDTO.id and
     * PmTaskRepairOrgDTO.id.
     */
    private Long categoryId;
    /**
     * Both repairOrgId and repairOrgName can be set at once. Nothing here makes them exclusive or
     * checks that the name matches the id.
     */
    private Long repairOrgId;
    private String repairOrgName;

    public Integer getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public Long getAppId() {
        return appId;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    public String getOwnerType() {
        return ownerType;
    }

    public void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
    }

    public Long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public Long getTaskId() {
        return taskId;
    }

    public void setTaskId(Long taskId) {
        this.taskId = taskId;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public Long getRepairOrgId() {
        return repairOrgId;
    }

    public void setRepairOrgId(Long repairOrgId) {
        this.repairOrgId = repairOrgId;
    }

    public String getRepairOrgName() {
        return repairOrgName;
    }

    public void setRepairOrgName(String repairOrgName) {
        this.repairOrgName = repairOrgName;
    }
}
