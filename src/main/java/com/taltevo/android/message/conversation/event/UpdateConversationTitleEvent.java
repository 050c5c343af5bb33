package com.taltevo.android.message.conversation.event;

/**
 * Posted when the title of an open conversation is known or has changed.
 */
public class UpdateConversationTitleEvent {
    public String sessionIdentifier;
    public String title;

    public UpdateConversationTitleEvent(String sessionIdentifier, String title) {
        this.sessionIdentifier = sessionIdentifier;
        this.title = title;
    }
}
