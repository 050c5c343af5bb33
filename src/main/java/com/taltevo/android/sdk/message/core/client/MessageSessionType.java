package com.taltevo.android.sdk.message.core.client;

/**
 * The kind of a conversation, from its participants.
 */
public enum MessageSessionType {
    /** Between two users. */
    U2U_SESSION,
    /** Between two users about a category (a business context). */
    U2U_CONTEXT_SESSION,
    /** A group chat. */
    GROUP_SESSION,
    /** A user writing to a group, such as a service hotline. */
    U2G_SESSION,
    /** Between two groups; the second participant is the other group. */
    G2G_SESSION,
    /** No participants known. */
    UNKNOWN
}
