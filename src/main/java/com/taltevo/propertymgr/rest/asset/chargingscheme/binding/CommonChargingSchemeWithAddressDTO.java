/*
 * Joins one common charging scheme binding with the address and customer details around it. These
 * are building and apartment names, living status, entry and leave times, charge area, payee and
 * CRM customer data, plus the namespace, category and owner that scope the record. It is a plain
 * holder whose accessors neither copy nor check anything. Every field is null until a setter fills
 * it, and nested objects stay shared with whoever passed them in.
 */
package com.taltevo.propertymgr.rest.asset.chargingscheme.binding;

import com.taltevo.spacebase.rest.customer.dto.AssetCrmCustomerDTO;

import java.math.BigDecimal;
import java.sql.Timestamp;

public class CommonChargingSchemeWithAddressDTO{

    private String buildingName;
    /**
     * Held as a String, unlike the Long ids elsewhere in this class, so comparing it with numeric
     * ids needs an explicit conversion.
     */
    private String addressId;
    private String apartmentName;
    /**
     * A boxed Byte stored as given, with no range check, so null and any byte value both pass
     * through.
     */
    private Byte livingStatus;
    /**
     * Timestamp is mutable and is stored by reference. Changing the object after calling
     * setCustomEntryTime also changes what getCustomEntryTime returns, and the same holds for
     * customLeaveTime.
     */
    private Timestamp customEntryTime;
    private Timestamp customLeaveTime;
    /**
     * May be null, since no default is set. Code that does arithmetic on the area must handle that
     * before calling BigDecimal methods.
     */
    private BigDecimal chargeArea;
    private String baseDayType;
    /**
     * The payee appears three ways: this id, a string form and an AssetCrmCustomerDTO. No code
     * here keeps them in step, so whoever fills the object must set all three consistently.
     */
    private Long bizPayeeId;
    private String bizPayeeStr;
    private AssetCrmCustomerDTO bizPayeeDTO;
    private String entrustTypeName;

    /**
     * Together with categoryId, ownerType and ownerId, this scopes the record. All four are filled
     * only through their setters and are never checked against the nested binding DTO.
     */
    private Integer namespaceId;
    private Long categoryId;
    private String ownerType;
    private Long ownerId;
    /**
     * Kept beside the nested binding DTO but not derived from it, so the two can disagree if they
     * are set separately.
     */
    private Long bindingId;
    private BindingCommonChargingSchemeDTO bindingCommonChargingSchemeDTO;
    /**
     * As with the payee, the customer id and crmCustomerDTO are independent fields. Setting one
     * leaves the other unchanged.
     */
    private Long crmCustomerId;
    private AssetCrmCustomerDTO crmCustomerDTO;
    /**
     * A plain name held apart from crmCustomerDTO; nothing here fills one from the other.
     */
    private String entryCustomerName;

    public String getEntryCustomerName() {
        return entryCustomerName;
    }

    public void setEntryCustomerName(String entryCustomerName) {
        this.entryCustomerName = entryCustomerName;
    }

    public Long getCrmCustomerId() {
        return crmCustomerId;
    }

    public void setCrmCustomerId(Long crmCustomerId) {
        this.crmCustomerId = crmCustomerId;
    }

    public AssetCrmCustomerDTO getCrmCustomerDTO() {
        return crmCustomerDTO;
    }

    public void setCrmCustomerDTO(AssetCrmCustomerDTO crmCustomerDTO) {
        this.crmCustomerDTO = crmCustomerDTO;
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

    public Long getBindingId() {
        return bindingId;
    }

    public void setBindingId(Long bindingId) {
        this.bindingId = bindingId;
    }

    public BindingCommonChargingSchemeDTO getBindingCommonChargingSchemeDTO() {
        return bindingCommonChargingSchemeDTO;
    }

    public void setBindingCommonChargingSchemeDTO(BindingCommonChargingSchemeDTO bindingCommonChargingSchemeDTO) {
        this.bindingCommonChargingSchemeDTO = bindingCommonChargingSchemeDTO;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getApartmentName() {
        return apartmentName;
    }

    public void setApartmentName(String apartmentName) {
        this.apartmentName = apartmentName;
    }

    public Byte getLivingStatus() {
        return livingStatus;
    }

    public void setLivingStatus(Byte livingStatus) {
        this.livingStatus = livingStatus;
    }

    public Timestamp getCustomEntryTime() {
        return customEntryTime;
    }

    public void setCustomEntryTime(Timestamp customEntryTime) {
        this.customEntryTime = customEntryTime;
    }

    public Timestamp getCustomLeaveTime() {
        return customLeaveTime;
    }

    public void setCustomLeaveTime(Timestamp customLeaveTime) {
        this.customLeaveTime = customLeaveTime;
    }

    public BigDecimal getChargeArea() {
        return chargeArea;
    }

    public void setChargeArea(BigDecimal chargeArea) {
        this.chargeArea = chargeArea;
    }

    public String getBaseDayType() {
        return baseDayType;
    }

    public void setBaseDayType(String baseDayType) {
        this.baseDayType = baseDayType;
    }

    public Long getBizPayeeId() {
        return bizPayeeId;
    }

    public void setBizPayeeId(Long bizPayeeId) {
        this.bizPayeeId = bizPayeeId;
    }

    public String getBizPayeeStr() {
        return bizPayeeStr;
    }

    public void setBizPayeeStr(String bizPayeeStr) {
        this.bizPayeeStr = bizPayeeStr;
    }

    public AssetCrmCustomerDTO getBizPayeeDTO() {
        return bizPayeeDTO;
    }

    public void setBizPayeeDTO(AssetCrmCustomerDTO bizPayeeDTO) {
        this.bizPayeeDTO = bizPayeeDTO;
    }

    public String getEntrustTypeName() {
        return entrustTypeName;
    }

    public void setEntrustTypeName(String entrustTypeName) {
        this.entrustTypeName = entrustTypeName;
    }
}
