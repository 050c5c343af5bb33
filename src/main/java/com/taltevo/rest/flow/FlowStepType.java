package com.taltevo.rest.flow;

/**
 * Step a flow button performs; the code is the wire value.
 */
public enum FlowStepType {
    NO_STEP("no_step"),
    START_STEP("start_step"),
    APPROVE_STEP("approve_step"),
    REJECT_STEP("reject_step"),
    TRANSFER_STEP("transfer_step"),
    COMMENT_STEP("comment_step"),
    ABSORT_STEP("absort_step"),
    REMINDER_STEP("reminder_step"),
    SUPERVISE("supervise"),
    END_STEP("end_step"),
    SUSPEND_STEP("suspend_step"),
    ABORT_SUSPEND_STEP("abort_suspend_step"),
    EDIT_FORM("edit_form"),
    EVALUATE_STEP("evaluate_step"),
    CREATE_SUPERVISOR("create_supervisor"),
    CREATE_PROCESSOR("create_processor"),
    DISPATCH("dispatch"),
    ACCEPT("accept");

    private final String code;

    FlowStepType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * Returns the constant with this code, or null for a null or unknown code.
     */
    public static FlowStepType fromCode(String code) {
        if (code == null) {
            return null;
        }
        for (FlowStepType value : values()) {
            if (value.code.equalsIgnoreCase(code)) {
                return value;
            }
        }
        return null;
    }
}
