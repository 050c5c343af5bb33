package com.taltevo.android.sdk.message.core;

import com.taltevo.message.rest.messaging.MessageDTO;

import java.util.List;

/**
 * A message app that receives the messages of its app id.
 */
public interface IAppMessageListener {

    /** Messages fetched from the server (may be empty). */
    void onMessage(List<MessageDTO> messages);

    /** A message pushed over the live connection. */
    void onHandleRealTimeMessage(MessageDTO message);
}
