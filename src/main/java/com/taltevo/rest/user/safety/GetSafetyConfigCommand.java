package com.taltevo.rest.user.safety;

/**
 * Command to get a safety config of a namespace.
 */
public class GetSafetyConfigCommand {

    private Integer namespaceId;

    public Integer getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }
}
