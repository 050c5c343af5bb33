package com.taltevo.rest.user;

/**
 * Command to get the register setting of a namespace.
 */
public class GetUserRegisterSettingCommand {

    private Integer namespaceId;

    public Integer getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }
}
