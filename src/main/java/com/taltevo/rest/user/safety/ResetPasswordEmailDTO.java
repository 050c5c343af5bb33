package com.taltevo.rest.user.safety;

/**
 * Setting for resetting the password by email; status 1 means the email must be verified.
 */
public class ResetPasswordEmailDTO {

    private Byte status;

    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }
}
