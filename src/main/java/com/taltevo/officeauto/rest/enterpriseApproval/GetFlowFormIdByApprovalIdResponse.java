package com.taltevo.officeauto.rest.enterpriseApproval;

/**
 * The form id used by an approval; null when it has none.
 */
public class GetFlowFormIdByApprovalIdResponse {

    private Long formId;

    public Long getFormId() {
        return formId;
    }

    public void setFormId(Long formId) {
        this.formId = formId;
    }
}
