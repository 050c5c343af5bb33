package com.taltevo.android.vendor.modual.workflow.model;

/**
 * The value of a form field that needs data of its own to be shown: the field's original value
 * and the extra data fetched for it (e.g. the contract durations of a charge settlement), both as
 * JSON text. The whole object is stored as the field value.
 */
public class GeneralFormFieldCustomValueDTO {

    private String fieldValue;
    private String customObject;

    public String getFieldValue() {
        return fieldValue;
    }

    public void setFieldValue(String fieldValue) {
        this.fieldValue = fieldValue;
    }

    public String getCustomObject() {
        return customObject;
    }

    public void setCustomObject(String customObject) {
        this.customObject = customObject;
    }
}
