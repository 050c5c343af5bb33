package com.taltevo.android.message.conversation.holder;

import com.taltevo.message.rest.messaging.MessageDTO;

/**
 * Data of a message row of the conversation list, built from a stored message: who sent it, its
 * state and its parsed body (a String for text, an ImageBody, an InnerLinkBody, ...).
 */
public class GeneralMsg {
    /** Row id of the stored message. */
    public int conversationMessageId;
    public String sessionIdentifier;
    public long senderUid;
    /** True when the current user sent the message. */
    public boolean myself;
    /** Local state of the stored message, see ConversationMessage.STATE_*. */
    public int state;
    public long createTime;
    public String bodyType;
    public Object body;
    public MessageDTO messageDTO;
}
