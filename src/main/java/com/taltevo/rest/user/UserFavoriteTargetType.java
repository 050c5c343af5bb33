package com.taltevo.rest.user;

/**
 * Kinds of target a user can add to favorites; the code is the wire value.
 */
public enum UserFavoriteTargetType {
    ACTIVITY("activity");

    private final String code;

    UserFavoriteTargetType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
