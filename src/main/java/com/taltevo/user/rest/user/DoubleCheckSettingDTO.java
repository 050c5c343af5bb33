package com.taltevo.user.rest.user;

/**
 * The double check (SMS verification before a password change) setting; status is a TrueOrFalseFlag
 * code.
 */
public class DoubleCheckSettingDTO {

    private Byte status;

    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }
}
