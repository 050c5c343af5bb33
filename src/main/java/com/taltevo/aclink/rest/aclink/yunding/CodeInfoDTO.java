/*
 * Carries two Byte status codes, a new and an old password string, and a validity window, through
 * plain accessors. Every field is boxed or a string, so each starts as null and no setter checks
 * its input.
 */
package com.taltevo.aclink.rest.aclink.yunding;

/**
 * The password information of a password door key.
 */
public class CodeInfoDTO {

    private Byte status;
    private Byte codeStatus;
    /**
     * Both password strings are stored side by side; nothing here requires them to differ or both
     * to be set.
     */
    private String newCode;
    private String oldCode;
    /**
     * Two independent boxed Longs; nothing here checks that validEndMs follows validFromMs.
     */
    private Long validFromMs;
    private Long validEndMs;

    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }

    public Byte getCodeStatus() {
        return codeStatus;
    }

    public void setCodeStatus(Byte codeStatus) {
        this.codeStatus = codeStatus;
    }

    public String getNewCode() {
        return newCode;
    }

    public void setNewCode(String newCode) {
        this.newCode = newCode;
    }

    public String getOldCode() {
        return oldCode;
    }

    public void setOldCode(String oldCode) {
        this.oldCode = oldCode;
    }

    public Long getValidFromMs() {
        return validFromMs;
    }

    public void setValidFromMs(Long validFromMs) {
        this.validFromMs = validFromMs;
    }

    public Long getValidEndMs() {
        return validEndMs;
    }

    public void setValidEndMs(Long validEndMs) {
        this.validEndMs = validEndMs;
    }
}
