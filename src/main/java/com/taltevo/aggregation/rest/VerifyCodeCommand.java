/*
 * Carries a phone number, a region code, the code to check and two device identifier strings
 * through plain accessors. All fields are strings or boxed, so any may be null; no setter trims or
 * validates its input.
 */
package com.taltevo.aggregation.rest;

/**
 * Command to check a verification code sent to a phone in the SaaS build.
 */
public class VerifyCodeCommand {

    private String phone;
    /**
     * Boxed Integer kept apart from phone; nothing here joins or checks the two together.
     */
    private Integer regionCode;
    private String verificationCode;
    /**
     * Two free-form strings stored as given; neither is checked against the other.
     */
    private String deviceIdentifier;
    private String deviceIdentifierType;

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

    public String getVerificationCode() {
        return verificationCode;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    public String getDeviceIdentifier() {
        return deviceIdentifier;
    }

    public void setDeviceIdentifier(String deviceIdentifier) {
        this.deviceIdentifier = deviceIdentifier;
    }

    public String getDeviceIdentifierType() {
        return deviceIdentifierType;
    }

    public void setDeviceIdentifierType(String deviceIdentifierType) {
        this.deviceIdentifierType = deviceIdentifierType;
    }
}
