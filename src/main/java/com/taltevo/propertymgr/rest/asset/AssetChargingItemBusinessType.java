/*
 * Gives each business-type constant a fixed Byte code from -1 to 2 and looks constants up by that
 * code.
 */
package com.taltevo.propertymgr.rest.asset;

public enum AssetChargingItemBusinessType {

    ALL((byte) -1),
    OWN_BUSI_OWN_INCOME((byte) 0),
    AGENT_BUSI_AGENT_INCOME((byte) 1),
    AGENT_BUSI_CUSTOM_INCOME((byte) 2);

    private Byte code;

    AssetChargingItemBusinessType(Byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return this.code;
    }

    /**
     * Does a linear scan that compares Byte values with equals; for example, 2 gives
     * AGENT_BUSI_CUSTOM_INCOME, while null or 5 gives null.
     */
    public AssetChargingItemBusinessType fromCode(Byte code) {
        for (AssetChargingItemBusinessType type : values()) {
            if (type.code.equals(code)) {
                return type;
            }
        }
        return null;
    }
}
