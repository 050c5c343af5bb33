package com.taltevo.android.message.conversation;

/**
 * Cached facts about a session identifier: whether the session is a service hotline and which
 * hotline conversation it belongs to.
 */
public class SessionIdentifier {
    private String identifier;
    private boolean hotLineServer;
    private String hotLineConversationId;

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public boolean isHotLineServer() {
        return hotLineServer;
    }

    public void setHotLineServer(boolean hotLineServer) {
        this.hotLineServer = hotLineServer;
    }

    public String getHotLineConversationId() {
        return hotLineConversationId;
    }

    public void setHotLineConversationId(String hotLineConversationId) {
        this.hotLineConversationId = hotLineConversationId;
    }
}
