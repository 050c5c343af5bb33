package com.taltevo.rest.user.user;

/**
 * Operation a verification code is requested for; the text is the wire value.
 */
public enum VerificationCodeOperationType {
    CHANGE_PASSWORD("change_password");

    private final String text;

    VerificationCodeOperationType(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
