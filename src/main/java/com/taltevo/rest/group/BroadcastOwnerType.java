/*
 * Single-constant enum mapping GROUP to a fixed string code, with no lookup from a code back to a
 * constant.
 */
package com.taltevo.rest.group;

/**
 * Owner types of a broadcast.
 */
public enum BroadcastOwnerType {

    GROUP("EhGroups");

    private final String code;

    BroadcastOwnerType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

}
