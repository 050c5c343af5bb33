package com.taltevo.rest.user.user;

/**
 * Result of a WeChat authorization: the user id and whether a phone is bound (a
 * WxAuthBindPhoneType code).
 */
public class CheckWxAuthIsBindPhoneResponse {

    private Long uid;
    private Byte bindType;

    public Long getUid() {
        return uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public Byte getBindType() {
        return bindType;
    }

    public void setBindType(Byte bindType) {
        this.bindType = bindType;
    }
}
