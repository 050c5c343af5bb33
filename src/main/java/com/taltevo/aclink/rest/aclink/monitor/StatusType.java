package com.taltevo.aclink.rest.aclink.monitor;

/**
 * Connection status of a monitoring camera; ALL filters on any status.
 */
public enum StatusType {

    ALL((byte) 0, "全部"),
    CONNECTED((byte) 1, "在线"),
    OFFLINE((byte) 2, "离线");

    private final byte code;
    private final String description;

    StatusType(byte code, String description) {
        this.code = code;
        this.description = description;
    }

    public Byte getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }
}
