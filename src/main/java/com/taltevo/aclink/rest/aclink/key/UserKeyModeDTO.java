/*
 * Holds a Byte flag for each of three opening modes, plus a nested password object, through plain
 * getters and setters that do no checks or conversion.
 */
package com.taltevo.aclink.rest.aclink.key;

/**
 * The ways a key can open its door.
 */
public class UserKeyModeDTO {

    private Byte remote;
    private Byte bt;
    private Byte pwd;
    /**
     * Returned by reference, so changes made through the getter's result also change this DTO.
     */
    private UserKeyPwdInfoDTO pwdInfo;

    public Byte getRemote() {
        return remote;
    }

    public void setRemote(Byte remote) {
        this.remote = remote;
    }

    public Byte getBt() {
        return bt;
    }

    public void setBt(Byte bt) {
        this.bt = bt;
    }

    public Byte getPwd() {
        return pwd;
    }

    public void setPwd(Byte pwd) {
        this.pwd = pwd;
    }

    public UserKeyPwdInfoDTO getPwdInfo() {
        return pwdInfo;
    }

    public void setPwdInfo(UserKeyPwdInfoDTO pwdInfo) {
        this.pwdInfo = pwdInfo;
    }
}
