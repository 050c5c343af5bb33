/*
 * Mutable bean carrying the full view of one flow case: identity and ownership fields, module and
 * refer pairs, flow main id and version, step count, the current node with its custom number and
 * processor list, the id of a processor-select button, form value id and print URL, two raw
 * strings, and lists of lanes, user infos, buttons, all buttons and entities. It repeats most of
 * FlowCaseBriefDTO's fields but holds every lane in a list instead of one current lane. Every
 * field, each list included, starts null and getters return the stored reference, so lists are
 * shared with whoever set them.
 */
package com.taltevo.rest.flow;

import java.sql.Timestamp;
import java.util.List;

/**
 * Detail of a flow case: status, flow and module ids, current node and its processors, lanes with
 * their logs, buttons for each user role, entities and form data.
 */
public class FlowCaseDetailDTOV2 {

    private Long id;
    private Integer namespaceId;
    private Long organizationId;
    private String title;
    private String content;
    /**
     * Raw status code stored as given, with no range check.
     */
    private Byte status;
    /**
     * Mutable Timestamp kept by reference, so the caller's later changes to it show here.
     */
    private Timestamp createTime;
    private Long applyUserId;
    private String contactAvatar;
    private Long ownerId;
    private String ownerType;
    private Long moduleId;
    private String moduleType;
    private String moduleName;
    private Long referId;
    private String referType;
    private Long originAppId;
    private Long flowMainId;
    /**
     * flowMainId and flowVersion are stored separately; nothing here ties a version to its main
     * id.
     */
    private Integer flowVersion;
    private Long stepCount;
    private Long currentNodeId;
    /**
     * A free-text node number kept alongside the numeric currentNodeId; the two are not checked
     * against each other.
     */
    private String currentNodeCustomNo;
    /**
     * Null until set; an empty list and a null list are different states for readers.
     */
    private List<FlowCaseUserDTO> currentNodeProcessors;
    /**
     * An id of the same kind as FlowButtonDTO.id; nothing here checks that it appears in buttons
     * or allButtons.
     */
    private Long processorSelectBtnId;
    private Long formValueId;
    /**
     * URL string stored as given; not built or validated here.
     */
    private String formPrintUrl;
    private String customObject;
    private String currNodeParams;
    /**
     * Lanes keep the order of the list passed to setLanes; this class does no sorting.
     */
    private List<FlowLaneLogDTO> lanes;
    private List<FlowCaseUserInfo> userInfos;
    private List<FlowButtonDTO> buttons;
    /**
     * buttons and allButtons are independent lists of the same type; this class does not keep one
     * a subset of the other.
     */
    private List<FlowButtonDTO> allButtons;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }

    public Timestamp getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Timestamp createTime) {
        this.createTime = createTime;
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

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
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

    public Long getFlowMainId() {
        return flowMainId;
    }

    public void setFlowMainId(Long flowMainId) {
        this.flowMainId = flowMainId;
    }

    public Integer getFlowVersion() {
        return flowVersion;
    }

    public void setFlowVersion(Integer flowVersion) {
        this.flowVersion = flowVersion;
    }

    public Long getStepCount() {
        return stepCount;
    }

    public void setStepCount(Long stepCount) {
        this.stepCount = stepCount;
    }

    public Long getCurrentNodeId() {
        return currentNodeId;
    }

    public void setCurrentNodeId(Long currentNodeId) {
        this.currentNodeId = currentNodeId;
    }

    public String getCurrentNodeCustomNo() {
        return currentNodeCustomNo;
    }

    public void setCurrentNodeCustomNo(String currentNodeCustomNo) {
        this.currentNodeCustomNo = currentNodeCustomNo;
    }

    public List<FlowCaseUserDTO> getCurrentNodeProcessors() {
        return currentNodeProcessors;
    }

    /**
     * Like every list setter here, stores the caller's list itself, not a copy.
     */
    public void setCurrentNodeProcessors(List<FlowCaseUserDTO> currentNodeProcessors) {
        this.currentNodeProcessors = currentNodeProcessors;
    }

    public Long getProcessorSelectBtnId() {
        return processorSelectBtnId;
    }

    public void setProcessorSelectBtnId(Long processorSelectBtnId) {
        this.processorSelectBtnId = processorSelectBtnId;
    }

    public Long getFormValueId() {
        return formValueId;
    }

    public void setFormValueId(Long formValueId) {
        this.formValueId = formValueId;
    }

    public String getFormPrintUrl() {
        return formPrintUrl;
    }

    public void setFormPrintUrl(String formPrintUrl) {
        this.formPrintUrl = formPrintUrl;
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

    public List<FlowLaneLogDTO> getLanes() {
        return lanes;
    }

    /**
     * Replaces the whole lane list; there is no method to add or remove a single lane.
     */
    public void setLanes(List<FlowLaneLogDTO> lanes) {
        this.lanes = lanes;
    }

    public List<FlowCaseUserInfo> getUserInfos() {
        return userInfos;
    }

    public void setUserInfos(List<FlowCaseUserInfo> userInfos) {
        this.userInfos = userInfos;
    }

    public List<FlowButtonDTO> getButtons() {
        return buttons;
    }

    public void setButtons(List<FlowButtonDTO> buttons) {
        this.buttons = buttons;
    }

    public List<FlowButtonDTO> getAllButtons() {
        return allButtons;
    }

    public void setAllButtons(List<FlowButtonDTO> allButtons) {
        this.allButtons = allButtons;
    }

    public List<FlowCaseEntity> getEntities() {
        return entities;
    }

    public void setEntities(List<FlowCaseEntity> entities) {
        this.entities = entities;
    }
}
