/*
 * Holds a Byte status and an error message for a password update. toString serializes the whole
 * object to JSON through StringHelper, so both fields appear in that text even when null.
 */
package com.taltevo.aclink.rest.aclink.yunding;

import com.taltevo.util.StringHelper;

/**
 * The result of setting a door password.
 */
public class YunDingUpdateCodeResponse {

    private Byte status;
    private String errorMsg;

    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
