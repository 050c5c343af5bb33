package com.taltevo.aclink.rest.aclink.yunding;

/**
 * Checks the verification code sent to the current user.
 */
public class CheckVerifyCodeCommand {

    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
