package com.taltevo.rest.user.user;

/**
 * Command to get the logon info of a namespace.
 */
public class GetLogonInfoCommand {

    private Integer namespaceId;

    public Integer getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }
}
