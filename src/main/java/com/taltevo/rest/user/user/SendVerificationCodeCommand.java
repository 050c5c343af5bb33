/*
 * Carries the namespace, the phone with its numeric region code, and the operation as text.
 * operationType is a plain String rather than the enum, so it holds whatever text is set,
 * including values that match no VerificationCodeOperationType constant.
 */
package com.taltevo.rest.user.user;

/**
 * Command to send a verification code to a phone for an operation (a VerificationCodeOperationType
 * text).
 */
public class SendVerificationCodeCommand {

    private Integer namespaceId;
    private String phone;
    private Integer regionCode;
    /**
     * Compare this with VerificationCodeOperationType.getText(); for example, "change_password"
     * matches CHANGE_PASSWORD.
     */
    private String operationType;

    public Integer getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public Integer getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(Integer regionCode) {
        this.regionCode = regionCode;
    }

    public String getOperationType() {
        return operationType;
    }

    public void setOperationType(String operationType) {
        this.operationType = operationType;
    }
}
