/*
 * Holds the identifier token and the code to check, both as strings set without trimming or format
 * checks. Either stays null if it is never set.
 */
package com.taltevo.rest.user;

/**
 * Command to check a verification code sent to a phone.
 */
public class CheckVerifyCodeCommand {

    private String identifierToken;
    private String verifyCode;

    public String getIdentifierToken() {
        return identifierToken;
    }

    public void setIdentifierToken(String identifierToken) {
        this.identifierToken = identifierToken;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
