package com.taltevo.android.user.account.event;

/**
 * Carries the verification code entered on the admin logon verification screen back to the
 * logon that asked for it.
 */
public class AdminLogonVerificationCodeEvent {

    private final String code;

    public AdminLogonVerificationCodeEvent(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
