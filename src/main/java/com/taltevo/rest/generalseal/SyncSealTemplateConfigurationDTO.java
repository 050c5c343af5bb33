/*
 * Describes how one seal template is synced. It records the vendor by id and name, the sign and
 * source types, and the flow node it applies to. It also holds the origin template's id and name,
 * the list of field mappings, the users to notify when the sync fails, and an optional custom seal
 * setting. Every field is a reference type, so any of them can be null. The class holds no logic,
 * so checking the values falls to the code that reads them.
 */
package com.taltevo.rest.generalseal;

import java.util.List;

public class SyncSealTemplateConfigurationDTO {
    /**
     * Boxed Integer, so a missing vendor id reads as null rather than zero.
     */
    private Integer vendorId;
    private String  vendorName;
    private String signType;
    private String sourceType;
    private Long flowNodeId;
    private String originTemplateId;
    private String originTemplateName;
    /**
     * MappingFieldDTO carries no import, so Java resolves it from this same package.
     */
    private List<MappingFieldDTO> mappingFields;
    /**
     * UserDTO is resolved from this package as well; the users in this list are the ones to be
     * told when a sync fails.
     */
    private List<UserDTO> notificationUsersOnFailure;

    /**
     * Nested object whose mode byte follows CustomSealMode and whose enabled byte is an on/off
     * flag. If it is null, no custom seal setting was supplied.
     */
    private CustomSealSettingDTO customSealSetting;

    /**
     * Kept separate from flowNodeId, so the template's node in the origin can differ from the node
     * it is attached to here.
     */
    private Long originFlowNodeId;

    public Integer getVendorId() {
        return vendorId;
    }

    public void setVendorId(Integer vendorId) {
        this.vendorId = vendorId;
    }

    public String getVendorName() {
        return vendorName;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    public String getSignType() {
        return signType;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public Long getFlowNodeId() {
        return flowNodeId;
    }

    public void setFlowNodeId(Long flowNodeId) {
        this.flowNodeId = flowNodeId;
    }

    public String getOriginTemplateId() {
        return originTemplateId;
    }

    public void setOriginTemplateId(String originTemplateId) {
        this.originTemplateId = originTemplateId;
    }

    public String getOriginTemplateName() {
        return originTemplateName;
    }

    public void setOriginTemplateName(String originTemplateName) {
        this.originTemplateName = originTemplateName;
    }

    /**
     * Returns the stored list itself, so changes made to the result also change this DTO.
     */
    public List<MappingFieldDTO> getMappingFields() {
        return mappingFields;
    }

    public void setMappingFields(List<MappingFieldDTO> mappingFields) {
        this.mappingFields = mappingFields;
    }

    public List<UserDTO> getNotificationUsersOnFailure() {
        return notificationUsersOnFailure;
    }

    public void setNotificationUsersOnFailure(List<UserDTO> notificationUsersOnFailure) {
        this.notificationUsersOnFailure = notificationUsersOnFailure;
    }

    public CustomSealSettingDTO getCustomSealSetting() {
        return customSealSetting;
    }

    public void setCustomSealSetting(CustomSealSettingDTO customSealSetting) {
        this.customSealSetting = customSealSetting;
    }

    public Long getOriginFlowNodeId() {
        return originFlowNodeId;
    }

    public void setOriginFlowNodeId(Long originFlowNodeId) {
        this.originFlowNodeId = originFlowNodeId;
    }
}
