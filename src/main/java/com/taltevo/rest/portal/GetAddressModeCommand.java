package com.taltevo.rest.portal;

/**
 * Command to get the address mode of a namespace.
 */
public class GetAddressModeCommand {

    private Integer namespaceId;

    public Integer getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

}
