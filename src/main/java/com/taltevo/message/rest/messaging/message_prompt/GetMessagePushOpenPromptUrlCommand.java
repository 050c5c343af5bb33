package com.taltevo.message.rest.messaging.message_prompt;

/**
 * Asks for the help page URL that tells how to turn on message push.
 */
public class GetMessagePushOpenPromptUrlCommand {

    private Integer namespaceId;

    public Integer getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }
}
