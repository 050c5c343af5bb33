package com.taltevo.rest.organization;

/**
 * Result of the official privilege check; officialFlag holds an OfficialFlag code.
 */
public class CheckOfficalPrivilegeResponse {

    private Byte officialFlag;

    public Byte getOfficialFlag() {
        return officialFlag;
    }

    public void setOfficialFlag(Byte officialFlag) {
        this.officialFlag = officialFlag;
    }
}
