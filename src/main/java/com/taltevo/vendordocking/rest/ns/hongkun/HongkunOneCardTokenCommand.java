/*
 * Holds the request for exchanging a scanned code: a namespace id, a type and the scanned codeData
 * string. All three are boxed or reference types, so any may be null. The setters store values and
 * the getters return them, with no checks.
 */
package com.taltevo.vendordocking.rest.ns.hongkun;

/**
 * Command to exchange a scanned Hongkun one-card code for a token.
 */
public class HongkunOneCardTokenCommand {

    private Integer namespaceId;
    private Integer type;
    private String codeData;

    public Integer getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getCodeData() {
        return codeData;
    }

    public void setCodeData(String codeData) {
        this.codeData = codeData;
    }
}
