package com.taltevo.android.events.oa;

/**
 * Carries the unread enterprise notices, as a JSON array of MyEnterpriseNoticeDTO, to the
 * workbench marquee.
 */
public class UnReadEnterpriseNoticeUpdateEvent {

    public final String mNoticesJson;

    public UnReadEnterpriseNoticeUpdateEvent(String noticesJson) {
        this.mNoticesJson = noticesJson;
    }
}
