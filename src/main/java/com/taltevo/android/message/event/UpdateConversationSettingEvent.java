package com.taltevo.android.message.event;

/**
 * Posted when the settings of a conversation (mute, periods, name) were changed, so open screens
 * of that session reload them.
 */
public class UpdateConversationSettingEvent {
    private final String sessionIdentifier;

    public UpdateConversationSettingEvent(String sessionIdentifier) {
        this.sessionIdentifier = sessionIdentifier;
    }

    public String getSessionIdentifier() {
        return sessionIdentifier;
    }
}
