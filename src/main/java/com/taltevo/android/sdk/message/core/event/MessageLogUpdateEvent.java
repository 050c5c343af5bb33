package com.taltevo.android.sdk.message.core.event;

/**
 * Posted when a line was added to the message debug log.
 */
public class MessageLogUpdateEvent {
}
