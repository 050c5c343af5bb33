package com.taltevo.android.message.conversation.data;

/**
 * One stored message of a conversation, a row of the conversation message table. The full
 * MessageDTO is kept as JSON in {@link #json}.
 */
public class ConversationMessage {
    /** Local state: sent or received. */
    public static final int STATE_NORMAL = 0;
    /** Local state: being sent (or uploaded). */
    public static final int STATE_SENDING = 1;
    /** Local state: sending failed. */
    public static final int STATE_FAILED = 2;

    public int _id;
    public String sessionIdentifier;
    public long sender;
    public String senderTag;
    public String messageType;
    public String bodyType;
    public String json;
    public long messageSequence;
    public long storeSequence;
    public long createTime;
    public int state;
    public boolean isRead;
    public boolean isRemote;
}
