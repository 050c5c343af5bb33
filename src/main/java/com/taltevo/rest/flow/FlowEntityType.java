package com.taltevo.rest.flow;

/**
 * Kind of flow entity; the code is the wire value.
 */
public enum FlowEntityType {
    FLOW_USER("flow_user"),
    FLOW_SELECTION("flow_selection"),
    FLOW_DEPARTMENT_MEMBER("flow_department_member"),
    FLOW_JOB_POSITION_MEMBER("flow_job_position_member");

    private final String code;

    FlowEntityType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
