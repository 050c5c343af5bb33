package com.taltevo.user.rest.user;

/**
 * The rule that a new password must differ from the old one in at least diffCharsNum characters;
 * status is a TrueOrFalseFlag code.
 */
public class PasswordDiffSettingDTO {

    private Integer diffCharsNum;
    private Byte status;

    public Integer getDiffCharsNum() {
        return diffCharsNum;
    }

    public void setDiffCharsNum(Integer diffCharsNum) {
        this.diffCharsNum = diffCharsNum;
    }

    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }
}
