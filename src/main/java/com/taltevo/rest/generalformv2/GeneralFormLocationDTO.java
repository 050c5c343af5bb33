/*
 * Plain bean holding the settings of a location field as two nullable strings, kept exactly as set
 * with no checks.
 */
package com.taltevo.rest.generalformv2;

/**
 * Settings (field extra) of a location field.
 */
public class GeneralFormLocationDTO {

    /**
     * Both texts may be null, and the bean supplies no default.
     */
    private String description;
    private String placeholder;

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

}
