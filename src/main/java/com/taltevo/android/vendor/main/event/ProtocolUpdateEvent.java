package com.taltevo.android.vendor.main.event;

/**
 * Posted when the user agreement or privacy policy has changed; MainActivity asks the user to read
 * it again. The message and link may be null.
 */
public class ProtocolUpdateEvent {

    private final String message;
    private final String url;

    public ProtocolUpdateEvent(String message, String url) {
        this.message = message;
        this.url = url;
    }

    public String getMessage() {
        return message;
    }

    public String getUrl() {
        return url;
    }
}
