package com.taltevo.aclink.rest.aclink;

/**
 * Asks whether the current user holds an access control privilege in an app.
 */
public class CheckAclinkPrivilegeCommand {

    private Long appId;
    private String privilegeType;

    public Long getAppId() {
        return appId;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    public String getPrivilegeType() {
        return privilegeType;
    }

    public void setPrivilegeType(String privilegeType) {
        this.privilegeType = privilegeType;
    }
}
