package com.taltevo.aclink.rest.aclink.yunding;

import com.taltevo.util.StringHelper;

/**
 * The result of checking a new door password; backCode is the rejected part.
 */
public class CheckCodeResponse {

    private Byte code;
    private String backCode;

    public Byte getCode() {
        return code;
    }

    public void setCode(Byte code) {
        this.code = code;
    }

    public String getBackCode() {
        return backCode;
    }

    public void setBackCode(String backCode) {
        this.backCode = backCode;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
