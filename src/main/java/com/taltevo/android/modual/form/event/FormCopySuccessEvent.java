package com.taltevo.android.modual.form.event;

/**
 * Posted after the form of a flow case was copied into a new application.
 */
public class FormCopySuccessEvent {

    /** The flow case whose form was copied. */
    public Long flowCaseId;

    public FormCopySuccessEvent(Long flowCaseId) {
        this.flowCaseId = flowCaseId;
    }
}
