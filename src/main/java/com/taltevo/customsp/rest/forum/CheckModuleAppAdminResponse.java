package com.taltevo.customsp.rest.forum;

/**
 * Whether the current user administers the module app; flag is a TrueOrFalseFlag code.
 */
public class CheckModuleAppAdminResponse {

    private Byte flag;

    public Byte getFlag() {
        return flag;
    }

    public void setFlag(Byte flag) {
        this.flag = flag;
    }
}
