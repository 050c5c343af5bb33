package com.taltevo.android.modual.report;

/**
 * Codes sent with a report (see ReportActivity): the feedback type and the kind of target that
 * is reported.
 */
public class ReportConstant {

    /** Feedback that reports improper content. */
    public static final byte FEEDBACK_TYPE_REPORT = 1;

    /** A message or conversation (same code as FeedbackTargetTypeEnum.MESSAGE). */
    public static final byte TARGET_TYPE_MESSAGE = 1;
    /** A forum topic (post). */
    public static final byte TARGET_TYPE_TOPIC = 2;
    /** A forum or club. */
    public static final byte TARGET_TYPE_FORUM = 3;
    /** A post of the community forum. */
    public static final byte TARGET_TYPE_COMMUNITY_FORUM = 4;
    /** A comment on a service alliance item. */
    public static final byte TARGET_TYPE_SERVICEALLIANCE_COMMENT = 5;
}
