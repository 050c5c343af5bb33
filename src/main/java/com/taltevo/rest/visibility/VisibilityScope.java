package com.taltevo.rest.visibility;

/**
 * Scope of posts a listing covers, sent as a byte code.
 */
public enum VisibilityScope {
    ALL((byte) 0);

    private final Byte code;

    VisibilityScope(Byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }
}
