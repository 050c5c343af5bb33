/*
 * Carries the logon id being confirmed, a user id, a byte flag choosing confirm or refuse, and a
 * verification code. All four fields are nullable and set only through setters, and no field is
 * checked against or tied to another here.
 */
package com.taltevo.rest.user.user;

/**
 * Command to confirm or refuse a logon by QR code scan.
 */
public class QrCodeLogonUserInfoCommand {

    private String confirmLogonId;
    private Long userId;
    /**
     * A Byte wrapper, so a missing flag arrives as null.
     */
    private Byte confirmLogonFlag;
    private String verificationCode;

    public String getConfirmLogonId() {
        return confirmLogonId;
    }

    public void setConfirmLogonId(String confirmLogonId) {
        this.confirmLogonId = confirmLogonId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Byte getConfirmLogonFlag() {
        return confirmLogonFlag;
    }

    public void setConfirmLogonFlag(Byte confirmLogonFlag) {
        this.confirmLogonFlag = confirmLogonFlag;
    }

    public String getVerificationCode() {
        return verificationCode;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }
}
