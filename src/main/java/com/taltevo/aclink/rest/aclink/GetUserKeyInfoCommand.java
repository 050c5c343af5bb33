package com.taltevo.aclink.rest.aclink;

/**
 * Fetches the details of one key of the current user.
 */
public class GetUserKeyInfoCommand {

    private Long authId;

    public Long getAuthId() {
        return authId;
    }

    public void setAuthId(Long authId) {
        this.authId = authId;
    }
}
