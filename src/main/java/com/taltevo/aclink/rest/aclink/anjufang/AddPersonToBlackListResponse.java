package com.taltevo.aclink.rest.aclink.anjufang;

/**
 * The result of adding a person to the blacklist.
 */
public class AddPersonToBlackListResponse {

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
}
