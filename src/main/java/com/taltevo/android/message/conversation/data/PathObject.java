package com.taltevo.android.message.conversation.data;

import com.taltevo.android.message.conversation.MessagePackage;

/**
 * A stored message together with the display package built for it, so the package is built only
 * once per message.
 */
public class PathObject {
    private final ConversationMessage conversationMessage;
    private MessagePackage messagePackage;

    public PathObject(ConversationMessage conversationMessage) {
        this.conversationMessage = conversationMessage;
    }

    public ConversationMessage getConversationMessage() {
        return conversationMessage;
    }

    public MessagePackage getMessagePackage() {
        return messagePackage;
    }

    public void setMessagePackage(MessagePackage messagePackage) {
        this.messagePackage = messagePackage;
    }
}
