package com.taltevo.aclink.rest.aclink;

/**
 * Privileges checked for the monitoring cameras of a community.
 */
public enum CommunityMonitorPrivilegeType {

    MONITOR("monitor");

    private final String code;

    CommunityMonitorPrivilegeType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
