/*
 * Holds a summary of one charging scheme: its id and display name, a charging period bounded by
 * two timestamps, a scheme type code, free-text exemption, variable and adjustment notes, and the
 * name and business type of the linked charging item. Every field is a nullable wrapper or
 * reference with a plain getter and setter and no validation. Callers therefore fill it field by
 * field after the no-argument constructor.
 */
package com.taltevo.propertymgr.rest.asset.chargingscheme.common;

import java.sql.Timestamp;

public class CommonChargingSchemeSummaryDTO {
    private Long id;
    //方案名称
    private String displayName;
    // 减免说明
    private String exemptionDescription;

    /**
     * Start and end are independent Timestamps, and nothing here checks that the start comes
     * before the end or that either one is set.
     */
    private Timestamp chargingStartTime;
    private Timestamp chargingEndTime;
    /**
     * This is a Byte wrapper, so an unset type reads as null rather than 0, and callers must guard
     * against null before unboxing or comparing with a primitive.
     */
    private Byte chargingSchemeType;
    //可变说明
    private String variableDescriptions;
    //调整说明
    private String adjustDescription;
    private String chargingItemName;
    // 收费项业务类型
    private Byte chargingItemBusinessType;

    /**
     * Leaves every field null; there is no other constructor, so all values arrive through the
     * setters.
     */
    public CommonChargingSchemeSummaryDTO() {
    }

    public Timestamp getChargingStartTime() {
        return chargingStartTime;
    }

    public void setChargingStartTime(Timestamp chargingStartTime) {
        this.chargingStartTime = chargingStartTime;
    }

    public Timestamp getChargingEndTime() {
        return chargingEndTime;
    }

    public void setChargingEndTime(Timestamp chargingEndTime) {
        this.chargingEndTime = chargingEndTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getExemptionDescription() {
        return exemptionDescription;
    }

    public void setExemptionDescription(String exemptionDescription) {
        this.exemptionDescription = exemptionDescription;
    }

    public Byte getChargingSchemeType() {
        return chargingSchemeType;
    }

    public void setChargingSchemeType(Byte chargingSchemeType) {
        this.chargingSchemeType = chargingSchemeType;
    }

    public String getVariableDescriptions() {
        return variableDescriptions;
    }

    public void setVariableDescriptions(String variableDescriptions) {
        this.variableDescriptions = variableDescriptions;
    }

    public String getAdjustDescription() {
        return adjustDescription;
    }

    public void setAdjustDescription(String adjustDescription) {
        this.adjustDescription = adjustDescription;
    }

    public String getChargingItemName() {
        return chargingItemName;
    }

    public void setChargingItemName(String chargingItemName) {
        this.chargingItemName = chargingItemName;
    }

    public Byte getChargingItemBusinessType() {
        return chargingItemBusinessType;
    }

    public void setChargingItemBusinessType(Byte chargingItemBusinessType) {
        this.chargingItemBusinessType = chargingItemBusinessType;
    }
}
