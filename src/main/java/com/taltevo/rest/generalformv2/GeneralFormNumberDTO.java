/*
 * Plain bean holding the settings of a number field. It pairs several Byte on/off codes with the
 * values they govern, uses BigDecimal for the numeric limits and step, and uses String for the
 * default. No field is validated against another: limits, step, precision and default are stored
 * exactly as set.
 */
package com.taltevo.rest.generalformv2;

import java.math.BigDecimal;

/**
 * Settings (field extra) of a number field: input mode, limits, step, unit and precision.
 */
public class GeneralFormNumberDTO {

    private String description;
    private String placeholder;
    /**
     * Stored apart from placeholder; the bean links the two in no way.
     */
    private String placeholderB;
    /**
     * A String rather than a BigDecimal, so it is not parsed or checked against min, max, step or
     * precision here.
     */
    private String defaultValue;
    /**
     * Byte code of the input mode; GeneralFormFieldModeType.RANGE carries code 1. That enum has no
     * fromCode lookup, only getCode.
     */
    private Byte inputMode;
    /**
     * stepStatus, inputLimit, unitDisplay and precisionStatus are raw Byte codes, each stored
     * apart from the value it goes with. So step, for example, may be set while stepStatus is
     * null.
     */
    private Byte stepStatus;
    /**
     * BigDecimal keeps a decimal step such as 0.1 exact, where a double would not.
     */
    private BigDecimal step;
    private Byte inputLimit;
    /**
     * min, max, minExclude and maxExclude are four independent BigDecimals. The bean does not
     * check that min is below max, so min 10 with max 5 is stored as given.
     */
    private BigDecimal min;
    private BigDecimal max;
    private BigDecimal minExclude;
    private BigDecimal maxExclude;
    private Byte unitDisplay;
    private String unit;
    private Byte unitPosition;
    private Byte precisionStatus;
    /**
     * An Integer, unlike the Byte codes. Nothing here bounds it or applies it to step or
     * defaultValue.
     */
    private Integer precision;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPlaceholder() {
        return placeholder;
    }

    public void setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
    }

    public String getPlaceholderB() {
        return placeholderB;
    }

    public void setPlaceholderB(String placeholderB) {
        this.placeholderB = placeholderB;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public Byte getInputMode() {
        return inputMode;
    }

    public void setInputMode(Byte inputMode) {
        this.inputMode = inputMode;
    }

    public Byte getStepStatus() {
        return stepStatus;
    }

    public void setStepStatus(Byte stepStatus) {
        this.stepStatus = stepStatus;
    }

    public BigDecimal getStep() {
        return step;
    }

    public void setStep(BigDecimal step) {
        this.step = step;
    }

    public Byte getInputLimit() {
        return inputLimit;
    }

    public void setInputLimit(Byte inputLimit) {
        this.inputLimit = inputLimit;
    }

    public BigDecimal getMin() {
        return min;
    }

    public void setMin(BigDecimal min) {
        this.min = min;
    }

    public BigDecimal getMax() {
        return max;
    }

    public void setMax(BigDecimal max) {
        this.max = max;
    }

    public BigDecimal getMinExclude() {
        return minExclude;
    }

    public void setMinExclude(BigDecimal minExclude) {
        this.minExclude = minExclude;
    }

    public BigDecimal getMaxExclude() {
        return maxExclude;
    }

    public void setMaxExclude(BigDecimal maxExclude) {
        this.maxExclude = maxExclude;
    }

    public Byte getUnitDisplay() {
        return unitDisplay;
    }

    public void setUnitDisplay(Byte unitDisplay) {
        this.unitDisplay = unitDisplay;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public Byte getUnitPosition() {
        return unitPosition;
    }

    public void setUnitPosition(Byte unitPosition) {
        this.unitPosition = unitPosition;
    }

    public Byte getPrecisionStatus() {
        return precisionStatus;
    }

    public void setPrecisionStatus(Byte precisionStatus) {
        this.precisionStatus = precisionStatus;
    }

    public Integer getPrecision() {
        return precision;
    }

    public void setPrecision(Integer precision) {
        this.precision = precision;
    }

}
