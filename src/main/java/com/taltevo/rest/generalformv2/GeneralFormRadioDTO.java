/*
 * Plain bean holding the settings of a single choice field: its option texts, a default option, a
 * display code and a free-form options configuration, all nullable.
 */
package com.taltevo.rest.generalformv2;

import java.util.List;

/**
 * Settings (field extra) of a single choice field.
 */
public class GeneralFormRadioDTO {

    private String description;
    private String placeholder;
    /**
     * The list reference is stored and returned as given. Duplicate or null entries are not
     * filtered.
     */
    private List<String> options;
    /**
     * Held as a plain string; the bean does not check that it appears in options.
     */
    private String defaultOption;
    /**
     * A raw Byte code with no matching enum shown.
     */
    private Byte displayType;
    /**
     * A String that nothing here parses or checks against options.
     */
    private String optionsConfig;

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

    public List<String> getOptions() {
        return options;
    }

    public void setOptions(List<String> options) {
        this.options = options;
    }

    public String getDefaultOption() {
        return defaultOption;
    }

    public void setDefaultOption(String defaultOption) {
        this.defaultOption = defaultOption;
    }

    public Byte getDisplayType() {
        return displayType;
    }

    public void setDisplayType(Byte displayType) {
        this.displayType = displayType;
    }

    public String getOptionsConfig() {
        return optionsConfig;
    }

    public void setOptionsConfig(String optionsConfig) {
        this.optionsConfig = optionsConfig;
    }

}
