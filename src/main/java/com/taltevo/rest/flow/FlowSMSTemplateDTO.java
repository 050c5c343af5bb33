/*
 * Bean of one SMS template: a numeric code, a description and the template text, all nullable.
 */
package com.taltevo.rest.flow;

/**
 * SMS template usable by flow reminders.
 */
public class FlowSMSTemplateDTO {

    /**
     * Integer rather than int, so an unset code is null; compare codes with equals rather than ==.
     */
    private Integer code;
    private String description;
    private String text;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
