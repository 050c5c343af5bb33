package com.taltevo.aclink.rest.aclink.key;

/**
 * The door password of a key.
 */
public class UserKeyPwdInfoDTO {

    private String newPwd;

    public String getNewPwd() {
        return newPwd;
    }

    public void setNewPwd(String newPwd) {
        this.newPwd = newPwd;
    }
}
