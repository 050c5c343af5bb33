package com.taltevo.rest.generalformv2;

/**
 * Command to get the values the user submitted last time for a form.
 */
public class GetLastSubmitFormValuesCommand {

    private Long formId;
    private Long flowId;

    public Long getFormId() {
        return formId;
    }

    public void setFormId(Long formId) {
        this.formId = formId;
    }

    public Long getFlowId() {
        return flowId;
    }

    public void setFlowId(Long flowId) {
        this.flowId = flowId;
    }

}
