package com.taltevo.rest.flow;

/**
 * Role of a user in a flow case; the code is the wire value.
 */
public enum FlowUserType {
    NO_USER("no_user"),
    APPLIER("applier"),
    PROCESSOR("processor"),
    SUPERVISOR("supervisor");

    private final String code;

    FlowUserType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * Returns the constant with this code, or null for a null or unknown code.
     */
    public static FlowUserType fromCode(String code) {
        if (code == null) {
            return null;
        }
        for (FlowUserType value : values()) {
            if (value.code.equalsIgnoreCase(code)) {
                return value;
            }
        }
        return null;
    }
}
