package com.taltevo.android.message.conversation.holder;

/**
 * Kind of a row of the conversation list; picks the holder that renders a {@link
 * com.taltevo.android.message.conversation.MessagePackage}.
 */
public enum MessageHolderType {
    /** A time line above messages sent more than a few minutes after the previous one. */
    TIME_HINT,
    /** The "new messages below" line after the last message seen. */
    HISTORY_DIVIDER,
    TEXT,
    IMAGE,
    INNER_LINK,
    /** Voice, link, notification and unknown bodies, shown as their text digest. */
    GENERAL
}
