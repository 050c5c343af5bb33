/*
 * Mutable bean holding a flow case in brief form: identifying ids, title and applicant, owner,
 * module and refer pairs, current node and step count, form value id, two free-form strings, the
 * current lane as a nested FlowLaneLogDTO, and a list of FlowCaseEntity items. Getters hand back
 * the stored references themselves, so a caller that changes the returned list or lane object
 * changes this bean too. Every field starts null, the entities list included, so readers must
 * check for null before iterating.
 */
package com.taltevo.rest.flow;

import java.util.List;

/**
 * Brief flow case, as shown in lists: ids, owner, module, current node and lane, entities and the
 * custom object of its business.
 */
public class FlowCaseBriefDTO {

    private Long id;
    private Integer namespaceId;
    private Long organizationId;
    private String title;
    private Long applyUserId;
    private String contactAvatar;
    private Long ownerId;
    /**
     * ownerId and ownerType are set independently, as are referId and referType; nothing here
     * checks that either pair is complete or consistent.
     */
    private String ownerType;
    private Long moduleId;
    private String moduleType;
    private Long referId;
    private String referType;
    private Long originAppId;
    private Long currentNodeId;
    private Long stepCount;
    private Long formValueId;
    /**
     * customObject and currNodeParams are raw strings; this class does not parse either one.
     */
    private String customObject;
    private String currNodeParams;
    /**
     * A nested FlowLaneLogDTO here, whereas FlowCaseDTO keeps currentLane as a plain String, so
     * copying between the two needs a conversion.
     */
    private FlowLaneLogDTO currentLane;
    private List<FlowCaseEntity> entities;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Long getApplyUserId() {
        return applyUserId;
    }

    public void setApplyUserId(Long applyUserId) {
        this.applyUserId = applyUserId;
    }

    public String getContactAvatar() {
        return contactAvatar;
    }

    public void setContactAvatar(String contactAvatar) {
        this.contactAvatar = contactAvatar;
    }

    public Long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public String getOwnerType() {
        return ownerType;
    }

    public void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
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

    public Long getReferId() {
        return referId;
    }

    public void setReferId(Long referId) {
        this.referId = referId;
    }

    public String getReferType() {
        return referType;
    }

    public void setReferType(String referType) {
        this.referType = referType;
    }

    public Long getOriginAppId() {
        return originAppId;
    }

    public void setOriginAppId(Long originAppId) {
        this.originAppId = originAppId;
    }

    public Long getCurrentNodeId() {
        return currentNodeId;
    }

    public void setCurrentNodeId(Long currentNodeId) {
        this.currentNodeId = currentNodeId;
    }

    public Long getStepCount() {
        return stepCount;
    }

    public void setStepCount(Long stepCount) {
        this.stepCount = stepCount;
    }

    public Long getFormValueId() {
        return formValueId;
    }

    public void setFormValueId(Long formValueId) {
        this.formValueId = formValueId;
    }

    public String getCustomObject() {
        return customObject;
    }

    public void setCustomObject(String customObject) {
        this.customObject = customObject;
    }

    public String getCurrNodeParams() {
        return currNodeParams;
    }

    public void setCurrNodeParams(String currNodeParams) {
        this.currNodeParams = currNodeParams;
    }

    public FlowLaneLogDTO getCurrentLane() {
        return currentLane;
    }

    /**
     * Stores the lane object by reference, so later changes to it by the caller show through
     * getCurrentLane.
     */
    public void setCurrentLane(FlowLaneLogDTO currentLane) {
        this.currentLane = currentLane;
    }

    public List<FlowCaseEntity> getEntities() {
        return entities;
    }

    /**
     * Keeps the given list itself rather than a copy, so later changes by the caller show through
     * getEntities.
     */
    public void setEntities(List<FlowCaseEntity> entities) {
        this.entities = entities;
    }
}
