/*
 * Carries the two identifiers of an announcement lookup as nullable Longs with plain getters and
 * setters; neither is checked here, so an unset one stays null.
 */
package com.taltevo.customsp.rest.announcement;

/**
 * Loads one announcement of a community.
 */
public class GetAnnouncementCommand {

    private Long announcementId;
    /**
     * communityId is set independently of announcementId; nothing here checks that the two belong
     * together.
     */
    private Long communityId;

    public Long getAnnouncementId() {
        return announcementId;
    }

    public void setAnnouncementId(Long announcementId) {
        this.announcementId = announcementId;
    }

    public Long getCommunityId() {
        return communityId;
    }

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }
}
