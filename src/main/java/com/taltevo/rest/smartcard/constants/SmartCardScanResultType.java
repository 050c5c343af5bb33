package com.taltevo.rest.smartcard.constants;

/**
 * What a scan of the user's smart card code led to, sent as a byte code.
 */
public enum SmartCardScanResultType {
    SMART_CARD_SCAN_RESULT((byte) 1),
    SMART_CARD_SCAN_RESULT_WITH_ROUTER_PAGE((byte) 2);

    private final Byte code;

    SmartCardScanResultType(Byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }

    /**
     * Returns null for a null or unknown code.
     */
    public static SmartCardScanResultType fromCode(Byte code) {
        if (code != null) {
            for (SmartCardScanResultType value : values()) {
                if (value.code.equals(code)) {
                    return value;
                }
            }
        }
        return null;
    }
}
