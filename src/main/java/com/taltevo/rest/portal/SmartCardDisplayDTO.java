/*
 * Records, for one scope given by scopeType and scopeId together, whether the floating smart card
 * shows; displayFlag carries that choice as a Byte code.
 */
package com.taltevo.rest.portal;

/**
 * Whether the floating smart card shows for a scope (community or organization).
 */
public class SmartCardDisplayDTO {

    /**
     * Read with scopeId; the id alone does not say which kind of scope it names.
     */
    private Byte scopeType;
    private Long scopeId;
    private Byte displayFlag;

    public Byte getScopeType() {
        return scopeType;
    }

    public void setScopeType(Byte scopeType) {
        this.scopeType = scopeType;
    }

    public Long getScopeId() {
        return scopeId;
    }

    public void setScopeId(Long scopeId) {
        this.scopeId = scopeId;
    }

    public Byte getDisplayFlag() {
        return displayFlag;
    }

    public void setDisplayFlag(Byte displayFlag) {
        this.displayFlag = displayFlag;
    }

}
