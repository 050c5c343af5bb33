package com.taltevo.aclink.rest.aclink;

/**
 * Opens a door remotely with the given authorization.
 */
public class AclinkRemoteOpenCommand {

    private Long authId;

    public Long getAuthId() {
        return authId;
    }

    public void setAuthId(Long authId) {
        this.authId = authId;
    }
}
