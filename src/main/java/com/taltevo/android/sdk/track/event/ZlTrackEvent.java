package com.taltevo.android.sdk.track.event;

/**
 * One user-behaviour event (a page view or a click) for {@link com.taltevo.android.sdk.track.ZlTrackSdk}.
 * The codes are those of the server's UserBehaviorDetail enums.
 */
public class ZlTrackEvent {
    public Integer namespaceId;
    /** What was viewed or clicked, e.g. a page or tab name. */
    public String title;
    public String eventName;
    public String eventEnName;
    public String eventNo;
    public Byte eventType;
    public Byte eventBigType;
    public String pageId;
    public Byte productFormType;
    public Byte sourcePageFlag;
    public Byte pageAccessType;
    /** Tells apart events that share an eventNo, e.g. "itemClick_3" for the fourth entry. */
    public String additionalIdentifier;

    // Filled by ZlTrackSdk when the event is tracked.
    public Long eventTime;
    public String sessionId;
    public Long uid;
    public String deviceId;
    public String versionName;
}
