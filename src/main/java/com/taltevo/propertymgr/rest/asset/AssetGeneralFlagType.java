package com.taltevo.propertymgr.rest.asset;

/**
 * A general yes/no flag of the asset module: FALSE is 0, TRUE is 1.
 */
public enum AssetGeneralFlagType {
    FALSE((byte) 0), TRUE((byte) 1);

    private final byte code;

    AssetGeneralFlagType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }
}
