package com.taltevo.rest.user;

/**
 * Command to get the snapshot info of a user.
 */
public class GetUserSnapshotInfoCommand {

    private Long uid;

    public Long getUid() {
        return uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }
}
