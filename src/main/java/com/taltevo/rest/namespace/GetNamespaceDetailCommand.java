package com.taltevo.rest.namespace;

/**
 * Request naming a namespace by its id.
 */
public class GetNamespaceDetailCommand {

    private Integer namespaceId;

    public Integer getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }
}
