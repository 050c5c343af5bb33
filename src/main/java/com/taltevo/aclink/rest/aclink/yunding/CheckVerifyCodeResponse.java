/*
 * Holds the Byte code and message of a verification check. toString renders the whole object as
 * JSON through StringHelper, so any field added here also appears in that text.
 */
package com.taltevo.aclink.rest.aclink.yunding;

import com.taltevo.util.StringHelper;

/**
 * The result of checking a verification code.
 */
public class CheckVerifyCodeResponse {

    private Byte code;
    private String msg;

    public Byte getCode() {
        return code;
    }

    public void setCode(Byte code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
