package com.taltevo.rest.flow;

/**
 * How a flow case entity is shown; the code is the wire value.
 */
public enum FlowCaseEntityType {
    LIST("list"),
    MULTI_LINE("multi_line"),
    TEXT("text"),
    ROUTER("router"),
    IMAGE("image"),
    FILE("file"),
    ENTITY_GROUP("entity_group"),
    SUB_ENTITY_GROUP("sub_entity_group");

    private final String code;

    FlowCaseEntityType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * Returns the constant with this code, or null for a null or unknown code.
     */
    public static FlowCaseEntityType fromCode(String code) {
        if (code == null) {
            return null;
        }
        for (FlowCaseEntityType value : values()) {
            if (value.code.equalsIgnoreCase(code)) {
                return value;
            }
        }
        return null;
    }
}
