/*
 * Carries the answers of a resignation form as six independent strings that are stored and
 * returned unchanged. The three applier fields describe who applies, and the three dismiss fields
 * describe the request. Each field is plain text with no checks, so a missing answer stays null.
 */
package com.taltevo.officeauto.rest.enterpriseApproval;

/**
 * Value of the resignation application form component: the applier and the requested
 * dismission date, reason and remark.
 */
public class ComponentDismissApplicationValue {

    private String applierName;
    private String applierDepartment;
    private String applierJobPosition;
    /**
     * A string rather than a number or date type, so no format or range is enforced here. Callers
     * that compare or sort dates must parse it themselves.
     */
    private String dismissTime;
    /**
     * Plain text. Nothing in this class limits it to a fixed list of reasons.
     */
    private String dismissReason;
    private String dismissRemark;

    public String getApplierName() {
        return applierName;
    }

    public void setApplierName(String applierName) {
        this.applierName = applierName;
    }

    public String getApplierDepartment() {
        return applierDepartment;
    }

    public void setApplierDepartment(String applierDepartment) {
        this.applierDepartment = applierDepartment;
    }

    public String getApplierJobPosition() {
        return applierJobPosition;
    }

    public void setApplierJobPosition(String applierJobPosition) {
        this.applierJobPosition = applierJobPosition;
    }

    public String getDismissTime() {
        return dismissTime;
    }

    public void setDismissTime(String dismissTime) {
        this.dismissTime = dismissTime;
    }

    public String getDismissReason() {
        return dismissReason;
    }

    public void setDismissReason(String dismissReason) {
        this.dismissReason = dismissReason;
    }

    public String getDismissRemark() {
        return dismissRemark;
    }

    public void setDismissRemark(String dismissRemark) {
        this.dismissRemark = dismissRemark;
    }
}
