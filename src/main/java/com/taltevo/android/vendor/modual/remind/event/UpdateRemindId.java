package com.taltevo.android.vendor.modual.remind.event;

/**
 * Posted by RemindCache when a cached reminder got a new id and identifier (e.g. a repeated
 * reminder that became a single one), so open screens follow the new keys.
 */
public class UpdateRemindId {

    private final Long id;
    private final String remindIdentifier;

    public UpdateRemindId(Long id, String remindIdentifier) {
        this.id = id;
        this.remindIdentifier = remindIdentifier;
    }

    public Long getId() {
        return id;
    }

    public String getRemindIdentifier() {
        return remindIdentifier;
    }
}
