/*
 * Carries a flat summary of one charging item through plain getters and setters: its id, its
 * display and type names, a count of asset charging schemes, a tax rate and a business type. No
 * value is checked or derived. Every field starts null after the no-argument constructor and stays
 * null until its setter is called.
 */
package com.taltevo.propertymgr.rest.asset.chargingitem;

import com.taltevo.util.StringHelper;

import java.math.BigDecimal;

public class ChargingItemSimpleDTO {
    private Long chargingItemId;
    private String displayName;
    private String chargingItemType;
    private String chargingItemTypeDisplayName;
    /**
     * The count is boxed, so an unset count stays null and can be told apart from a count of 0.
     */
    private Integer assetChargingSchemeCount;
    private BigDecimal taxRate;
    private Byte businessType;

    /**
     * Sets nothing, so each field stays null until a setter fills it.
     */
    public ChargingItemSimpleDTO() {

    }

    public Long getChargingItemId() {
        return chargingItemId;
    }

    public void setChargingItemId(Long chargingItemId) {
        this.chargingItemId = chargingItemId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getChargingItemType() {
        return chargingItemType;
    }

    public void setChargingItemType(String chargingItemType) {
        this.chargingItemType = chargingItemType;
    }

    public String getChargingItemTypeDisplayName() {
        return chargingItemTypeDisplayName;
    }

    public void setChargingItemTypeDisplayName(String chargingItemTypeDisplayName) {
        this.chargingItemTypeDisplayName = chargingItemTypeDisplayName;
    }

    public Integer getAssetChargingSchemeCount() {
        return assetChargingSchemeCount;
    }

    public void setAssetChargingSchemeCount(Integer assetChargingSchemeCount) {
        this.assetChargingSchemeCount = assetChargingSchemeCount;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }

    public BigDecimal getTaxRate() {
        return taxRate;
    }

    public void setTaxRate(BigDecimal taxRate) {
        this.taxRate = taxRate;
    }

    public Byte getBusinessType() {
        return businessType;
    }

    public void setBusinessType(Byte businessType) {
        this.businessType = businessType;
    }
}
