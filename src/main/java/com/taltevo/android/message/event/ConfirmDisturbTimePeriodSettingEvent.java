package com.taltevo.android.message.event;

/**
 * Posted when a do-not-disturb period was confirmed in the period editor. The identifier names the
 * edited row (0 or null for a new period); the times are milliseconds since midnight.
 */
public class ConfirmDisturbTimePeriodSettingEvent {
    private final Long identifier;
    private final Long startTime;
    private final Long endTime;

    public ConfirmDisturbTimePeriodSettingEvent(Long identifier, Long startTime, Long endTime) {
        this.identifier = identifier;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public Long getIdentifier() {
        return identifier;
    }

    public Long getStartTime() {
        return startTime;
    }

    public Long getEndTime() {
        return endTime;
    }
}
