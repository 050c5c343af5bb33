/*
 * Carries the answers of a regular employment form as six independent strings that are stored and
 * returned unchanged. The applier fields name the person, and the time and reason fields hold the
 * request. No field is checked or derived from another, so an empty answer stays null.
 */
package com.taltevo.officeauto.rest.enterpriseApproval;

/**
 * Value of the regular employment application form component: the applier, the
 * check-in time and the requested employment time and reason.
 */
public class ComponentEmployApplicationValue {

    private String applierName;
    private String applierDepartment;
    private String applierJobPosition;
    /**
     * Like employmentTime, this is text with no format check. Any ordering between the check-in
     * and employment dates must be tested by the caller after parsing.
     */
    private String checkInTime;
    private String employmentTime;
    private String employmentReason;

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

    public String getCheckInTime() {
        return checkInTime;
    }

    public void setCheckInTime(String checkInTime) {
        this.checkInTime = checkInTime;
    }

    public String getEmploymentTime() {
        return employmentTime;
    }

    public void setEmploymentTime(String employmentTime) {
        this.employmentTime = employmentTime;
    }

    public String getEmploymentReason() {
        return employmentReason;
    }

    public void setEmploymentReason(String employmentReason) {
        this.employmentReason = employmentReason;
    }
}
