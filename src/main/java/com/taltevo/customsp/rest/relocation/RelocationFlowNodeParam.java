package com.taltevo.customsp.rest.relocation;

/**
 * Node types of the relocation flow; the code matches the node's nodeType.
 */
public enum RelocationFlowNodeParam {
    APPROVED("APPROVED");

    private final String code;

    RelocationFlowNodeParam(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
