/*
 * Carries three settings as plain fields: a password pattern, the text shown about it and a byte
 * flag for registration. The flag is a Byte wrapper, so null stays distinct from any code value.
 */
package com.taltevo.rest.user.user;

/**
 * Register setting: the password rule and notice, and whether registering is not allowed.
 */
public class GetUserRegisterSettingResponse {

    /**
     * Kept as a String; nothing here compiles or checks it as a regular expression.
     */
    private String passwordRegex;
    private String passwordNoticeMsg;
    private Byte registNotAllowedFlag;

    public String getPasswordRegex() {
        return passwordRegex;
    }

    public void setPasswordRegex(String passwordRegex) {
        this.passwordRegex = passwordRegex;
    }

    public String getPasswordNoticeMsg() {
        return passwordNoticeMsg;
    }

    public void setPasswordNoticeMsg(String passwordNoticeMsg) {
        this.passwordNoticeMsg = passwordNoticeMsg;
    }

    public Byte getRegistNotAllowedFlag() {
        return registNotAllowedFlag;
    }

    public void setRegistNotAllowedFlag(Byte registNotAllowedFlag) {
        this.registNotAllowedFlag = registNotAllowedFlag;
    }
}
