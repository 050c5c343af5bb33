package com.taltevo.android.sdk.message.core;

/**
 * One stored message row: its app, its sequence numbers, the message as JSON and the account it
 * belongs to.
 */
public class BaseMessage {
    public Long appId;
    public Long storeSequence;
    public Long messageSequence;
    public String json;
    public long loginAccount;
}
