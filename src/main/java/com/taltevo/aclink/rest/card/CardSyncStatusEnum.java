package com.taltevo.aclink.rest.card;

/**
 * Whether an IC card was synced to its doors.
 */
public enum CardSyncStatusEnum {

    SYNCED((byte) 0),
    SYNC_FAILED((byte) 1);

    private final byte code;

    CardSyncStatusEnum(byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }
}
