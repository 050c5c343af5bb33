/*
 * Result of syncing an IC card again, given as a Byte error code with a message.
 */
package com.taltevo.aclink.rest.aclink;

/**
 * The result of syncing an IC card again.
 */
public class SyncUserCardResponse {

    /**
     * Boxed, so it may be null; this class maps no code to a meaning.
     */
    private Byte errorCode;
    private String errorMsg;

    public Byte getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(Byte errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
