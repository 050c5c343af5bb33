package com.taltevo.android.sdk.message.core;

import com.taltevo.message.rest.messaging.MessageDTO;

/**
 * Receives what the message connection reports and hands it to the message apps.
 */
public interface IMessageReceiver {

    /** A message of the app arrived over the live connection. */
    void onReceiveRealTimeMessage(Long appId, MessageDTO message);

    /** The app has new messages on the server, to be fetched. */
    void onRequireQueryMessage(Long appId);

    default void onRequireQueryMessage(long appId) {
        onRequireQueryMessage(Long.valueOf(appId));
    }
}
